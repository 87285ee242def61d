/*
 * Shows one of several people lists in a RecyclerView, picked by the label passed in intent extra
 * "0". getFrom turns that label into static request and delete paths. getListData then loads pages
 * from the request path and feeds them to RelationshipListAdapter. A scroll listener pulls further
 * pages, and the nav "清空" button confirms before delData posts the delete path and empties the
 * list. nowNum holds the server count shown in the title, and isLoading guards against overlapping
 * page requests.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.Guanzhu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Tools.LoadingDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

/*
* 本页面用于在被多次调用下，完成多个list展示页面的显示，其中可以实现一些简单的逻辑切换的
* */
public class RelationshipList extends ActivityBase {

    /**
     * Created in initView and reused; 刷新 and delData only clear its data, never replace it.
     */
    RelationshipListAdapter mAdapter;
    Guanzhu page = new Guanzhu(1, 16);
    RecyclerView relationship_rv;
    private String log;
    private int amount;

    /**
     * Static, so they are shared by every instance of this activity: the last getFrom call from
     * any instance decides the paths all of them use.
     */
    public static int fromType;
    public static String fromPath;
    public static String delPath;

    KlDialog dialog;
    LoadingDialog loadingDialog;
    /**
     * Person count shown in the title: set from the server amount on each load, lowered by one on
     * each setTitle call.
     */
    int nowNum = 0;
    /**
     * Set true just before a page request starts and false when it succeeds or fails.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same label is also matched by substring in getFrom, setTitle and getListData, so a
        // label that contains none of the six phrases leaves the title as passed.
        setNavTitleText(getIntent().getStringExtra("0"));
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_relationship);
        dialog = new KlDialog(this);
        loadingDialog = LoadingDialog.newInstance(this);
        // The right button only opens a confirm dialog; nothing is deleted until its OK button
        // runs delData.
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView contentView = new TextView(RelationshipList.this);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                contentView.setLayoutParams(mLayoutParams);
                contentView.setPadding((int) SetView.DP2PX(RelationshipList.this, 25), 0, (int) SetView.DP2PX(RelationshipList.this, 25), 0);
                contentView.setLineSpacing(0f, 1.3f);
                contentView.setMinHeight(SetView.WindowsWidthMultiple(RelationshipList.this, 0.23333333F));
                contentView.setGravity(Gravity.CENTER);
                contentView.setTextColor(getResources().getColor(R.color.black));
                contentView.setText("\n你要全部删除本页面的人吗？");
                contentView.setTextColor(getResources().getColor(R.color.black));

                dialog.setMiddleContentView(contentView);
                dialog.setCancle("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The loading dialog shows before the request and is dismissed in both delData
                // callbacks.
                dialog.setOK("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.show();
                        delData();
                    }
                });
                dialog.show();
            }
        }, 0, "  清空  ");
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
        setNavRightButtonBackground(R.drawable.textview_border);

        // Must run before getListData, which reads the static fromPath it sets.
        getFrom(getIntent().getStringExtra("0"));
        // initView uses relationship_rv, so the view lookup has to come first.
        findViewById();
        initView();
        getListData();

    }

    @Override
    protected void findViewById() {
        relationship_rv = (RecyclerView) findViewById(R.id.relationship_rv);
    }

    @Override
    protected void initView() {
        //页面的焦点获取
        relationship_rv.setFocusable(true);
        relationship_rv.setFocusableInTouchMode(true);
        relationship_rv.requestFocus();

        relationship_rv.setAdapter(mAdapter = new
                RelationshipListAdapter(this, relationship_rv));
        relationship_rv.setLayoutManager(new
                LinearLayoutManager(getBaseContext()));

        // Paging on scroll: once the list can no longer scroll down, another page is requested, if
        // the paging state allows it.
        relationship_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    // Scrolling at the bottom starts no load while the page number is still 1.
                    if (page.getPageNo().intValue() != 1) {
                        // onScrolled can fire many times at the bottom. isLoading stops repeated
                        // loads while a page request is pending.
                        if (page.hasNextPage() && !isLoading) {
                            // getListData reads the page number into its parameters at once, so
                            // the request uses the number from before nextPage runs.
                            getListData();
                            page.nextPage();
                        }
                    }
                }
            }
        });
        log = "";
        amount = 0;
    }

    /**
     * Each label phrase is tested on its own, not as else-if, so a later match would overwrite an
     * earlier one. If no phrase matches, the statics keep the values from an earlier call.
     */
    public void getFrom(String from) {
        if (from.indexOf("我关注的人") != -1) {
            fromType = 1;
            fromPath = "/HuDong/IFocusOn";
            delPath = "/hudong/ClearFocusOn";

        }
        if (from.indexOf("关注我的人") != -1) {
            fromType = 2;
            fromPath = "/HuDong/FocusOnMe";
            delPath = "/hudong/ClearFocusOnBy";

        }
        if (from.indexOf("我看过的人") != -1) {
            fromType = 3;
            fromPath = "/HuDong/ISeen";
            delPath = "/hudong/ClearISeen";

        }
        if (from.indexOf("看过我的人") != -1) {
            fromType = 4;
            fromPath = "/HuDong/SeenMe";
            delPath = "/hudong/ClearSeenMe";

        }
        // The last two lists get an empty delete path, so clearing them posts to an empty path.
        if (from.indexOf("让我注册的人") != -1) {
            fromType = 5;
            fromPath = "/UserFriendChain/MyIntro";
            delPath = "";
        }
        if (from.indexOf("我让注册的人") != -1) {
            fromType = 6;
            fromPath = "UserFriendChain/IntroMe";
            delPath = "";
        }
    }

