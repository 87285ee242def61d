/*
 * Hosts a three-page GViewPager of child fragments and three tab labels whose colours and
 * indicator views follow the selected page. createView must call addFragments before initView
 * because the pager adapter is built from myFragment. It must also call findViewById before
 * initView because initView uses gviewpager. Page 2 depends on the user id from UserInfor: with
 * -1, tab clicks, settled swipes and the MainActivity.isCheck path open LoginActivity instead of
 * leaving that page shown. currenttab records the last styled page, so onPageSelected restyles
 * only on a real change.
 */
package cc.kl.com.Activity.Search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

import evnotec.online.gAdapter.GFragmentViewPagerAdapter;
import evnotec.online.gViews.GViewPager;

import peimission.evnotec.online.PermissionHelp;

public class sousuoFragment extends Fragment implements View.OnClickListener {
    private List<Fragment> myFragment;
    private GViewPager gviewpager;
    private TextView ziyuansuoding, yejichakan, zhaorenshideren;
    private View ziyuansuoding_tag, yejichakan_tag, zhaorenshideren_tag;
    private LinearLayout secondTatLayout;
    private PermissionHelp ph;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_sousuo, container, false);
        addFragments();
        findViewById(mView);
        initView();
        // A logged-in user (id other than -1) opens on page 2; otherwise the pager keeps its
        // initial page 0.
        if (UserInfor.getUserID(getActivity()) != -1) {
            gviewpager.setCurrentItem(2);
        }
        return mView;
    }

    protected void findViewById(View mView) {
        secondTatLayout = (LinearLayout) mView.findViewById(R.id.secondTatLayout);
        gviewpager = (GViewPager) mView.findViewById(R.id.careerhomePager);
        ziyuansuoding = (TextView) mView.findViewById(R.id.ziyuansuoding);
        yejichakan = (TextView) mView.findViewById(R.id.yejichakan);
        zhaorenshideren = (TextView) mView.findViewById(R.id.zhaorenshideren);
        ziyuansuoding_tag = mView.findViewById(R.id.ziyuansuoding_tag);
        yejichakan_tag = mView.findViewById(R.id.yejichakan_tag);
        zhaorenshideren_tag = mView.findViewById(R.id.zhaorenshideren_tag);

        ziyuansuoding.setOnClickListener(this);
        yejichakan.setOnClickListener(this);
        zhaorenshideren.setOnClickListener(this);

        //初始化
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) mView.findViewById(R.id.secondTatLayout).getLayoutParams();
        // The tab strip's margin and height are fractions passed to SetView.WindowsWidthMultiple,
        // and its params are edited in place before the first layout.
        mLayoutParams.topMargin = SetView.WindowsWidthMultiple(getContext(), 0.031944446f);
        mLayoutParams.height = SetView.WindowsWidthMultiple(getContext(), 0.1f);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When MainActivity.isCheck is set, this forces page 2 and styles the third tab directly.
        // With user id -1 it then moves back to page 0 and opens login.
        if (isVisibleToUser) {
            if (MainActivity.isCheck) {
                gviewpager.setCurrentItem(2);
                ziyuansuoding.setTextColor(getResources().getColor(R.color.black));
                ziyuansuoding_tag.setVisibility(View.INVISIBLE);
                yejichakan.setTextColor(getResources().getColor(R.color.black));
                yejichakan_tag.setVisibility(View.INVISIBLE);
                zhaorenshideren.setTextColor(getResources().getColor(R.color.pink));
                zhaorenshideren_tag.setVisibility(View.VISIBLE);

                if (UserInfor.getUserID(getActivity()) == -1) {
                    gviewpager.setCurrentItem(0);
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only when a PermissionHelp has been set in ph.
        if (ph != null) {
            ph.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Index of the page whose tab styling was last applied; it starts at 0, the pager's initial
     * page.
     */
    int currenttab = 0;

    protected void initView() {
        gviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips restyling when the selected page equals the one already recorded.
                if (gviewpager.getCurrentItem() == currenttab) return;
                setTextAndTag(position);
                currenttab = gviewpager.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the pager has settled, landing on page 2 with user id -1 opens login and
                // moves the pager back to page 1.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (gviewpager.getCurrentItem() == 2) {
                        if (UserInfor.getUserID(getActivity()) == -1) {
                            ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
                            gviewpager.setCurrentItem(1);
                        }
                    }
                }
            }
        });
        GFragmentViewPagerAdapter mGFragmentViewPagerAdapter = new GFragmentViewPagerAdapter(getChildFragmentManager(), myFragment);
        // With three pages, a limit of 3 keeps every child fragment alive while another is shown,
        // so tab switches do not destroy and recreate them.
        gviewpager.setOffscreenPageLimit(3);
        gviewpager.setAdapter(mGFragmentViewPagerAdapter);
    }

    /**
     * The selected tab turns pink with a VISIBLE indicator, and the others turn black with
     * INVISIBLE indicators that keep their space so the strip does not shift. Positions other than
     * 0 to 2 change nothing.
     */
    private void setTextAndTag(int position) {
        switch (position) {
            case 0:
                ziyuansuoding.setTextColor(getResources().getColor(R.color.pink));
                ziyuansuoding_tag.setVisibility(View.VISIBLE);
                yejichakan.setTextColor(getResources().getColor(R.color.black));
                yejichakan_tag.setVisibility(View.INVISIBLE);
                zhaorenshideren.setTextColor(getResources().getColor(R.color.black));
                zhaorenshideren_tag.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ziyuansuoding.setTextColor(getResources().getColor(R.color.black));
                ziyuansuoding_tag.setVisibility(View.INVISIBLE);
                yejichakan.setTextColor(getResources().getColor(R.color.pink));
                yejichakan_tag.setVisibility(View.VISIBLE);
                zhaorenshideren.setTextColor(getResources().getColor(R.color.black));
                zhaorenshideren_tag.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ziyuansuoding.setTextColor(getResources().getColor(R.color.black));
                ziyuansuoding_tag.setVisibility(View.INVISIBLE);
                yejichakan.setTextColor(getResources().getColor(R.color.black));
                yejichakan_tag.setVisibility(View.INVISIBLE);
                zhaorenshideren.setTextColor(getResources().getColor(R.color.pink));
                zhaorenshideren_tag.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void addFragments() {
        myFragment = new ArrayList<>();
        // List order sets page order: indexes 0 to 2 match the ziyuansuoding, yejichakan and
        // zhaorenshideren tabs in onClick and setTextAndTag.
        myFragment.add(new zhaoxiangpeiderenMore());
        myFragment.add(new SearchNiceRingFragment());
        myFragment.add(new SearchCognizeFragment());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ziyuansuoding:
                gviewpager.setCurrentItem(0);
                break;
            case R.id.yejichakan:
                gviewpager.setCurrentItem(1);
                break;
            case R.id.zhaorenshideren:
                // Page 2 is selected only for a logged-in user; with id -1 the pager stays where
                // it is and login opens.
                if (UserInfor.getUserID(getActivity()) != -1) {
                    gviewpager.setCurrentItem(2);
                } else {
                    ActivityUtils.activityJump(getActivity(), LoginActivity.class, false, true);
                }
                break;
        }
    }

    /**
     * height is a fraction passed to SetView.WindowsWidthMultiple. The params are changed in place
     * without setLayoutParams, so the new height shows on the pager's next layout pass.
     */
    public void setViewPagerHeight(float height) {
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) gviewpager.getLayoutParams();
        mLayoutParams.height = SetView.WindowsWidthMultiple(getContext(), height);
    }
}
