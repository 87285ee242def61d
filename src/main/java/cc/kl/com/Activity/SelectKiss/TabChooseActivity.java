/*
 * An ActivityBase subclass whose two view-setup hooks are empty, so it sets up no views.
 */
package cc.kl.com.Activity.SelectKiss;

import com.prinetec.www.codes.base.ActivityBase;

public class TabChooseActivity extends ActivityBase{

    /**
     * 初始化页面元素 FindViewById
     */
    @Override
    protected void findViewById() {

    }

    /**
     * 初始化页面元素 View
     */
    @Override
    protected void initView() {

    }
}
