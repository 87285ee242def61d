/*
 * Paged list of group posts that extends PageInfo2 rather than PageInfo; each inner Entity is one
 * post with author SayUser, SayToUser and ToUserNo, text, image, staff, publish time and group ID.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo2;

import java.util.List;

public class Qunzu extends PageInfo2 {
    public List<Entity> Entity;

    public Qunzu(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }


    public class Entity {
        public Guangchang.FromUser SayUser;
        public String Img;
        public String SayCtxt;
        public Integer ID;
        public String ToUserNo;
        public Guangchang.Staff Staff;
        public Guangchang.FromUser SayToUser;
        public Integer EvtID;
        public String PubTime;
        /**
         * GrpID is a primitive int and reads 0 when not set, while ID and EvtID read null.
         */
        public int GrpID;
    }

}
