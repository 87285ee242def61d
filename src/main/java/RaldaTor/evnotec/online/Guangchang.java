/*
 * Models one page of feed items on top of PageInfo2. Each Entity combines a Staff, a FromUser, a
 * ToUser of the same FromUser type, and SayPics with big and small image variants. Staff, FromUser
 * and SayPics each have a constructor that copies from a GuangchangMQTTBean, and each of those
 * reads only its own sub-object of that bean. So that sub-object must be non-null before
 * conversion.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo2;

import java.util.List;

public class Guangchang extends PageInfo2 {



    /**
     * Private, null until set, and replaced wholesale by setEntity with the caller's list
     * reference.
     */
    private List<Entity> Entity;

    /**
     * This is the only constructor; it hands the page number and size to PageInfo2.
     */
    public Guangchang(Integer PageNo, Integer PageSize) {
        super(PageNo, PageSize);
    }


    public List<Entity> getEntity() {
        return Entity;
    }

    public void setEntity(List<Entity> entity) {
        Entity = entity;
    }

    /**
     * Fields are public and also have accessor pairs, so both routes read and write the same
     * storage.
     */
    public static class Entity {
        public Integer ID;
        public Staff Staff;
        public Integer ShowType;
        public Integer FromUT;
        public Integer IsR;
        public String DTime;
        /**
         * Uses the FromUser type, but FromUser's bean constructor always copies bean.FromUser and
         * never bean.ToUser. Building this field through that constructor would therefore copy the
         * FromUser data.
         */
        public FromUser ToUser;
        public String MsgContent;
        public String CTxt;
        public String QianMing;
        public String PubTime;


        public SayPics SayPics;

        public FromUser FromUser;
        /**
         * GuangchangMQTTBean has no IsBC counterpart, so this value cannot come from that bean.
         */
        public Integer IsBC;

        public Integer getIsBC() {
            return IsBC;
        }

        public void setIsBC(Integer isBC) {
            IsBC = isBC;
        }

        public String getCTxt() {
            return CTxt;
        }

        public void setCTxt(String CTxt) {
            this.CTxt = CTxt;
        }

        public String getDTime() {
            return DTime;
        }

        public void setDTime(String DTime) {
            this.DTime = DTime;
        }

        public String getQianMing() {
            return QianMing;
        }

        public void setQianMing(String qianMing) {
            QianMing = qianMing;
        }


        public Integer getID() {
            return ID;
        }

        public void setID(Integer ID) {
            this.ID = ID;
        }



        public String getMsgContent() {
            return MsgContent;
        }

        public void setMsgContent(String msgContent) {
            MsgContent = msgContent;
        }

        public String getPubTime() {
            return PubTime;
        }

        public void setPubTime(String pubTime) {
            PubTime = pubTime;
        }

        public Integer getShowType() {
            return ShowType;
        }

        public void setShowType(Integer showType) {
            ShowType = showType;
        }

        public Integer getFromUT() {
            return FromUT;
        }

        public void setFromUT(Integer fromUT) {
            FromUT = fromUT;
        }

        public Integer getIsR() {
            return IsR;
        }

        public void setIsR(Integer isR) {
            IsR = isR;
        }

        public FromUser getFromUser() {
            return FromUser;
        }

        public void setFromUser(FromUser fromUser) {
            FromUser = fromUser;
        }

        public FromUser getToUser() {
            return ToUser;
        }

        public void setToUser(FromUser toUser) {
            ToUser = toUser;
        }


        public Staff getStaff() {
            return Staff;
        }

        public void setStaff(Staff staff) {
            Staff = staff;
        }



        public SayPics getSayPics() {
            return SayPics;
        }

        public void setSayPics(SayPics sayPics) {
            SayPics = sayPics;
        }


    }

    /**
     * Has a no-argument constructor as well as the copy constructor, so it can be built empty and
     * filled through setters.
     */
    public static class Staff {
        private Integer StaffID;
        private String StaffName;
        private String Store;
        private String StaffMob;
        private String HeadPic;

        public Staff() {
        }

        /**
         * Copies the five staff fields from the bean's Staff sub-object and throws
         * NullPointerException if that sub-object is null. Boxed StaffID is passed as-is, so a
         * null stays null without unboxing.
         */
        public Staff(GuangchangMQTTBean guangchangMQTTBean) {
            this.StaffID = guangchangMQTTBean.Staff.StaffID;
            this.StaffName = guangchangMQTTBean.Staff.StaffName;
            this.Store = guangchangMQTTBean.Staff.Store;
            this.StaffMob = guangchangMQTTBean.Staff.StaffMob;
            this.HeadPic = guangchangMQTTBean.Staff.HeadPic;
        }

        public Integer getStaffID() {
            return StaffID;
        }

        public void setStaffID(Integer StaffID) {
            this.StaffID = StaffID;
        }

        public String getStaffName() {
            return StaffName;
        }

        public void setStaffName(String StaffName) {
            this.StaffName = StaffName;
        }

        public String getStore() {
            return Store;
        }

        public void setStore(String Store) {
            this.Store = Store;
        }

        public String getStaffMob() {
            return StaffMob;
        }

        public void setStaffMob(String StaffMob) {
            this.StaffMob = StaffMob;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String HeadPic) {
            this.HeadPic = HeadPic;
        }
    }

    /**
     * Mixes public fields (SexN, Height, HelpPull, RegNum) with private ones behind accessors. The
     * field declarations are scattered between methods, but Java treats them the same wherever
     * they appear in the class body.
     */
    public static class FromUser {
        public String SexN;
        /**
         * Primitive int, so it defaults to 0; the bean constructor sets neither this nor SexN.
         */
        public int Height;

        /**
         * Returns an empty string instead of null when Edu is unset, so callers can display or
         * concatenate it without a null check; the raw null stays in the private field.
         */
        public String getEdu() {
            if (Edu == null) {
                return "";
            }
            return Edu;
        }

        public void setEdu(String edu) {
            Edu = edu;
        }

        private String Edu;

        public Integer HelpPull;
        public Integer RegNum;


        public FromUser() {
        }

        /**
         * Copies eleven fields from the bean's FromUser sub-object and throws NullPointerException
         * if that sub-object is null. SexN and Height keep their defaults because the bean's
         * FromUser has neither.
         */
        public FromUser(GuangchangMQTTBean guangchangMQTTBean) {
            this.QianMing =guangchangMQTTBean.FromUser.QianMing;
            this.HelpPull = guangchangMQTTBean.FromUser.HelpPull;
            this.RegNum = guangchangMQTTBean.FromUser.RegNum;
            this.UserID = guangchangMQTTBean.FromUser.UserID;
            this.UserName = guangchangMQTTBean.FromUser.UserName;
            this.HeadPic = guangchangMQTTBean.FromUser.HeadPic;
            this.Age = guangchangMQTTBean.FromUser.Age;
            this.UserLvID = guangchangMQTTBean.FromUser.UserLvID;
            this.UserLvName = guangchangMQTTBean.FromUser.UserLvName;
            this.ShowSt = guangchangMQTTBean.FromUser.ShowSt;
            this.Edu = guangchangMQTTBean.FromUser.Edu;
        }

        private String QianMing;

        public String getQianMing() {
            return QianMing;
        }

        public void setQianMing(String qianMing) {
            QianMing = qianMing;
        }

        private Integer UserID;

        public Integer getUserID() {
            return UserID;
        }

        public void setUserID(Integer UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String HeadPic) {
            this.HeadPic = HeadPic;
        }

        /**
         * This getter and the other boxed getters return null when unset; unboxing that result
         * into an int throws NullPointerException.
         */
        public Integer getAge() {
            return Age;
        }

        public void setAge(Integer Age) {
            this.Age = Age;
        }

        public Integer getUserLvID() {
            return UserLvID;
        }

        public void setUserLvID(Integer UserLvID) {
            this.UserLvID = UserLvID;
        }

        public String getUserLvName() {
            return UserLvName;
        }

        public void setUserLvName(String UserLvName) {
            this.UserLvName = UserLvName;
        }

        public Integer getShowSt() {
            return ShowSt;
        }

        public void setShowSt(Integer ShowSt) {
            this.ShowSt = ShowSt;
        }

        private String UserName;
        private String HeadPic;
        private Integer Age;
        private Integer UserLvID;
        private String UserLvName;
        private Integer ShowSt;
    }

    /**
     * Has only the bean constructor, so it cannot be created empty.
     */
    public static class SayPics {
        private BigPic BigPic;
        private SmallPic SmallPic;
        private Integer ImgType;

        /**
         * Builds new BigPic and SmallPic objects from the bean's nested pictures, because the bean
         * uses its own GuangchangMQTTBean.BigPic and SmallPic types. Needs bean.SayPics, its
         * BigPic and its SmallPic all non-null; otherwise a NullPointerException is thrown before
         * ImgType is copied.
         */
        public SayPics(GuangchangMQTTBean guangchangMQTTBean) {
            this.BigPic =new BigPic(guangchangMQTTBean.SayPics.BigPic.Src,guangchangMQTTBean.SayPics.BigPic.Width,guangchangMQTTBean.SayPics.BigPic.Height) ;
            this.SmallPic =new SmallPic(guangchangMQTTBean.SayPics.SmallPic.Src,guangchangMQTTBean.SayPics.SmallPic.Width,guangchangMQTTBean.SayPics.SmallPic.Height) ;
            this.ImgType = guangchangMQTTBean.SayPics.ImgType;
        }

        public BigPic getBigPic() {
            return BigPic;
        }

        public void setBigPic(BigPic BigPic) {
            this.BigPic = BigPic;
        }

        public SmallPic getSmallPic() {
            return SmallPic;
        }

        public void setSmallPic(SmallPic SmallPic) {
            this.SmallPic = SmallPic;
        }

        public Integer getImgType() {
            return ImgType;
        }

        public void setImgType(Integer ImgType) {
            this.ImgType = ImgType;
        }
    }

    /**
     * BigPic and SmallPic have identical fields and logic but are separate types, so one cannot be
     * assigned where the other is expected.
     */
    public static class BigPic {

        private String Src;
        private Integer Width;
        private Integer Height;

        /**
         * The sole constructor; Width and Height are boxed and passed through unchanged, so nulls
         * are kept.
         */
        public BigPic(String src, Integer width, Integer height) {
            Src = src;
            Width = width;
            Height = height;
        }

        public String getSrc() {
            return Src;
        }

        public void setSrc(String Src) {
            this.Src = Src;
        }

        public Integer getWidth() {
            return Width;
        }

        public void setWidth(Integer Width) {
            this.Width = Width;
        }

        public Integer getHeight() {
            return Height;
        }

        public void setHeight(Integer Height) {
            this.Height = Height;
        }
    }

    public static class SmallPic {

        private String Src;
        private Integer Width;
        private Integer Height;

        /**
         * Same contract as BigPic's constructor: fields are copied as given and nulls are allowed.
         */
        public SmallPic(String src, Integer width, Integer height) {
            Src = src;
            Width = width;
            Height = height;
        }

        public String getSrc() {
            return Src;
        }

        public void setSrc(String Src) {
            this.Src = Src;
        }

        public Integer getWidth() {
            return Width;
        }

        public void setWidth(Integer Width) {
            this.Width = Width;
        }

        public Integer getHeight() {
            return Height;
        }

        public void setHeight(Integer Height) {
            this.Height = Height;
        }
    }
}
