/*
 * Paged comment response: Code plus a Data page whose Entity list reuses WodeDongtaiBean.Reply.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * @Description: 动态评论bean
 */
public class WodeDongtaiPinglunBean {

    public String Code;
    public Data Data;

    public static class Data extends PageInfo {
        public List<WodeDongtaiBean.Reply> Entity;

        /**
         * Runs PageInfo's implicit no-argument constructor; the other constructor forwards pageNo
         * and pageSize.
         */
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
