/*
 * Holds a paged Data block of flower entries, each pairing a User profile with a Flower string and
 * a DTime. Unlike the sibling responses, it has no Code field.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;


public class FlowerForMe {


    public Data Data;

    public static class Data extends PageInfo {


        public List<Entity> Entity;

        public Data() {
        }

        public Data(Integer PageNo, Integer PageSize){
            super(PageNo, PageSize);
        }
    }

    public static class Entity {

        public User User;
        public String Flower;
        public String DTime;
    }

    public static class User {

        public Integer UserID;
        public String UserName;
        public String HeadPic;
        public int Age;
        public int UserLvID;
        public String UserLvName;
        public String Edu;
        public int ShowSt;
        /**
         * EduID is boxed and may be null, while Age, UserLvID and ShowSt are primitives that
         * default to 0.
         */
        public Integer EduID;
        public String SexN;
    }
}
