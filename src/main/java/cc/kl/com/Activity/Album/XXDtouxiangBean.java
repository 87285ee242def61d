/*
 * Holds a reply with a code, extra text and one Liuying entry.
 */
package cc.kl.com.Activity.Album;

import RaldaTor.evnotec.online.Liuying;

public class XXDtouxiangBean {
    public String Code;
    public String OtherData;
    public Liuying Data;
}
