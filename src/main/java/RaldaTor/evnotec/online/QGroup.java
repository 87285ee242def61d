/*
 * Paged group list extending PageInfo; each inner Entity row carries a group's date, time, place,
 * intro, member count PNum, join and edit flags, IDs, a staff entry and three listed users, all of
 * the nested item type.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * 群组信息
 */

public class QGroup extends PageInfo {
    public List<Entity> Entity;

    public QGroup(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }


    public class Entity {

        /**
         * GrpDate and Name start as empty strings, so string methods on them work before they are
         * set, while GrpTime and GrpPlace stay null.
         */
        public String GrpDate = "";
        public String GrpTime;
        public String Name = "";
        public String GrpPlace;
        public item GrpStaff;
        public String Intro;
        public int PNum;
        public String WXQC;
        public boolean IsJoin;
        public boolean CanEdit;
        public int GrpID;
        public int GrpCode;
        public item Grp1stUser;
        public item Grp2ndUser;
        public item Grp3rdUser;

        public String[] HPicLi;


        /**
         * item is non-static and nested inside Entity, so creating one needs an Entity instance;
         * its three strings start empty.
         */
        public class item {

            public String HeadPic = "";
            public String UserName = "";
            public String UserMob = "";
            public int UserID;
        }
    }
}
