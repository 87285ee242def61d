package http.evnotec.online;

/**
 * Paging of the square (Guangchang) and group (Qunzu) lists; the same paging as PageInfo.
 */
public class PageInfo2 extends PageInfo {

    public PageInfo2(Integer pageNo, Integer pageSize) {
        super(pageNo, pageSize);
    }
}
