/*
 * Response wrapper with a Code string and a Data body. Body is a static PageInfo subclass listing
 * Body1 messages, and each message holds its publisher as a Body2, plus text, time and staff.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.ArrayList;

public class ReceptionBean {

    public String Code;
    public Body Data;

    public static class Body extends PageInfo {

        public ArrayList<Body1> Entity;
        /**
         * This constructor passes no page values and runs PageInfo's implicit no-argument
         * constructor.
         */
        public Body() {

        }
        public Body(Integer pageNo, Integer pageSize) {
            super(pageNo, pageSize);
        }

    }

    /**
     * Body1 and Body2 are non-static inner classes, so unlike Body each needs a ReceptionBean
     * instance to be created with new.
     */
    public class Body1 {

        public Body2 PubUser;
        public String MsgContent;
        public String PubTime;
        public Guangchang.Staff PubStaff;

    }

    public class Body2 {

        public int UserID;
        public String HeadPic;
        public int ShowSt;
        public String UserName;
        public int Age;
        public int UserLvID;
        public String QianMing;
        public String UserLvName;

    }
}
