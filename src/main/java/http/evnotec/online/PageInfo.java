package http.evnotec.online;

/**
 * Paging state of a list request, and the paging part of its answer. The server answers with the
 * page it served (PageNo, PageSize), the total row count (Amount) and the ReqID that later pages
 * must send to stay on the same list (LastReqID). setPageInfo takes these over and moves PageNo on
 * to the page to ask for next.
 */
public class PageInfo {
    private Integer PageNo;
    private Integer PageSize;
    private Integer Amount;
    private Integer LastReqID;

    public PageInfo() {
    }

    /**
     * A new page starts with ReqID 0, which asks the server for a fresh list.
     */
    public PageInfo(Integer pageNo, Integer pageSize) {
        PageNo = pageNo;
        PageSize = pageSize;
        LastReqID = 0;
    }

    public Integer getPageNo() {
        return PageNo;
    }

    public void setPageNo(Integer pageNo) {
        PageNo = pageNo;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public Integer getAmount() {
        return Amount;
    }

    public void setAmount(Integer amount) {
        Amount = amount;
    }

    public Integer getLastReqID() {
        return LastReqID;
    }

    /**
     * Copies the paging of an answer. Afterwards getPageNo() is the page after the one served, so
     * the first answer (page 1) leaves 2 here.
     */
    public void setPageInfo(PageInfo pageInfo) {
        if (pageInfo == null) return;
        if (pageInfo.PageNo != null) PageNo = pageInfo.PageNo + 1;
        if (pageInfo.PageSize != null) PageSize = pageInfo.PageSize;
        if (pageInfo.LastReqID != null) LastReqID = pageInfo.LastReqID;
        Amount = pageInfo.Amount;
    }

    /**
     * True while the rows before PageNo are fewer than Amount. Without an answer yet it is false.
     */
    public boolean hasNextPage() {
        if (PageNo == null || PageSize == null || Amount == null) return false;
        return (PageNo - 1) * PageSize < Amount;
    }

    public void nextPage() {
        PageNo = PageNo == null ? 1 : PageNo + 1;
    }
}
