/*
 * Paged group member list extending PageInfo; each inner Entity holds one member's name, ID, head
 * picture and age.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * 群成员
 */

public class Qunchengyuan extends PageInfo {
    public List<Entity> Entity;


    public Qunchengyuan(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public class Entity {
        public String UserName;
        /**
         * UserID and Age are boxed Integers and stay null when not set.
         */
        public Integer UserID;
        public String HeadPic;
        public Integer Age;

    }
}
