/*
 * Paged list of service consultation messages extending PageInfo. The private Entity list holds
 * static Entity rows, each with an ID, text CTxt, time DTime and a Staff. Staff is the nested
 * class declared below, holding ID, name, store, mobile, head picture and Sign. Every accessor
 * reads or stores its field directly.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * @Description: 服务咨询留言
 */

public class ServiceLM extends PageInfo {
    private List<Entity> Entity;

    /**
     * Runs PageInfo's implicit no-argument constructor, while the second constructor forwards
     * pageNo and pageSize.
     */
    public ServiceLM() {

    }

    public ServiceLM(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public List<Entity> getEntity() {
        return Entity;
    }

    public void setEntity(List<Entity> entity) {
        Entity = entity;
    }


    /**
     * Entity is static, so it can be created without a ServiceLM instance; its fields are public
     * and also have accessors, and both routes reach the same values.
     */
    public static class Entity {
        public Integer ID;

        public String CTxt;

        public String DTime;

        public Staff getStaff() {
            return Staff;
        }

        public void setStaff(Staff staff) {
            Staff = staff;
        }

        /**
         * The type Staff here resolves to ServiceLM.Staff, not Guangchang.Staff; the field sharing
         * its name does not clash with the type.
         */
        public Staff Staff;

        public Integer getID() {
            return ID;
        }

        public void setID(Integer ID) {
            this.ID = ID;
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
    }

    /**
     * All fields here are private and reachable only through accessors; StaffID is a boxed
     * Integer, null until set.
     */
    public static class Staff {
        private Integer StaffID;

        private String StaffName;

        private String Store;

        private String StaffMob;

        private String HeadPic;

        private String Sign;


        public Integer getStaffID() {
            return StaffID;
        }

        public void setStaffID(Integer staffID) {
            StaffID = staffID;
        }

        public String getStaffName() {
            return StaffName;
        }

        public void setStaffName(String staffName) {
            StaffName = staffName;
        }

        public String getStore() {
            return Store;
        }

        public void setStore(String store) {
            Store = store;
        }

        public String getStaffMob() {
            return StaffMob;
        }

        public void setStaffMob(String staffMob) {
            StaffMob = staffMob;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String headPic) {
            HeadPic = headPic;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String sign) {
            Sign = sign;
        }
    }
}
