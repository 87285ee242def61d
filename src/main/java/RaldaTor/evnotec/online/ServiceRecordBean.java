/*
 * Service record response: Code plus a Body with the current staff NowStaff, an index MyIdx, a
 * list and a single Body1 user, and SrvRec entries of staff with text.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

/**
 * @Description: 服务咨询记录bean
 */
public class ServiceRecordBean {

    public String Code;
    public Body Data;

    public class Body {

        public Body3 NowStaff;
        /**
         * MyIdx is a primitive int, so it reads 0 when not set.
         */
        public int MyIdx;

        public ArrayList<Body1> MyNeedUser;

        /**
         * This field is named UserInfo but its type is Body1, not the package's UserInfo class.
         */
        public Body1 UserInfo;

        public ArrayList<Body2> SrvRec;
    }

    public class Body1{
        public String UserLvName;
        public String HeadPic;
        public int UserID;
        public int Age;
        public int ShowSt;
        public int UserLvID;
        public String UserName;

    }

    public class Body2{
        public Body3 Staff;
        public String SrvTxt;

    }

    public class Body3{
        public int StaffID;
        public String Store;
        public String StaffName;
        public String HeadPic;
        public String StaffMob;

    }
}
