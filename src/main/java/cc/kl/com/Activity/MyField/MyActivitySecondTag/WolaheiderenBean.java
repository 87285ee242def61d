/*
 * Response of the blocked-users request: the PageInfo paging fields, plus that page's entries in
 * Entity, which the activity appends.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import RaldaTor.evnotec.online.MyYuandi;

import http.evnotec.online.PageInfo;

import java.util.List;

public class WolaheiderenBean extends PageInfo {
    public List<MyYuandi> Entity;

    public WolaheiderenBean() {
    }

    public WolaheiderenBean(Integer pageNo, Integer pageSize, List<MyYuandi> entity) {
        super(pageNo, pageSize);
        Entity = entity;
    }

}
