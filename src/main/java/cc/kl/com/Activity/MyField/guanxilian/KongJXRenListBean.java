/*
 * Holds a response whose Data list pairs each person's Entity with a UserInfo display string.
 * KongJXRenListAdapter shows the User fields and uses UserID and ShowSt when a row is tapped.
 */
package cc.kl.com.Activity.MyField.guanxilian;

import java.util.List;

public class KongJXRenListBean {

    public String Code;
    public List<Data> Data;
    public String OtherData;
    public int count;
    public String title;

    public static class Data {
        public Entity User;
        public String UserInfo;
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