    /**
     * Full reload: drops shown rows and paging state, then fetches the first page again.
     */
    public void 刷新() {
        mAdapter.removeAllData();
        page = new Guanzhu(1, 16);
        getListData();
    }

    /**
     * Lowers nowNum by one before writing it. delData sets nowNum to 1 first, so after clearing
     * the title reads, for example, "我关注的人（0人）".
     */
    public void setTitle() {
        nowNum--;
        if (getIntent().getStringExtra("0").indexOf("我关注的人") != -1) {
            setNavTitleText("我关注的人（" + nowNum + "人）");

        }
        if (getIntent().getStringExtra("0").indexOf("关注我的人") != -1) {
            setNavTitleText("关注我的人（" + nowNum + "人）");

        }
        if (getIntent().getStringExtra("0").indexOf("我看过的人") != -1) {
            setNavTitleText("我看过的人（" + nowNum + "人）");

        }
        if (getIntent().getStringExtra("0").indexOf("看过我的人") != -1) {
            setNavTitleText("看过我的人（" + nowNum + "人）");

        }
        if (getIntent().getStringExtra("0").indexOf("让我注册的人") != -1) {
            setNavTitleText("让我注册的人（" + nowNum + "人）");

        }
        if (getIntent().getStringExtra("0").indexOf("我让注册的人") != -1) {
            setNavTitleText("我让注册的人（" + nowNum + "人）");

        }
    }

    /**
     * Posts UserID and AuthCode to delPath. Only on success are the rows, page state and count
     * reset. On error, both dialogs close and the list stays as it was.
     */
    private void delData() {
        // Recomputes the statics from this activity's own label, since another instance may have
        // changed delPath since onCreate.
        getFrom(getIntent().getStringExtra("0"));
        GHttpLoad<Integer> load = new GHttpLoad<Integer>(delPath, this, Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                loadingDialog.dismiss();
                dialog.dismiss();
                nowNum = 1;
                mAdapter.removeAllData();
                mAdapter.notifyDataSetChanged();
                page = new Guanzhu(1, 16);
                // Sets a static flag on MyActivity after a successful clear.
                MyActivity.need_re_ren = true;
                setTitle();
            }
        };
        load.setOnErrorListener(new GHttpLoad.onErrorListener() {
            @Override
            public void onError(String errorContent) {
                loadingDialog.dismiss();
                dialog.dismiss();
            }
        });
        load.addParam("UserID", UserInfor.getUserID(this));
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        load.parallel();
    }

    private void getListData() {
        // Sends the current page number, page size and the last ReqID from page, with the user's
        // ID and AuthCode. The request parameters are added when this method runs, not when the
        // response arrives.
        GHttpLoad<Guanzhu> load = new GHttpLoad<Guanzhu>(fromPath, getBaseContext(),
                Guanzhu.class) {
            @Override
            public void postExecute(Guanzhu guanzhu) {
                isLoading = false;
                // The title uses the total amount from the response, not the number of rows loaded
                // so far.
                nowNum = guanzhu.getAmount();
                if (getIntent().getStringExtra("0").indexOf("我关注的人") != -1) {
                    setNavTitleText("我关注的人（" + guanzhu.getAmount() + "人）");

                }
                if (getIntent().getStringExtra("0").indexOf("关注我的人") != -1) {
                    setNavTitleText("关注我的人（" + guanzhu.getAmount() + "人）");

                }
                if (getIntent().getStringExtra("0").indexOf("我看过的人") != -1) {
                    setNavTitleText("我看过的人（" + guanzhu.getAmount() + "人）");

                }
                if (getIntent().getStringExtra("0").indexOf("看过我的人") != -1) {
                    setNavTitleText("看过我的人（" + guanzhu.getAmount() + "人）");

                }
                if (getIntent().getStringExtra("0").indexOf("让我注册的人") != -1) {
                    setNavTitleText("让我注册的人（" + guanzhu.getAmount() + "人）");

                }
                if (getIntent().getStringExtra("0").indexOf("我让注册的人") != -1) {
                    setNavTitleText("我让注册的人（" + guanzhu.getAmount() + "人）");

                }

                // Updates the paging state from the response, which the scroll listener checks
                // through hasNextPage and getPageNo.
                page.setPageInfo(guanzhu);
                // New entities are passed to the adapter.
                mAdapter.onDateChange(guanzhu.getEntity());
            }

            // Clearing the flag on failure lets a later scroll try the load again.
            @Override
            public void onErrorExecute() {
                isLoading = false;
            }


        };
        load.addParam("UserID", UserInfor.getUserID(this));
        load.addParam("PageNo", page.getPageNo());
        load.addParam("PageSize", page.getPageSize());
        load.addParam("ReqID", page.getLastReqID());
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        // Set before parallel so a scroll event during the request sees the load as pending.
        isLoading = true;
        load.parallel();
    }
}
