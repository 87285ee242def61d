/*
 * Shows one group's chat posts as a paged list, with pull-to-refresh and loading the next page on
 * scroll, and lets members post text or a photo with text. The group name is the trimmed "mSTag"
 * intent extra and is sent with every request, together with the user ID and auth code.
 * getFollowListData sets the static isHave flag from the user's followed groups, and the post
 * buttons check that flag first. Both kinds of post open UploadingQZFYActivity with request code
 * 110, and onActivityResult sends the post and reloads page 1. The page and isLoading fields are
 * shared between the scroll listener, refresh and getListData.
 */
package cc.kl.com.Activity.qunzu;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;
import Camera.evnotec.online.CaptureUtil.onPostExecute;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.yuanquan.UploadingQZFYActivity;
import cc.kl.com.Activity.yuanquan.YuanQuanInfo;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

public class LikeYuanfenQunzuA extends ActivityBase {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Paging state sent with each list request; it is updated from each response and replaced with
     * a fresh page-1 object on refresh.
     */
    private YuanQuanInfo page;
    private int pageSize = 15;
    /**
     * Set before a list request starts and cleared when it succeeds or fails, so the scroll
     * listener does not start a second request while one is running.
     */
    private boolean isLoading = false;
    private LikeYuanquanQZAdapter mAdapter;
    private CaptureUtil mCaptureUtil;
    /**
     * Static, so every instance shares it; initView resets it to false, and it stays false until
     * the followed-groups request finds this group.
     */
    public static boolean isHave = false;
    LinearLayout alyq_anniu_ll;
    ImageView alyq_wenzi_im,alyq_zhaopian_im;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_lyq);
        setNavTitleText(getIntent().getStringExtra("title"));
        setNavBackButton();
        // Views must be looked up before initView, because initView attaches listeners and the
        // adapter to them.
        findViewById();
        initView();
        // Runs in parallel with the first list load started in initView; until it answers, isHave
        // is false and both post buttons show the members-only dialog.
        getFollowListData();
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        alyq_anniu_ll = (LinearLayout) findViewById(R.id.alyq_anniu_ll);
        alyq_wenzi_im = (ImageView) findViewById(R.id.alyq_wenzi_im	);
        alyq_zhaopian_im = (ImageView) findViewById(R.id.alyq_zhaopian_im);
    }

    @Override
    protected void initView() {
        page = new YuanQuanInfo(1, pageSize);
        isHave = false;
        alyq_wenzi_im.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpSendYuanQuanActivity();
            }
        });
        alyq_zhaopian_im.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImage(mTitleGroup,2);
            }
        });
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new LikeYuanquanQZAdapter(this, recyclerView));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down, so the
                // next page is loaded at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    if (page.getPageNo() != 1) {
                        if (page.hasNextPage() && !isLoading) {
                            // getListData reads the page number while building its parameters, so
                            // this request uses the current number and nextPage advances it only
                            // afterwards.
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });

        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // Same steps as refresh(): start again at page 1 and clear the adapter before loading, so
        // old rows are not mixed with the new first page.
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = new YuanQuanInfo(1, pageSize);
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                getListData();
            }
        });
        getListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are passed on first, so a helper created from the photo popup
        // receives its image.
        if (mCaptureUtil != null)
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);

        // Result code 1 from the upload screen posts the text and the image through the capture
        // helper.
        if (requestCode == 110 && resultCode == 1) {
            Map<String, Object> map = new HashMap<>();
            map.put("CText", data.getStringExtra("msg"));
            map.put("GrpName", getIntent().getStringExtra("mSTag").trim());//群组名称
            // An existing helper is reused, such as one created from the photo popup with
            // MODE_CAPTURE or MODE_PICK. Otherwise a new one is made with 2.
            if (mCaptureUtil == null) {
                mCaptureUtil = new CaptureUtil(this, SavePhoto2Service.WHERE_LiuYing);
            }
            mCaptureUtil.postQunzu(map);
            // Once the helper reports the post is done, the list is reloaded from page 1.
            mCaptureUtil.setOnPostExecuteListener(new onPostExecute() {
                @Override
                public void onExecute() {
                    refresh();
                }
            });
        }

        // Result code 2 posts only the text, through the ChatSay request.
        if (requestCode == 110 && resultCode == 2) {
            Map<String, Object> map = new HashMap<>();
                map.put("CText", data.getStringExtra("msg"));
                postWZqunzufayan(map);
        }

    }

    /**
     * Opens the upload screen with an empty image path, for a text-only post; non-members only get
     * a dialog.
     */
    public void jumpSendYuanQuanActivity() {
        if (!isHave) {
        DialogHelper.oneLineDialog(LikeYuanfenQunzuA.this, "本群成员才能使用这项功能哦！");
            return;
        }

        Intent intent = new Intent(this, UploadingQZFYActivity.class);
        intent.putExtra("imagePath", "");
        startActivityForResult(intent, 110);
    }

    /**
     * Pops up a menu to take a photo, choose one or cancel; passing 2 for i hides the cancel
     * button and its divider.
     */
    public void showSelectImage(View view,int i) {
        if (!isHave) {
            DialogHelper.oneLineDialog(LikeYuanfenQunzuA.this, "本群成员才能使用这项功能哦！");
            return;
        }
        final PopupWindow popWnd = new PopupWindow(this);
        FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_selectimage, null);

        View quxiao_line = layout.findViewById(R.id.quxiao_line);//取消前的横线
        View quxiao_btn = layout.findViewById(R.id.quxiao_btn);//取消按钮

        if(i==2){
            quxiao_btn.setVisibility(View.GONE);
            quxiao_line.setVisibility(View.GONE);
        }

        layout.getChildAt(0).setPadding(0, SetView.WindowsWidthMultiple(this, 0.05f), 0, SetView.WindowsWidthMultiple(this, 0.05f));
        // The layout's first child must be a LinearLayout with the three options at indexes 0, 2
        // and 4 and dividers at 1 and 3; each option's index j is stored as its tag and tells the
        // click handler which option it is.
        for (int j = 0; j < 3; j++) {
            TextView textView = (TextView) ((LinearLayout) layout.getChildAt(0)).getChildAt(j * 2);
            textView.setTag(j);
            SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.05f), textView);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch ((int) v.getTag()) {
                        case 0:
                            // Tag 0 takes a photo. The done listener clears the helper, so the
                            // next text-only post in onActivityResult creates a new one.
                            mCaptureUtil = new CaptureUtil(LikeYuanfenQunzuA.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    refresh();
                                }
                            });
                            GSnackBar.make(v, "去拍照");
                            popWnd.dismiss();
                            break;
                        case 1:
                            // Tag 1 picks an existing photo, with the same done handling as the
                            // camera option.
                            mCaptureUtil = new CaptureUtil(LikeYuanfenQunzuA.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.setOnPostExecuteListener(new onPostExecute() {
                                @Override
                                public void onExecute() {
                                    mCaptureUtil = null;
                                    refresh();
                                }
                            });
                            GSnackBar.make(v, "去选照片");
                            popWnd.dismiss();
                            break;
                        case 2:
                            popWnd.dismiss();
                            break;
                    }

                    // When the helper has an image, its path is sent to the upload screen with
                    // request code 110, so the post comes back through onActivityResult with
                    // result code 1.
                    if (mCaptureUtil != null) {
                        mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                            @Override
                            public void imageOK(String imagePath) {
                                Intent intent = new Intent(LikeYuanfenQunzuA.this, UploadingQZFYActivity.class);
                                intent.putExtra("imagePath", imagePath);
                                startActivityForResult(intent, 110);
                            }
                        });
                    }
                }
            });
            // Only the first two options have a divider after them (indexes 1 and 3), so their
            // height is set here.
            if (j < 2) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) layout.getChildAt(0)).getChildAt(j * 2 + 1).getLayoutParams();
                layoutParams.height = SetView.WindowsWidthMultiple(this, 0.0013888889f);
            }
        }

        popWnd.setOutsideTouchable(true);
        // A background drawable is set along with setOutsideTouchable, so a touch outside closes
        // the popup.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.setWidth(SetView.WindowsWidthMultiple(this, 0.6944444f));
        popWnd.setHeight(SetView.WindowsWidthMultiple(this, 0.5f));
        popWnd.showAsDropDown(view, 0, 0);
    }

    /**
     * Starts again at page 1, clears the adapter and reloads; every successful post and follow
     * change ends up here.
     */
    protected void refresh() {
        page = new YuanQuanInfo(1, pageSize);
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    //发表文字
    public void postWZqunzufayan(final Map<String, Object> map){
        // Posts text to the group; the map carries CText, and the group name and credentials are
        // added below.
        GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/TagGroup/ChatSay", this, Integer.class) {
            @Override
            public void postExecute(Integer object) {
                refresh();
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);

                // On error code A00031, a not-a-member dialog is shown as well as the base error
                // handling.
                if(errorCode.equals("A00031")){
                    DialogHelper.oneLineDialog(LikeYuanfenQunzuA.this, "\n不是本群成员不能发言！");
                }

            }

        };
        gHttpLoad.addParam(map);
        gHttpLoad.addParam("GrpName", getIntent().getStringExtra("mSTag").trim());
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.parallel();
    }


    private void getFollowListData() {
        // Fetches the groups the user follows, to decide whether this group is among them.
        GHttpLoad<List> gHttpLoad = new GHttpLoad<List>("/TagGroup/FollowShow", this, List.class) {
            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                isHave = false;
                // For any error code except A00005, the follow button is shown.
                if (!errorCode.equals("A00005")) {
                    setNavRightButton(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followGroup();
                        }
                    }, 0, "  +关注  ");
                    setNavRightButtonBackground(R.drawable.textview_border_redbg, 1);
                }
            }

            @Override
            public void postExecute(List object) {
                // Each entry's GrpName is compared with the trimmed group name, and the loop stops
                // at the first match.
                for (int i = 0; i < object.size(); i++) {
                    if (((Map<String, Object>) object.get(i)).get("GrpName").equals(getIntent().getStringExtra("mSTag").trim())) {
                        isHave = true;
                        break;
                    }
                }
                // No match, so the "+关注" (follow) button is shown, and tapping it calls
                // followGroup.
                if (!isHave) {
                    setNavRightButton(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followGroup();
                        }
                    }, 0, "  +关注  ");
                    setNavRightButtonBackground(R.drawable.textview_border_redbg, 1);
                }
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.parallel();
    }

    private void followGroup() {
        GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/TagGroup/Follow", this, Integer.class) {
            @Override
            public void postExecute(Integer object) {
                // A result of 1 means the follow worked: membership is fetched again and the
                // button is hidden.
                if (object == 1) {
                    getFollowListData();
                    setNavRightButtonVisibility(View.GONE);
                } else {
                    DialogHelper.oneLineDialog(LikeYuanfenQunzuA.this, "关注失败！");
                }
            }
        };
        gHttpLoad.addParam("TagName", getIntent().getStringExtra("mSTag").trim());
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.parallel();
    }

    private void unFollowGroup() {
        GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/TagGroup/Unfollow", this, Integer.class) {
            @Override
            public void postExecute(Integer object) {
                // A result of 1 means the unfollow worked: membership is fetched again and the
                // follow button comes back. Any other value does nothing.
                if (object == 1) {
                    getFollowListData();
                    setNavRightButton(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            followGroup();
                        }
                    }, 0, "  +关注  ");
                    setNavRightButtonBackground(R.drawable.textview_border_redbg, 1);
                }

            }
        };
        gHttpLoad.addParam("TagName", getIntent().getStringExtra("mSTag").trim());
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        gHttpLoad.parallel();
    }

    private void getListData() {
        GHttpLoad<YuanQuanInfo> gHttpLoad = new GHttpLoad<YuanQuanInfo>("/TagGroup/ChatShow", this, YuanQuanInfo.class) {
            @Override
            public void postExecute(YuanQuanInfo object) {
                // An amount of 0 shows the empty-state button row instead of the list.
                if (object.getAmount() == 0) {
                    alyq_anniu_ll.setVisibility(View.VISIBLE);
                    mSwipeLayout.setVisibility(View.GONE);
                } else {
                    alyq_anniu_ll.setVisibility(View.GONE);
                    mSwipeLayout.setVisibility(View.VISIBLE);
                }
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
                // Page info is copied from the response before the new rows go to the adapter, so
                // the scroll listener's page number and next-page check use this response.
                page.setPageInfo(object);
                mAdapter.onDateChange(object.getEntity());
            }

            @Override
            public void onErrorExecute() {
                // On failure, the spinner and isLoading are cleared so that a later scroll or
                // refresh can try again.
                mSwipeLayout.setRefreshing(false);
                isLoading = false;
            }
        };
        gHttpLoad.addParam("GrpName", getIntent().getStringExtra("mSTag").trim());
        gHttpLoad.addParam("PageNo", page.getPageNo());
        gHttpLoad.addParam("PageSize", page.getPageSize());
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        // Both flags are set before the request starts, so a scroll event during the request does
        // not start another.
        mSwipeLayout.setRefreshing(true);
        isLoading = true;
        gHttpLoad.parallel();
    }

}
