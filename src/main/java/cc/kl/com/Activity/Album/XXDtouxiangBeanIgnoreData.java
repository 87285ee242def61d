/*
 * Holds only a reply's code and extra text, with no data.
 */
package cc.kl.com.Activity.Album;

public class XXDtouxiangBeanIgnoreData {
    public String Code;
    public String OtherData;
}
