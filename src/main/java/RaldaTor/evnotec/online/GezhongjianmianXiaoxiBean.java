/*
 * Paged record holder, extending PageInfo, that pairs two users, User1st and User2nd, with their
 * times DTime1st and DTime2nd. It also carries a public UserTJ user, a HadOp flag and an ID. The
 * type nests: Entity holds a list of further GezhongjianmianXiaoxiBean objects, so one instance
 * can carry a whole page of records. RespInfo holds a list of inner RespInfo responses. Each
 * getter and setter reads or stores its field directly, with no checks and no copying.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class GezhongjianmianXiaoxiBean extends PageInfo {
    private String DTime1st;
    private String DTime2nd;
    private boolean HadOp;
    /**
     * UserTJ is public and has no accessors, unlike the other two users, so callers read and write
     * it directly.
     */
    public UserInfo UserTJ;
    private UserInfo User1st;
    private UserInfo User2nd;
    private List<GezhongjianmianXiaoxiBean> Entity;
    /**
     * This field shares the name RespInfo with the inner class; Java tells them apart by context,
     * so RespInfo in a type position means the class.
     */
    private List<RespInfo> RespInfo;
    /**
     * ID is a boxed Integer that stays null until set; unboxing a null getID() into an int throws
     * NullPointerException.
     */
    private Integer ID;

    public GezhongjianmianXiaoxiBean(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public UserInfo getUser1st() {
        return User1st;
    }

    public void setUser1st(UserInfo user1st) {
        User1st = user1st;
    }

    public UserInfo getUser2nd() {
        return User2nd;
    }

    public void setUser2nd(UserInfo user2nd) {
        User2nd = user2nd;
    }

    public String getDTime1st() {
        return DTime1st;
    }

    public void setDTime1st(String DTime1st) {
        this.DTime1st = DTime1st;
    }

    public String getDTime2nd() {
        return DTime2nd;
    }

    public void setDTime2nd(String DTime2nd) {
        this.DTime2nd = DTime2nd;
    }

    public boolean isHadOp() {
        return HadOp;
    }

    public void setHadOp(boolean hadOp) {
        HadOp = hadOp;
    }

    public List<GezhongjianmianXiaoxiBean> getEntity() {
        return Entity;
    }

    public void setEntity(List<GezhongjianmianXiaoxiBean> entity) {
        Entity = entity;
    }

    public List<RespInfo> getRespInfo() {
        return RespInfo;
    }

    public void setRespInfo(List<RespInfo> respInfo) {
        RespInfo = respInfo;
    }

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing
     * GezhongjianmianXiaoxiBean instance; RespUser is public with no accessors, while Staff, ID,
     * CText and DTime go through getters and setters.
     */
    public class RespInfo {
        public Guangchang.FromUser RespUser;

        public Guangchang.Staff getStaff() {
            return Staff;
        }

        public void setStaff(Guangchang.Staff staff) {
            Staff = staff;
        }

        private  Guangchang.Staff Staff;
        private Integer ID;
        private String CText;
        private String DTime;

        public Integer getID() {
            return ID;
        }

        public void setID(Integer ID) {
            this.ID = ID;
        }

        public String getCText() {
            return CText;
        }

        public void setCText(String CText) {
            this.CText = CText;
        }



        public String getDTime() {
            return DTime;
        }

        public void setDTime(String DTime) {
            this.DTime = DTime;
        }
    }
}
