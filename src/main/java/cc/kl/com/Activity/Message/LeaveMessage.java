/*
 * Shows a paged list of messages for a user and lets the viewer post a new message, a private one
 * or a reply. The intent extras drive the screen: userId picks whose messages are listed and who
 * receives new ones, title sets the heading, and prefix opens a compose dialog at start and is put
 * in front of text sent by sendMsg. findViewById wires the views and loads the first page,
 * scrolling to the bottom fetches later pages, and onRefresh resets paging and clears the adapter
 * before loading again. The input field's tag decides which endpoint and privacy flag a send uses.
 */
package cc.kl.com.Activity.Message;

import RaldaTor.evnotec.online.Guangchang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MyField.ZiLiaoListFragment;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.DensityUtils;
import valdaTor.RefreshLayoutOption;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import evnotec.online.gViews.GSnackBar;

/**
 * 他人给自己的留言和回复
 */
public class LeaveMessage extends ActivityBase implements sendMsgPrepare {

    private RecyclerView recyclerView;
    private qiaoqiaohuaAdapter mAdapter;
    /**
     * Page size for every list request; onRefresh reuses it when it rebuilds page.
     */
    int pageSize = 15;
    /**
     * Paging state shared by getListData, the scroll listener and onRefresh; onRefresh replaces
     * the object with a new one at page 1.
     */
    Guangchang page = new Guangchang(1, pageSize);
    private SwipeRefreshLayout mSwipeLayout;
    private TextView 留言悄悄话发送;
    /**
     * The one input field for every kind of send; its tag holds the kind (留言, 悄悄话 or a title
     * containing 回复), which the click handler, sendMsg and the response handlers read.
     */
    private EditText 留言悄悄话输入框;
    /**
     * Container of the input bar; it is hidden after a send only when there is no userId extra.
     */
    private View editLayout;

