/*
 * Shows a two-tab screen: two text tabs, a sliding indicator under them, and a view pager holding
 * two list fragments. onCreate builds the fragment list before findViewById and initView, because
 * initView hands that list to the pager adapter. Tapping a tab only moves the pager to that page.
 * The page-change listener then recolours the tabs and animates the indicator from currenttab to
 * the new page. Only after that does it update currenttab, because moveTag reads the old value as
 * the start of the slide.
 */
package cc.kl.com.Activity.MyField.JianZhi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;

import evnotec.online.gAdapter.GFragmentViewPagerAdapter;
import evnotec.online.gViews.GViewPager;

public class JianZhi extends ActivityBase implements View.OnClickListener {


    private GViewPager gviewpager;
    private List<Fragment> myFragment;
    private TextView ziyuansuoding;
    private TextView yejichakan;
    private LinearLayout secondTatLayout;
    private View moveTag;
    /**
     * Index of the page the indicator currently sits under; starts at 0 to match the pager's first
     * page.
     */
    int currenttab = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_jianzhi);
        setNavTitleText("兼职");
        setNavBackButton();
        addFragments();//加载切换的fragment;
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        secondTatLayout = (LinearLayout) findViewById(R.id.secondTatLayout);
        gviewpager = (GViewPager) findViewById(R.id.careerhomePager);
        ziyuansuoding = (TextView) findViewById(R.id.ziyuansuoding);
        yejichakan = (TextView) findViewById(R.id.yejichakan);
        ziyuansuoding.setOnClickListener(this);
        yejichakan.setOnClickListener(this);
        // The indicator width uses factor 0.5 of the window width, one tab of two, matching the
        // half-width steps that moveTag slides it by.
        moveTag = findViewById(R.id.moveTag);
        ((LinearLayout.LayoutParams)(moveTag.getLayoutParams())).width= SetView.WindowsWidthMultiple(JianZhi.this,0.5f);
        ((LinearLayout.LayoutParams) (findViewById(R.id.secondTatLayout).getLayoutParams())).height=SetView.WindowsWidthMultiple(JianZhi.this,0.131944444f);
    }

    @Override
    protected void initView() {
        gviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips re-selection of the page already recorded, so the tabs are not recoloured
                // and no zero-distance animation runs.
                if(gviewpager.getCurrentItem()==currenttab)return;
                setTextAndTag(position);
                // Must come after setTextAndTag, since moveTag uses the previous currenttab as its
                // starting offset.
                currenttab=gviewpager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        GFragmentViewPagerAdapter gFragmentViewPagerAdapter = new GFragmentViewPagerAdapter(getSupportFragmentManager(), myFragment);
        // A limit of 3 exceeds the two pages, so both fragments stay in memory while the user
        // swipes between them.
        gviewpager.setOffscreenPageLimit(3);
        gviewpager.setAdapter(gFragmentViewPagerAdapter);
    }
    /**
     * Position 0 turns the first tab pink and the second black, and 1 does the reverse; any other
     * position leaves the colours alone but still moves the indicator.
     */
    private void setTextAndTag(int position){
        switch (position) {
            case 0:
                ziyuansuoding.setTextColor(getResources().getColor(R.color.pink));
                yejichakan.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                ziyuansuoding.setTextColor(getResources().getColor(R.color.black));
                yejichakan.setTextColor(getResources().getColor(R.color.pink));
                break;
        }
        moveTag(position);
    }
    private void addFragments() {
        myFragment = new ArrayList<>();
        myFragment.add(new SuodingFragment());
        myFragment.add(new yejichakan());
    }

    private void moveTag(int position) {
        // Slides horizontally from currenttab to position in half-window-width steps; for example,
        // on a 720-pixel-wide window, going from page 0 to 1 animates from 0 to 360 pixels.
        TranslateAnimation t = new TranslateAnimation(currenttab*(SetView.getWindowsWidth(JianZhi.this)/2), position*(SetView.getWindowsWidth(JianZhi.this)/2), 0, 0);
        // Keeps the indicator at the end offset after the 100 ms animation, because a
        // TranslateAnimation does not change the view's layout position.
        t.setFillAfter(true);
        t.setDuration(100);
        moveTag.startAnimation(t);
    }

    @Override
    public void onClick(View v) {
        // Only the page changes here; colours and the indicator are updated by the page-change
        // listener.
        switch (v.getId()) {
            case R.id.ziyuansuoding:
                gviewpager.setCurrentItem(0);
                break;
            case R.id.yejichakan:
                gviewpager.setCurrentItem(1);
                break;
        }
    }

}
