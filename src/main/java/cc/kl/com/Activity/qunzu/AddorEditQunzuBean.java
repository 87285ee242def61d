/*
 * Holds a response code and a list of MyYuandi.MyStaff entries.
 */
package cc.kl.com.Activity.qunzu;

import RaldaTor.evnotec.online.MyYuandi;

import java.util.ArrayList;

public class AddorEditQunzuBean {
    public String Code;
    public ArrayList<MyYuandi.MyStaff> Data;
}