    /**
     * 去他人空间留言
     *
     * @param context
     */
    public static void goOthers(Context context, Integer userId, String title, String Name) {
        // Any user ID other than -1 opens this screen with the extras below; -1 sends the user to
        // LoginActivity instead.
        if (UserInfor.getUserID(context).intValue() != -1) {
            Intent intent = new Intent(context, LeaveMessage.class);
            intent.putExtra("userId", userId);
            intent.putExtra("title", title);
            // Besides being put in front of the sent text, the presence of prefix makes onCreate
            // open the compose dialog at once.
            intent.putExtra("prefix", "我在你的空间" + Name + "中留言：\n");
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a title extra the heading reads as messages others left for the current user.
        if (getIntent().getStringExtra("title") == null) {
            setNavTitleText("别人给我的留言");
        } else {
            setNavTitleText(getIntent().getStringExtra("title"));
        }
        addViewFillInRoot(R.layout.activity_liuyan);
        setNavBackButton();
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
        findViewById();
        // A non-zero userId shows the input bar at once, tagged for a plain message; with 0 the
        // bar stays as laid out until sendMsgPrepare shows it.
        if (getIntent().getIntExtra("userId", 0) != 0) {
            留言悄悄话输入框.setTag("留言");
            留言悄悄话输入框.setHint("请输入留言");
            留言悄悄话输入框.setText("");
            editLayout.setVisibility(View.VISIBLE);
        }

        // goOthers always sets prefix, so arriving through it opens the compose dialog straight
        // away.
        if (getIntent().getStringExtra("prefix") != null) {
            showDialog(ZiLiaoListFragment.Type.编辑登录提示);
        }
    }

    /**
     * Kept as a field so the send paths can dismiss it and clear the reference afterwards.
     */
    private KlDialog klDialog;

    /**
     * Builds the dialog around a white text box sized as fractions of the window width through
     * SetView, e.g. a box height of 0.57361114 of the width.
     */
    private void showDialog(final ZiLiaoListFragment.Type type) {
        klDialog = new KlDialog(this);
        klDialog.setBackGround(getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
        final EditText edittext = new EditText(this);
        edittext.setBackgroundColor(getResources().getColor(R.color.white));
        edittext.setPadding(SetView.WindowsWidthMultiple(this, 0.013888889f), 0, 0, 0);
        edittext.setGravity(Gravity.LEFT);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.042688888f), edittext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(this, 0.57361114f));
        layoutParams.setMargins(DensityUtils.dip2px(this, 20), DensityUtils.dip2px(this, 20), DensityUtils.dip2px(this, 20), 0);
        edittext.setLayoutParams(layoutParams);
        klDialog.setRightAngle();
        klDialog.setTopmargin(SetView.WindowsWidthMultiple(this, 0.07361111f));
        klDialog.setMiddleContentView(edittext);
        klDialog.setOK("留言", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String s = edittext.getText().toString().trim();
                // Only the 编辑登录提示 type sends; the dialog stays open here, and sendMsg or its
                // response handler closes it. Any other type just closes the dialog.
                switch (type) {
                    case 编辑登录提示:
                        sendMsg(edittext.getText().toString().trim());
                        break;
                    default:
                        klDialog.dismiss();
                }
            }
        });
        klDialog.setCancle("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klDialog.dismiss();
            }
        }, getResources().getDrawable(R.drawable.dialog_buttonbg_iwhiteopink5dp));
        klDialog.show();
    }

    @Override
    public void sendMsgPrepare(String title) {
        留言悄悄话输入框.setEnabled(true);
            留言悄悄话输入框.setFocusable(true);
            留言悄悄话输入框.setFocusableInTouchMode(true);
            // The plain requestFocus happens only without a userId extra; requestFocusFromTouch
            // runs either way.
            if (getIntent().getIntExtra("userId", 0) == 0) {
                留言悄悄话输入框.requestFocus();
            }
            留言悄悄话输入框.requestFocusFromTouch();
            留言悄悄话输入框.selectAll();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput opens the keyboard and leaves it open if it is already showing.
        if (imm != null) {
            // 这里给它设置了弹出
            // 可以用showSoftInput或hideSoftInput单独弹出或隐藏输入法
            imm.showSoftInput(留言悄悄话输入框, InputMethodManager.SHOW_IMPLICIT);
        }
        // A tag containing 回复 routes the next send to sendRMsg, and one containing 悄悄话 sends
        // privately.
        留言悄悄话输入框.setTag(title);
        留言悄悄话输入框.setHint("请输入" + title);
        留言悄悄话输入框.setText("");
        editLayout.setVisibility(View.VISIBLE);

    }


    /**
     * @param content 发送原创消息 private/public
     */
    private void sendMsg(String content) {
        // Posts to /Say/Add; postExecute does nothing, so all feedback to the user comes from
        // onError.
        GHttpLoad<Integer> mGHttpLoad = new GHttpLoad<Integer>("/Say/Add", getBaseContext(), Integer.class) {
            @Override
            public void postExecute(Integer o) {
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // Code A00031 shows a members-only notice and leaves the dialog open; any other
                // code shows a sent notice picked by the tag, closes the compose dialog and
                // reloads the list from page 1.
                if (errMsg.equals("A00031")) {
                    DialogHelper.oneLineDialog(LeaveMessage.this, "\n只有正式会员才可以发消息 !");
                    return;
                } else {
                    // The notice text needs the tag to equal 悄悄话 exactly, while the private flag
                    // below only needs it to contain 悄悄话.
                    if (留言悄悄话输入框.getTag().toString().equals("悄悄话")) {
                        DialogHelper.oneLineDialog(LeaveMessage.this, "\n报告主人：发送悄悄话成功了 !");
                    } else {
                        DialogHelper.oneLineDialog(LeaveMessage.this, "\n报告主人：发送留言成功了 !");
                    }

                    if (klDialog != null) {
                        klDialog.dismiss();
                        klDialog = null;
                    }
                    onRefresh();
                }
            }
        };
        mGHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        mGHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        // The recipient is the userId extra, falling back to an int extra under the key "0", then
        // to 0.
        mGHttpLoad.addParam("ToUserID", getIntent().getIntExtra("userId", getIntent().getIntExtra( "0", 0)));
        mGHttpLoad.addParam("ShowType", 0);
        // A tag containing 悄悄话 sends with IsPrivate 1; PubFrom is 2 either way.
        if (留言悄悄话输入框.getTag().toString().contains("悄悄话")) {
            mGHttpLoad.addParam("IsPrivate", 1);
            mGHttpLoad.addParam("PubFrom", 2);
        } else {
            mGHttpLoad.addParam("IsPrivate", 0);
            mGHttpLoad.addParam("PubFrom", 2);
        }
        // The sent text is prefix plus content, e.g. the prefix from goOthers followed by the
        // typed text on the next line.
        StringBuilder sb = new StringBuilder();
        if (getIntent().getStringExtra("prefix") != null) {
            sb.append(getIntent().getStringExtra("prefix"));
        }
        sb.append(content);
        mGHttpLoad.addParam("CTxt", sb.toString());
        // Screens opened with a userId keep the input bar; others hide it after sending.
        if (getIntent().getIntExtra("userId", 0) == 0) {
            editLayout.setVisibility(View.GONE);
        }
        // The field is cleared and the keyboard hidden before the empty check, so even an empty
        // send resets the input.
        留言悄悄话输入框.setText("");
        hideInputMethodManager();
        // Both callers trim, so text of only spaces arrives empty here; nothing is sent and only
        // the dialog is closed.
        if (content.isEmpty()) {
            if (klDialog != null) {
                klDialog.dismiss();
                klDialog = null;
            }
            return;
        }
        mGHttpLoad.parallel();
    }


    /**
     * 发送回复消息
     */
    private void sendRMsg() {
        // Posts a reply to /Say/RAdd with the same response handling as sendMsg. It targets the
        // SayID from the int extra under key "0", adds no prefix, does not clear the field, and
        // starts the request before it hides the bar.
        GHttpLoad<Integer> mGHttpLoad = new GHttpLoad<Integer>("/Say/RAdd", this, Integer.class) {
            @Override
            public void postExecute(Integer o) {

            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                if (errMsg.equals("A00031")) {
                    DialogHelper.oneLineDialog(LeaveMessage.this, "\n只有正式会员才可以发消息 !");
                    return;
                } else {
                    if (留言悄悄话输入框.getTag().toString().equals("悄悄话")) {
                        DialogHelper.oneLineDialog(LeaveMessage.this, "\n报告主人：发送悄悄话成功了 !");
                    } else {
                        DialogHelper.oneLineDialog(LeaveMessage.this, "\n报告主人：发送留言成功了 !");
                    }

                    if (klDialog != null) {
                        klDialog.dismiss();
                        klDialog = null;
                    }
                    onRefresh();
                }
            }
        };
        mGHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        mGHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        mGHttpLoad.addParam("CTxt", 留言悄悄话输入框.getText().toString().trim());
        mGHttpLoad.addParam("SayID", getIntent().getIntExtra("0", 0));
        mGHttpLoad.parallel();
        if (getIntent().getIntExtra("userId", 0) == 0) {
            editLayout.setVisibility(View.GONE);
        }
        hideInputMethodManager();
    }

    @Override
    protected void findViewById() {
        // The click listener reads the input field only when clicked, after it has been looked up
        // below; getListData at the end needs mAdapter and mSwipeLayout already set.
        留言悄悄话发送 = (TextView) findViewById(R.id._liuyan_悄悄话发送);
        留言悄悄话发送.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the untrimmed text, so spaces pass here and reach sendMsg
                // as an empty string, which sends nothing.
                if (!留言悄悄话输入框.getText().toString().equals("")) {
                    // A tag containing 回复 sends a reply; every other tag sends a new message.
                    if (留言悄悄话输入框.getTag().toString().contains("回复")) {
                        sendRMsg();
                    } else {
                        sendMsg(留言悄悄话输入框.getText().toString().trim());
                    }
                } else {
                    GSnackBar.make(留言悄悄话输入框, "发送内容不能为空");
                }
            }
        });

        留言悄悄话输入框 = (EditText) findViewById(R.id._liuyan_悄悄话);
        editLayout = findViewById(R.id.layout_edit);
        recyclerView = (RecyclerView) findViewById(R.id._liuyan_RecycleView);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setAdapter(mAdapter = new qiaoqiaohuaAdapter(this, recyclerView, 1));
        mAdapter.messageType = 2;
        mAdapter.set显示对谁谁谁说(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more when the list cannot scroll further down, the page number is not 1,
                // more pages exist and no load is showing. getListData reads the page number
                // before nextPage advances it.
                if (!recyclerView.canScrollVertically(1) && page.getPageNo() != 1) {
                    if (page.hasNextPage() && !mSwipeLayout.isRefreshing()) {
                        getListData();
                        page.nextPage();
                    }
                }
            }
        });

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeLayout.setFocusable(true);
        mSwipeLayout.setFocusableInTouchMode(true);
        mSwipeLayout.requestFocus();
        // Pull to refresh runs the activity's onRefresh, which resets paging.
        RefreshLayoutOption.init(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LeaveMessage.this.onRefresh();
            }
        });

        // First page load, using page 1 from the field initializer.
        getListData();
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = new Guangchang(1, pageSize);
        mAdapter.removeAllData();
        mAdapter.notifyDataSetChanged();
        getListData();
    }

    /**
     * Requests one page of /Say/Show for SayUserID, which is the userId extra or the current user
     * without one. On success the page state is updated from the response and its entries are
     * appended to the adapter; success and error both stop the spinner.
     */
    private void getListData() {
        GHttpLoad<Guangchang> mGHttpLoad = new GHttpLoad<Guangchang>("/Say/Show", LeaveMessage.this, Guangchang.class) {
            @Override
            public void onErrorExecute() {
                mSwipeLayout.setRefreshing(false);
            }

            @Override
            public void postExecute(Guangchang guangchang) {
                mSwipeLayout.setRefreshing(false);
                page.setPageInfo(guangchang);
                mAdapter.onDateChange(guangchang.getEntity());
            }
        };
        mGHttpLoad.addParam("SWV", 1);
        mGHttpLoad.addParam("See", 0);
        mGHttpLoad.addParam("SayUserID", getIntent().getIntExtra("userId", UserInfor.getUserID(this)));
        mGHttpLoad.addParam("PubFrom", 2);
        mGHttpLoad.addParam("PageNo", page.getPageNo());
        mGHttpLoad.addParam("PageSize", page.getPageSize());
        mGHttpLoad.addParam("ReqID", page.getLastReqID());
        mGHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        mGHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        // The spinner is set before the request starts, and while it shows the scroll listener
        // starts no further load.
        mSwipeLayout.setRefreshing(true);
        mGHttpLoad.parallel();
    }
}
