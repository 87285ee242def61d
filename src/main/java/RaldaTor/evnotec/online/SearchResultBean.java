/*
 * Serializable search result: Code plus a Body with Amount, page number, size, page count and a
 * list of MemberInfo rows.
 */
package RaldaTor.evnotec.online;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultBean implements Serializable{

    public String Code;
    public Body Data;

    /**
     * Body is an inner class, so its serialized form also carries its enclosing SearchResultBean.
     */
    public class Body implements Serializable{

        public int Amount;
        public int PageNo;
        public int PageSize;
        public int PageCount;
        public ArrayList<MemberInfo> Entity;

    }


}
