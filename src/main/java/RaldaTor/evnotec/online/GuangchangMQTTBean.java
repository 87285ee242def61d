/*
 * Flat, public-field form of a feed item with its own nested Staff, FromUser, SayPics, BigPic and
 * SmallPic types; the Staff, FromUser and SayPics constructors in Guangchang read from it. Its
 * field set matches Guangchang.Entity except that it lacks IsBC, and its FromUser lacks SexN and
 * Height.
 */
package RaldaTor.evnotec.online;

public class GuangchangMQTTBean {


    public FromUser FromUser;
    public GuangchangMQTTBean.Staff Staff;
    public Integer FromUT;
    public String PubTime;
    public String DTime;
    public Integer IsR;
    public GuangchangMQTTBean.SayPics SayPics;
    public String CTxt;
    public String QianMing;
    public Integer ID;
    /**
     * Shares the FromUser type, but Guangchang's FromUser constructor only reads the FromUser
     * field, so it never carries this one over.
     */
    public GuangchangMQTTBean.FromUser ToUser;
    public Integer ShowType;
    public String MsgContent;

    public static class Staff {

        public Integer StaffID;
        public String StaffName;
        public String Store;
        public String StaffMob;
        public String HeadPic;
    }

    public static class FromUser {

        public Integer UserID;
        public String UserName;
        public Integer RegNum;
        public Integer HelpPull;
        public String HeadPic;
        public String QianMing;
        public Integer Age;
        public Integer UserLvID;
        public String UserLvName;
        public Integer ShowSt;
        public String Edu;
    }

    public static class SayPics {

        public GuangchangMQTTBean.BigPic BigPic;
        public GuangchangMQTTBean.SmallPic SmallPic;
        public Integer ImgType;

    }
    public static class BigPic {
        public String Src;
        public Integer Width;
        public Integer Height;
    }
    public static class SmallPic {
        public String Src;
        public Integer Width;
        public Integer Height;
    }
}
