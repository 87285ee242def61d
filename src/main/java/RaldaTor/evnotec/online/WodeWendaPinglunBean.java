/*
 * Paged comment response for answers: Code plus a Data page whose Entity list reuses
 * WodeWendaBean.Reply.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * @Description: 我的问答评论Bean
 */
public class WodeWendaPinglunBean {

    public String Code;
    public Data Data;

    public static class Data extends PageInfo {
        public List<WodeWendaBean.Reply> Entity;

        public Data() {

        }

        public Data(Integer pageNo, Integer pageSize) {
            super(pageNo, pageSize);
        }

        /**
         * Delegates straight to PageInfo.setPageInfo and adds nothing.
         */
        @Override
        public void setPageInfo(PageInfo pageInfo) {
            super.setPageInfo(pageInfo);
        }
    }


}
