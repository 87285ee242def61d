/*
 * Pairs a Code string with a list of PicUserBean entries.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

public class PicBean {
    public String Code;
    public ArrayList<PicUserBean> Data;
}
