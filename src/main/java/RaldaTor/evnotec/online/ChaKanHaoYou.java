/*
 * Holds one page of records on top of the paging fields inherited from PageInfo, plus a
 * replaceable Entity list. Each record holds user, lock, store, membership, time and Amount
 * fields, all private, and each is reached through a getter and setter pair whose setter simply
 * overwrites the field. Times stay as raw strings, and nothing here parses or checks them.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class ChaKanHaoYou extends PageInfo {

    public List<Entity> Entity;

    /**
     * This is the only constructor: the page number and size go straight to PageInfo, and there is
     * no no-argument form.
     */
    public ChaKanHaoYou(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public List<Entity> getEntity() {
        return Entity;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getEntity; null is accepted.
     */
    public void setEntity(List<Entity> entity) {
        Entity = entity;
    }

    /**
     * An inner, non-static class: each Entity keeps a reference to an enclosing ChaKanHaoYou and
     * can only be created through one.
     */
    public class Entity{
        private Integer LkID;
        private String Mob;
        private String CameStore;
        private String BarVip;
        private Integer UserID;
        private String LockUser;
        private Integer LockUserID;
        private String SignUpDTime;
        private String LkDTime;
        private String RegDTime;
        private String UserName;
        private String DTime;
        /**
         * Boxed Integer, so it is null when never set, and unboxing an unset value into an int
         * throws NullPointerException.
         */
        private Integer Amount;

        public Integer getLkID() {
            return LkID;
        }

        public void setLkID(Integer lkID) {
            LkID = lkID;
        }

        public String getMob() {
            return Mob;
        }

        public void setMob(String mob) {
            Mob = mob;
        }

        public String getCameStore() {
            return CameStore;
        }

        public void setCameStore(String cameStore) {
            CameStore = cameStore;
        }

        public String getBarVip() {
            return BarVip;
        }

        public void setBarVip(String barVip) {
            BarVip = barVip;
        }

        public Integer getUserID() {
            return UserID;
        }

        public void setUserID(Integer userID) {
            UserID = userID;
        }

        public String getLockUser() {
            return LockUser;
        }

        public void setLockUser(String lockUser) {
            LockUser = lockUser;
        }

        public Integer getLockUserID() {
            return LockUserID;
        }

        public void setLockUserID(Integer lockUserID) {
            LockUserID = lockUserID;
        }

        public String getSignUpDTime() {
            return SignUpDTime;
        }

        public void setSignUpDTime(String signUpDTime) {
            SignUpDTime = signUpDTime;
        }

        public String getLkDTime() {
            return LkDTime;
        }

        public void setLkDTime(String lkDTime) {
            LkDTime = lkDTime;
        }

        public String getRegDTime() {
            return RegDTime;
        }

        public void setRegDTime(String regDTime) {
            RegDTime = regDTime;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getDTime() {
            return DTime;
        }

        public void setDTime(String DTime) {
            this.DTime = DTime;
        }

        public Integer getAmount() {
            return Amount;
        }

        public void setAmount(Integer amount) {
            Amount = amount;
        }
    }

}
