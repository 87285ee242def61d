/*
 * Post list response: Code plus a Data page, a static PageInfo subclass. Its Entity list holds
 * posts, each with an ID, text, add time and a list of Reply entries that carry a user and a
 * staff.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * @Description: Topi查询的返回bean
 */
public class WodeDongtaiBean {

    public String Code;

    public Data Data;

    public static class Entity {

        public Integer ID;
        public String CTxt;
        public String AddDTime;
        /**
         * The same Reply type is reused by WodeDongtaiPinglunBean for its comment list.
         */
        public List<WodeDongtaiBean.Reply> Reply;
    }

    public static class Reply {


        public Integer ID;
        public Integer SpID;
        public String CTxt;
        public String AddDTime;
        public Guangchang.FromUser PubUser;
        public Guangchang.Staff Staff;
    }

    public static class Data extends PageInfo {

        public List<Entity> Entity;

        public Data() {

        }

        public Data(Integer pageNo, Integer pageSize) {
            super(pageNo, pageSize);
        }

        /**
         * Only delegates to PageInfo.setPageInfo, so the behaviour is the inherited one.
         */
        @Override
        public void setPageInfo(PageInfo pageInfo) {
            super.setPageInfo(pageInfo);
        }
    }


}
