/*
 * Carries one page of video entries on top of the paging fields inherited from PageInfo, where
 * each entry holds a picture value and a video address.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class ActVideoData extends PageInfo {

    public static class Entity {

        public String MovPic;
        public String MovUrl;

        public String getMovPic() {
            return MovPic;
        }

        public void setMovPic(String MovPic) {
            this.MovPic = MovPic;
        }

        public String getMovUrl() {
            return MovUrl;
        }

        public void setMovUrl(String MovUrl) {
            this.MovUrl = MovUrl;
        }
    }

    /**
     * Inside this class, the name Entity in an expression means this field, while in type
     * positions such as List<Entity> it still means the nested class.
     */
    private List<Entity> Entity ;

    public ActVideoData() {
    }

    public  ActVideoData(Integer PageNo, Integer PageSize){
        super(PageNo, PageSize);
    }

    public List<Entity> getEntity() {
        return Entity;
    }

    public void setEntity(List<Entity> Entity) {
        this.Entity = Entity;
    }
}
