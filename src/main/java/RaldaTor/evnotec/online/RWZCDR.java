/*
 * Paged list of UserInfo profiles extending PageInfo, with the rows kept in a private Entity list
 * behind getEntity and setEntity.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

import java.util.List;

/**
 * @Description: 人物志成都人
 */
public class RWZCDR extends PageInfo {

    private List<UserInfo> Entity;

    public RWZCDR(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }

    public List<UserInfo> getEntity() {
        return Entity;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getEntity.
     */
    public void setEntity(List<UserInfo> entity) {
        Entity = entity;
    }

}
