/*
 * Holds one page of records on top of PageInfo. Each record holds a MyYuandi value in UserInfo
 * along with SeenID, FocusOnID and their date-time strings. The Entity list and every Entity field
 * are private and reached through accessor pairs that return or overwrite the stored reference.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class Guanzhu extends PageInfo {

    private List<Entity> Entity;

    /**
     * This is the only constructor: the page number and size go straight to PageInfo, and there is
     * no no-argument form.
     */
    public Guanzhu(Integer PageNo, Integer PageSize) {
        super(PageNo, PageSize);
    }


    public List<Entity> getEntity() {
        return Entity;
    }

    public void setEntity(List<Entity> entity) {
        Entity = entity;
    }

    /**
     * Static, so entries can be created without an enclosing Guanzhu.
     */
    public static class Entity {



        private MyYuandi UserInfo;
        private Integer SeenID;
        private Integer FocusOnID;
        private String FocusOnDateTime;
        private String SeenDateTime;

        public String getSeenDateTime() {
            return SeenDateTime;
        }

        public void setSeenDateTime(String SeenDateTime) {
            this.SeenDateTime = SeenDateTime;
        }

        public Integer getSeenID() {
            return SeenID;
        }

        public void setSeenID(Integer SeenID) {
            this.SeenID = SeenID;
        }

        public Integer getFocusOnID() {
            return FocusOnID;
        }

        public void setFocusOnID(Integer FocusOnID) {
            this.FocusOnID = FocusOnID;
        }

        public String getFocusOnDateTime() {
            return FocusOnDateTime;
        }

        public void setFocusOnDateTime(String FocusOnDateTime) {
            this.FocusOnDateTime = FocusOnDateTime;
        }


        public MyYuandi getUserInfo() {
            return UserInfo;
        }

        public void setUserInfo(MyYuandi UserInfo) {
            this.UserInfo = UserInfo;
        }
    }


}
