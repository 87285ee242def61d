/*
 * Base activity for the message screens: it defines the mode name constants, a MODE field
 * defaulting to MODE_关注面见消息, and empty findViewById, initView and refresh methods that subclasses
 * override.
 */
package cc.kl.com.Activity.Message;

import com.prinetec.www.codes.base.ActivityBase;

public class MessageBaseActivity extends ActivityBase{
    public static String MODE_人工推见消息 = "人工推见消息";
    public static String MODE_关注面见消息 = "关注面见消息";
    public static String MODE_心动相见消息 = "心动相见消息";
    public static String MODE_我的牵线 = "我的牵线";
    public static String MODE_现场引见消息 = "现场引见消息";
    public static String MODE_盲约想见消息 = "盲约想见消息";
    public static String MODE_网上约见消息 = "网上约见消息";

    protected String MODE = MODE_关注面见消息;

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    protected void refresh(){

    }
}
