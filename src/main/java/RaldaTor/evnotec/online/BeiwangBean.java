/*
 * Holds a paged list of memo entries, each with a time, a text and a MemoID.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

public class BeiwangBean extends PageInfo {

    public List<Entity> Entity;

    public BeiwangBean(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    /**
     * Not static, so each Entity needs an enclosing BeiwangBean.
     */
    public class Entity {
       public String DTime;
       public String CTxt;
       public Integer MemoID;
    }
}
