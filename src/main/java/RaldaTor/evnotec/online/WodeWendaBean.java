/*
 * Question and answer response: Code plus a Data page of Entity answers, each linking an answer
 * text and time to its question Que and a list of Reply comments.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * @Description: 我的问答bean
 */
public class WodeWendaBean {

    public String Code;
    public Data Data;

    public static class Entity {

        public Integer QueAnsID;
        public String Answer;
        public Que Que;
        public String AnsDTime;
        public List<Reply> QueAnsRs;
        /**
         * Set to true as each Entity is constructed, unlike the other fields, which start null.
         */
        public boolean needReq = true;//是否需要刷新

    }

    public static class Que {

        public Integer QueID;
        public String Quetion;

    }

    /**
     * Separate from WodeDongtaiBean.Reply even though the fields match; WodeWendaPinglunBean uses
     * this one.
     */
    public static class Reply {

        public Integer ID;
        public Integer SpID;
        public String CTxt;
        public String AddDTime;
        public Guangchang.Staff Staff;
        public Guangchang.FromUser PubUser;

    }

    public static class Data extends PageInfo {


        public List<Entity> Entity;

        public Data() {

        }

        public Data(Integer pageNo, Integer pageSize) {
            super(pageNo, pageSize);
        }

        @Override
        public void setPageInfo(PageInfo pageInfo) {
            super.setPageInfo(pageInfo);
        }
    }


}
