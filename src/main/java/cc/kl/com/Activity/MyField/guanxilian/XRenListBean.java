/*
 * Holds a paged response. Data extends PageInfo and carries the Entity list, and XZhuCdeRenAdapter
 * shows each person's fields and uses UserID and ShowSt on taps.
 */
package cc.kl.com.Activity.MyField.guanxilian;

import http.evnotec.online.PageInfo;

import java.util.List;

public class XRenListBean {

    public String Code;
    public int count;
    public String title;
    public int m;
    public Data Data;
    public String OtherData;

    public static class Data extends PageInfo {
        public List<Entity> Entity;
    }

    public static class Entity {
        public Integer UserID;
        public String UserName;
        public int UserLvID;
        public String UserLvName;
        public String HeadPic;
        public int Height;
        public int Age;
        public String Edu;
        public int ShowSt;
        public int sel;
    }
}
