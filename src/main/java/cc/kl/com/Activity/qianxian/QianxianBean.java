/*
 * Holds a response code and its MyYuandi payload as public fields.
 */
package cc.kl.com.Activity.qianxian;

import RaldaTor.evnotec.online.MyYuandi;

public class QianxianBean {
    public String Code;
    public MyYuandi Data;
}
