/*
 * Holds a paged list of entries, each with IDs, image, time and text strings, and Guangchang's
 * FromUser and Staff types for the people involved.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class HuoDong extends PageInfo {

   public List<Entity> Entity;

    public HuoDong(Integer PageNo, Integer PageSize) {
        super(PageNo, PageSize);
    }

    /**
     * Inner class, so each Entity needs an enclosing HuoDong instance.
     */
    public class Entity {
        public String ToUserNo;
        public String ImgUrl;
        public String PubTime;
        public Integer ID;
        public Integer EvtID;
        public Guangchang.FromUser SayUser;
        public Guangchang.FromUser SayToUser;
        public Guangchang.Staff Staff;
        public String SayCtxt;
    }

}
