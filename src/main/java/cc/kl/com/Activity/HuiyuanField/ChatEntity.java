/*
 * Holds one page of chat messages: PageInfo carries the paging numbers and the Entity list carries
 * the messages. Each Entity bundles the posting user (SayUser), a staff member (Staff), a picture
 * (Pic), the text, the publish time and IsOwn. Entity implements MultiItemEntity so a multi-type
 * list adapter can ask getItemType for its row layout. The answer is TYPE_LEFT or TYPE_RIGHT taken
 * from IsOwn, unless setItemType has marked the row as TYPE_TITLE.
 */
package cc.kl.com.Activity.HuiyuanField;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import http.evnotec.online.PageInfo;

import java.util.List;

public class ChatEntity extends PageInfo {

    /**
     * 分页参数
     */
    public ChatEntity(Integer total, Integer size) {
        // Passes total and size straight through to PageInfo.
        super(total, size);
    }

    /**
     * 无参的构造方法
     */
    public ChatEntity() {
        super();
    }


    public List<Entity> getEntity() {
        return Entity;
    }

    public void setEntity(List<Entity> entity) {
        Entity = entity;
    }

    /**
     * The field shares its name with the Entity type; inside getEntity and setEntity the bare name
     * Entity refers to this field, which is null until setEntity runs.
     */
    private List<Entity> Entity;


    /**
     * Profile of the user who posted a message: identity, sex, education, height, age, head
     * picture, user level and a ShowSt value, all plain fields with getters and setters.
     */
    public static class SayUser {

        private int UserID;
        private String UserName;
        private String SexN;
        private int EduID;
        private int Height;
        private String Edu;
        private String HeadPic;
        private int Age;
        private int UserLvID;
        private String UserLvName;
        private int ShowSt;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getSexN() {
            return SexN;
        }

        public void setSexN(String SexN) {
            this.SexN = SexN;
        }

        public int getEduID() {
            return EduID;
        }

        public void setEduID(int EduID) {
            this.EduID = EduID;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int Height) {
            this.Height = Height;
        }

        public String getEdu() {
            return Edu;
        }

        public void setEdu(String Edu) {
            this.Edu = Edu;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String HeadPic) {
            this.HeadPic = HeadPic;
        }

        public int getAge() {
            return Age;
        }

        public void setAge(int Age) {
            this.Age = Age;
        }

        public int getUserLvID() {
            return UserLvID;
        }

        public void setUserLvID(int UserLvID) {
            this.UserLvID = UserLvID;
        }

        public String getUserLvName() {
            return UserLvName;
        }

        public void setUserLvName(String UserLvName) {
            this.UserLvName = UserLvName;
        }

        public int getShowSt() {
            return ShowSt;
        }

        public void setShowSt(int ShowSt) {
            this.ShowSt = ShowSt;
        }
    }

    /**
     * Staff member attached to a message: ID, name, store, mobile number and head picture.
     */
    public static class Staff {

        private int StaffID;
        private String StaffName;
        private String Store;
        private String StaffMob;
        private String HeadPic;

        public int getStaffID() {
            return StaffID;
        }

        public void setStaffID(int StaffID) {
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
     * Two picture addresses for a message, a big and a small one, kept as strings.
     */
    public static class Pic {

        private String BigPic;
        private String SmallPic;

        public String getBigPic() {
            return BigPic;
        }

        public void setBigPic(String BigPic) {
            this.BigPic = BigPic;
        }

        public String getSmallPic() {
            return SmallPic;
        }

        public void setSmallPic(String SmallPic) {
            this.SmallPic = SmallPic;
        }
    }

    /**
     * A single chat message row; its fields are public, so they can be read or set directly as
     * well as through the accessors.
     */
    public static class Entity implements MultiItemEntity {

        public Integer SayID;

        public SayUser SayUser;

        public String PubTime;

        public String CTxt;

        public Staff Staff;

        public Pic Pic;

        /**
         * Decides the side of the row in getItemType: true gives TYPE_RIGHT, false gives
         * TYPE_LEFT.
         */
        public boolean IsOwn;

        public Integer getSayID() {
            return SayID;
        }

        public void setSayID(Integer SayID) {
            this.SayID = SayID;
        }

        public SayUser getSayUser() {
            return SayUser;
        }

        public void setSayUser(SayUser SayUser) {
            this.SayUser = SayUser;
        }

        public String getPubTime() {
            return PubTime;
        }

        public void setPubTime(String PubTime) {
            this.PubTime = PubTime;
        }

        public String getCTxt() {
            return CTxt;
        }

        public void setCTxt(String CTxt) {
            this.CTxt = CTxt;
        }

        public Staff getStaff() {
            return Staff;
        }

        public void setStaff(Staff Staff) {
            this.Staff = Staff;
        }

        public Pic getPic() {
            return Pic;
        }

        public void setPic(Pic Pic) {
            this.Pic = Pic;
        }

        public boolean isOwn() {
            return IsOwn;
        }

        public void setOwn(boolean own) {
            IsOwn = own;
        }

        /**
         * Worked cases: with itemType still -1 and IsOwn true the result is 2 (TYPE_RIGHT), and
         * with IsOwn false it is 1 (TYPE_LEFT). After setItemType(0) the result is 0 whatever
         * IsOwn says. After setItemType(1) or setItemType(2) the stored value is ignored and IsOwn
         * decides again.
         */
        @Override
        public int getItemType() {
            // Only the title type is kept as set; everything else depends on the sender
            if (itemType != TYPE_TITLE){
                if (IsOwn){
                    return TYPE_RIGHT;
                }
                return TYPE_LEFT;
            }else {
                return itemType;
            }
        }

        /**
         * Starts at -1, which matches none of the type constants, so a row counts as a message
         * until setItemType(TYPE_TITLE) is called.
         */
        private int itemType = -1;

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

    }
    /**
     * View-type codes returned by Entity.getItemType; each must stay distinct, since a multi-type
     * adapter picks the row layout by this number.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;

}
