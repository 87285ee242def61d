/*
 * A menu screen: it sets the navigation title and back button, adds activity_bankajilu to the base
 * root, binds five ImageView buttons and sends each click to another activity in this package.
 * onCreate must call findViewById before initView, because initView attaches this activity as the
 * click listener to the fields that findViewById fills; in the other order those fields would
 * still be null.
 */
package cc.kl.com.Activity.MyField.Jilu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

/**
 *  办卡记录
 */
public class Bankajilu extends ActivityBase implements View.OnClickListener {

    /**
     * Filled by findViewById, and every one is handled by the single onClick below.
     */
    ImageView zhizhihetong_btn,jiaofeijilu_btn,xukahetong_btn,dianzihetong_btn,ziliaobiangeng_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavTitleText("办卡记录");
        setNavBackButton();
        // The layout has to be added to the root before findViewById runs, or the id lookups would
        // not find the buttons.
        addViewFillInRoot(R.layout.activity_bankajilu);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        dianzihetong_btn = (ImageView) findViewById(R.id.dianzihetong_btn);
        zhizhihetong_btn = (ImageView) findViewById(R.id.zhizhihetong_btn);
        jiaofeijilu_btn = (ImageView) findViewById(R.id.jiaofeijilu_btn);
        ziliaobiangeng_btn = (ImageView) findViewById(R.id.ziliaobiangeng_btn);
        xukahetong_btn = (ImageView) findViewById(R.id.xukahetong_btn);
    }

    @Override
    protected void initView() {
        dianzihetong_btn.setOnClickListener(this);
        zhizhihetong_btn.setOnClickListener(this);
        jiaofeijilu_btn.setOnClickListener(this);
        ziliaobiangeng_btn.setOnClickListener(this);
        xukahetong_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; a view whose id matches no case does nothing. Every
        // branch passes the same two flags to ActivityUtils.activityJump and differs only in the
        // target class.
        switch (v.getId()){
            case R.id.dianzihetong_btn:
                ActivityUtils.activityJump(this, Dianzihetong.class,false,true);
                break;
            case R.id.zhizhihetong_btn:
                ActivityUtils.activityJump(this, Wodehetongjilu.class,false,true);
                break;
            case R.id.jiaofeijilu_btn:
                ActivityUtils.activityJump(this, JiaoFeiJilu.class,false,true);
                break;
            case R.id.ziliaobiangeng_btn:
                ActivityUtils.activityJump(this, Ziliaobiangeng.class,false,true);
                break;
            case R.id.xukahetong_btn:
                ActivityUtils.activityJump(this, Xukahetong.class,false,true);
                break;

        }
    }
}
