/*
 * Registration step where the user picks a sex by tapping one of two tiles before continuing.
 * findViewById wires the clicks and scales the tiles, label and save button with fixed SetView
 * factors. Each tile tap enables the save button and stores 1 or 0 in both tiles' tags. Pressing
 * save turns the male tile's tag into a sex value and opens RegisterActivity for a result with
 * request code 1234. When that screen returns 4321, this screen passes 4321 to its own caller and
 * closes.
 */
package cc.kl.com.Activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;

public class Register1Activity extends ActivityBase implements View.OnClickListener {
    private TextView 保存;
    private View nanClick;
    private View nvClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added before the view lookups below, which need its ids.
        addViewFillInRoot(R.layout.activity_register1);
        setNavTitleText("注册");
        setNavBackButton();
        findViewById();
        initView();


    }

    @Override
    protected void findViewById() {
        nanClick = findViewById(R.id.nanClick);
        nvClick = findViewById(R.id.nvClick);
        保存 = (TextView) findViewById(R.id.保存);
        // Save stays disabled until a tile is tapped, so nanClick always has a tag when save is
        // clicked. Otherwise the (int) cast in onClick would unbox a null tag and throw a
        // NullPointerException.
        保存.setEnabled(false);//初始化 不可点击


        保存.setOnClickListener(this);
        nanClick.setOnClickListener(this);
        nvClick.setOnClickListener(this);
        findViewById(R.id.nanClick).setOnClickListener(this);
        findViewById(R.id.nvClick).setOnClickListener(this);//点击选择男女


        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.055555556f), ((TextView) findViewById(R.id.nanText)));//设置男生，性别大小
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.05277778f), 保存);//注册
        // These casts require each view's parent to be a LinearLayout; any other parent type
        // throws a ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) 保存.getLayoutParams();
        layoutParams.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.13472222f);
        layoutParams.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.9013889f);
        layoutParams.topMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.17083333f);
        ((LinearLayout.LayoutParams) findViewById(R.id.nanText).getLayoutParams()).bottomMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.15f);

        // Both tiles use the same width and height factors, so they stay equal in size.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) nanClick.getLayoutParams();
        layoutParams1.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.35833332f);
        layoutParams1.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.43888888f);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) nvClick.getLayoutParams();
        layoutParams2.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.35833332f);
        layoutParams2.height = SetView.WindowsWidthMultiple(getBaseContext(), 0.43888888f);


    }

    @Override
    protected void initView() {


    }

    @Override
    public void onClick(View v) {
        // This runs for every click, before the switch, so the first tile tap is what makes save
        // usable.
        保存.setBackground(getResources().getDrawable(R.drawable.buttonbg_iopink8dp));//可点击
        保存.setEnabled(true);//可点击

        switch (v.getId()) {
            case R.id.nanClick:
                nanClick.setBackground(getResources().getDrawable(R.mipmap.nanxuanzhong));
                nvClick.setBackground(getResources().getDrawable(R.mipmap.nvweixuanzhong));
                // The tags are boxed Integers that the save branch reads back with an (int) cast.
                nanClick.setTag(1);//选择 男
                nvClick.setTag(0);//没有选择 女

                break;
            case R.id.nvClick:
                nanClick.setBackground(getResources().getDrawable(R.mipmap.nanweixuanzhong));
                nvClick.setBackground(getResources().getDrawable(R.mipmap.nvxuanzhong));
                nanClick.setTag(0);//没有选择 男
                nvClick.setTag(1);//性别 女
                break;
            case R.id.保存:
                // Male tag 1 gives sex 0, and anything else gives 1. For example, tapping nvClick
                // sets nanClick's tag to 0, so sex becomes 1.
                int sex = 0;

                if ((int) nanClick.getTag() == 1) {
                    sex = 0;
                } else {
                    sex = 1;
                }
                // Request code 1234 must match the check in onActivityResult. The chosen sex is
                // passed on to RegisterActivity.
                ActivityUtils.activityResultJump(this, RegisterActivity.class, 1234, false, true, sex);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 4321 for request 1234 closes this screen. Any other result, such as a back
        // press from RegisterActivity, leaves the user here to choose again.
        if (requestCode == 1234 && resultCode == 4321) {
            setResult(4321);
            finish();
        }
    }


}
