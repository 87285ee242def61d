/*
 * Response that holds a code and a list of attendance records. Each Body carries an AttendID, four
 * relation flags and a nested Body1 with the attending user's profile fields.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

public class ComeShopMember {
    public String Code;
    public ArrayList<Body> Data;

    public static class Body {
        public int AttendID;
        public boolean IsNeed;
        public boolean IsFellow;
        public boolean IsMyFollow;
        public boolean IsFollowMe;
        public Body1 ToBarUser;

        public int getAttendID() {
            return AttendID;
        }

        public void setAttendID(int attendID) {
            AttendID = attendID;
        }

        /**
         * These accessors drop the Is prefix, so the bean property is need while the public field
         * is IsNeed; callers may use either route.
         */
        public boolean isNeed() {
            return IsNeed;
        }

        public void setNeed(boolean need) {
            IsNeed = need;
        }

        public boolean isFellow() {
            return IsFellow;
        }

        public void setFellow(boolean fellow) {
            IsFellow = fellow;
        }

        public boolean isMyFollow() {
            return IsMyFollow;
        }

        public void setMyFollow(boolean myFollow) {
            IsMyFollow = myFollow;
        }

        public boolean isFollowMe() {
            return IsFollowMe;
        }

        public void setFollowMe(boolean followMe) {
            IsFollowMe = followMe;
        }

        public Body1 getToBarUser() {
            return ToBarUser;
        }

        public void setToBarUser(Body1 toBarUser) {
            ToBarUser = toBarUser;
        }
    }

    /**
     * Unlike AComeShopMember.Body1, this profile has no follow flags, because those sit on the
     * enclosing Body.
     */
    public static class Body1 {
        /**
         * Primitive ints, so missing values read as 0 rather than null.
         */
        public int Age;
        public int UserID;
        public String UserName;
        public String SexN;
        public String HeadPic;
        public int ShowSt;
        public int UserLvID;
        public String UserLvName;
    }
}
