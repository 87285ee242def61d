/*
 * Adds no fields to PageInfo; it only forwards pageNo and pageSize to the PageInfo constructor.
 */
package RaldaTor.evnotec.online;

import http.evnotec.online.PageInfo;

public class QunzuDetailBean extends PageInfo {

    public QunzuDetailBean(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }
}
