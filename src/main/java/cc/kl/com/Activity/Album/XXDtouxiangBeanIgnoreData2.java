/*
 * Holds a reply's code, extra text and data, all as strings.
 */
package cc.kl.com.Activity.Album;

public class XXDtouxiangBeanIgnoreData2 {
    public String Code;
    public String OtherData;
    public String Data;
}
