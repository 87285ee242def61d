package cc.kl.com.kl.wxapi;

/**
 * What ShareHelper.wx shares: a web page (ShareURL) with a title, or, when ShareURL is null, the
 * bitmap itself.
 */
public class ShareBean {
    public String ShareURL;
    public String title;
}
