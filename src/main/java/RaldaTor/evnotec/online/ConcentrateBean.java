/*
 * Response with a code and a page block that declares its own paging counts instead of extending
 * PageInfo. Each entry links a ShowUser, a ByUser and a ShowPhoto with a DTime and a BPhotoID.
 */
package RaldaTor.evnotec.online;

import java.util.ArrayList;


public class ConcentrateBean {
    public String Code;
    public Body Data;

    /**
     * All four nested classes are inner classes, so each instance needs an enclosing
     * ConcentrateBean.
     */
    public class Body{
        public int PageCount;
        public int PageNo;
        public int PageSize;
        public int Amount;
        public ArrayList<Body1> Entity;
    }
    public class Body1{
        public Body2 ShowUser;
        public Body2 ByUser;
        public Body3 ShowPhoto;
        public String DTime;
        public int BPhotoID;
    }
    public class Body2{
        public int Age;
        public String HeadPic;
        public String UserName;
        public int UserID;
        public String QianMing;
        public String Edu;
        public String UserLvName;
        public int UserLvID;
        public int ShowSt;
    }
    public class Body3{
        public int PhotoID;
        public String Info;
        public String PhotoTime;
        public String SSrc;
        public String BSrc;
        public  int UserID;
        public String Title;
    }
}
