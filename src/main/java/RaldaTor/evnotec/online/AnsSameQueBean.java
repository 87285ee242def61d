/*
 * Wraps a response code and a paged Data block whose Entity list holds answers; each answer reuses
 * Guangchang's Staff and FromUser types for the staff member and the user attached to it.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class AnsSameQueBean {


    public String Code;
    public Data Data;

    public static class Data extends PageInfo {
       public List<Entity> Entity;

        public Data() {
        }

        public Data(Integer PageNo, Integer PageSize){
            super(PageNo, PageSize);
        }

        /**
         * Only delegates, so it behaves exactly like the inherited PageInfo method.
         */
        @Override
        public void setPageInfo(PageInfo pageInfo){
            super.setPageInfo(pageInfo);
        }
    }

    public static class Entity {

       public Guangchang.Staff AnsStaff;
       public Integer QueAnsID;
       public String Answer;
       public Guangchang.FromUser AnsUser;
       public String AnsDTime;
    }
}
