/*
 * Shop member response whose Data list holds Body entries, each an AttendID with the user
 * ToBarUser as a Body1 of level, picture, ID, age, ShowSt and name.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;

/**
 * @Description: 实体店会员bean
 */
public class ShopMembersBean {

    public String Code;
    public ArrayList<Body> Data;

    public class Body {

        public int AttendID;
        public Body1 ToBarUser;
    }

    public class Body1 {

        public String UserLvName;
        public String HeadPic;
        public int UserID;
        public int Age;
        public int ShowSt;
        public int UserLvID;
        public String UserName;

    }
}
