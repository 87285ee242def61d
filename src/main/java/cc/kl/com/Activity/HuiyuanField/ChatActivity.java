/*
 * Runs a one-to-one chat screen with the member whose name, avatar URL and id arrive as intent
 * extras "0", "1" and "2". Messages come from "/FollowChat/Show" one page at a time: older pages
 * are inserted at the top when the user pulls up, and sending, deleting or returning from a
 * launched screen clears the list and reloads from page 1. A background Looper thread owns the
 * static handler; photo uploads post to it when they finish, and it hands the reload back to the
 * UI thread. The emoji grid, the phrase grid and the function-button row share the bottom area,
 * and each action hides the others.
 */
package cc.kl.com.Activity.HuiyuanField;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.yuehui.YuehuiActivity;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Activity.More.CustomLinearLayoutManager;
import cc.kl.com.Activity.yuanquan.Wodezuji;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Main.initinitImageLoader;
import cc.kl.com.kl.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.Evnotec;
import evnotec.online.checkV.HttpGetFile;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;
import http.evnotec.online.GHttpPostFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

import org.json.JSONObject;

/**
 * 聊天主界面
 */
public class ChatActivity extends ActivityBase implements View.OnClickListener{

    /**
     * The plus and emoji buttons toggle with the send text: the text watcher shows either sendTv
     * or jiahao, never both.
     */
    private ImageView jiahao, biaoqing;
    private TextView sendTv;
    private EditText chatEt;

    private RecyclerView mRecyclerView;

    /**
     * Static, so each new ChatActivity's thread overwrites it. It is assigned on that thread, so
     * it is set only once the thread has run, not when onCreate returns.
     */
    private static ChatActivity.msgHandler sHandler;

    /** The Looper of the thread started in onCreate; quit in onDestroy. */
    private volatile Looper mLooper;

    /**
     * Filled from intent extras "1" and "2" in onCreate. userID is the other member's id, and 0
     * closes the screen.
     */
    private String userName = "", phoneUrl = "";
    private int userID = 0;
    /**
     * Pagination state shared by every load. Resetting it to page 1 and emptying the adapter is
     * the reload pattern used after send, delete and activity results. Static fields initialise
     * before instance fields, so pageSize is already 15 here.
     */
    private ChatEntity page = new ChatEntity(1, pageSize);
    private static int pageSize = 15;
    private ChatAdapter mAdapter;

    private GridView chat_bq_gv;
    private RecyclerView chat_dy_rv;
    private ChatBQAdapter bqAdapter;  //表情
    private DYAdapter dyAdapter;   //短语
    /**
     * The function-button row. It stays hidden while the text field has focus.
     */
    LinearLayout gongnenganniu_ll;
    ImageView  chat_cz_iv, chat_sh_iv,chat_yh_iv,chat_wz_iv,chat_dy_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read by numeric string keys. userID defaults to 0 when the key is absent,
        // which is caught just below.
        userName = getIntent().getStringExtra("0");
        phoneUrl = getIntent().getStringExtra("1");
        userID = getIntent().getIntExtra("2", 0);
        // Without a partner id no request can be built, so the activity finishes before any layout
        // is inflated.
        if (userID == 0) {
            finish();
            return;
        }

        addViewFillInRoot(R.layout.activity_chat);
        setNavTitleText("与" + userName + "的聊天");
        setNavBackButton();

        // Must run before initView and setAdapter, because both dereference the view fields
        // assigned here.
        findViewById();

        initView();

        // This builds a separate thread with its own Looper. msgHandler is created on it;
        // handleMessage hands the reload it starts to the UI thread, which owns the list.
        new Thread() {
            public void run() {
                super.run();
                Looper.prepare();
                mLooper = Looper.myLooper();
                sHandler = new msgHandler();
                Looper.loop();
            }
        }.start();

        // setAdapter has to come before netRequest, which calls mAdapter.setUpFetching straight
        // away.
        setAdapter();

        netRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag stays true only while this screen is in the foreground, and onPause
        // clears it.
        MainActivity.inChat = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.inChat = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sHandler is left as it is: an upload that finishes after this still posts to it, and
        // a message to a quit looper is dropped.
        Looper looper = mLooper;
        if (looper != null) {
            looper.quit();
        }
    }

    @Override
    protected void findViewById() {
        mRecyclerView = findViewById(R.id.chatRv);
        chatEt = findViewById(R.id.chatEt);
        sendTv = findViewById(R.id.sendTv);
        chat_bq_gv = (GridView) findViewById(R.id.chat_bq_gv);
        chat_dy_rv = (RecyclerView) findViewById(R.id.chat_dy_rv);

        jiahao = findViewById(R.id.jiahao);
        biaoqing = findViewById(R.id.biaoqing);
        gongnenganniu_ll = findViewById(R.id.gongnenganniu_ll);
        chat_cz_iv = findViewById(R.id.chat_cz_iv);
        chat_sh_iv = findViewById(R.id.chat_sh_iv);
        chat_yh_iv = findViewById(R.id.chat_yh_iv);
        chat_wz_iv = findViewById(R.id.chat_wz_iv);
        chat_dy_iv = findViewById(R.id.chat_dy_iv);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // Loads the partner's avatar from the URL passed in extra "1", and just below loads the
        // signed-in user's own avatar from stored user info. Both use the rounded request options.
        Glide
        .with(this)
        .load(phoneUrl)
        .apply(ImageOptions.getRoundedRequestOption(this))
        .into((ImageView) findViewById(R.id.byUserHeadIv));

        Glide.with(this)
        .load(UserInfor.getAllUserInfo(this).getOHeadPic())
        .apply(ImageOptions.getRoundedRequestOption(this))
        .into((ImageView) findViewById(R.id.userHeadIv));

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is dropped here. After a successful send, sendMsg's success callback
                // clears the field.
                String msg = chatEt.getText().toString();
                if (ObjectUtils.isEmpty(msg))
                    return;
                sendMsg(msg);
            }
        });

        //文字编辑
        chatEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Toggles between the send button and the plus button, so the plus menu can only
                // be opened while the field is empty.
                if (s.length() > 0) {
                    sendTv.setVisibility(View.VISIBLE);
                    jiahao.setVisibility(View.GONE);
                } else {
                    sendTv.setVisibility(View.GONE);
                    jiahao.setVisibility(View.VISIBLE);
                }
            }
        });
        chatEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus collapses all three bottom panels so they do not sit under the
                // soft keyboard.
                if (hasFocus) {
                    gongnenganniu_ll.setVisibility(View.GONE);
                    chat_dy_rv.setVisibility(View.GONE);
                    chat_bq_gv.setVisibility(View.GONE);
                }
            }
        });
        chatEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_bq_gv.setVisibility(View.GONE);
                gongnenganniu_ll.setVisibility(View.GONE);
                chat_dy_rv.setVisibility(View.GONE);
                // The plus and emoji buttons make the field non-focusable. A non-focusable
                // EditText still gets click events, so the click restores focusability, requests
                // focus and calls activeInputMethodManager.
                if (!chatEt.isFocusable()) {
                    chatEt.setFocusable(true);
                    chatEt.setFocusableInTouchMode(true);
                    chatEt.requestFocus();
                    activeInputMethodManager(chatEt);
                }
            }
        });
        findViewById(R.id.byUserHeadIv)
        .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the partner's profile with userID. The same jump is wired to each
                // message's avatar in setAdapter.
                ActivityUtils.activityJump(ChatActivity.this, HuiyuanActivity.class, false, true, userID);
            }
        });
        mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_bq_gv.setVisibility(View.GONE);
                gongnenganniu_ll.setVisibility(View.GONE);
                chat_dy_rv.setVisibility(View.GONE);
            }
        });

        // These buttons go to this activity's onClick switch, which dispatches on view id.
        jiahao.setOnClickListener(this);  //加号
        biaoqing.setOnClickListener(this);  //表情
        chat_cz_iv.setOnClickListener(this);  //从相册中选取
        chat_sh_iv.setOnClickListener(this);  //送花
        chat_yh_iv.setOnClickListener(this);  //约会
        chat_wz_iv.setOnClickListener(this);
        chat_dy_iv.setOnClickListener(this);  //短语

    }


    private void setAdapter() {


        // The adapter gets the partner's avatar URL and the user's own head picture, presumably so
        // it can draw each side of the conversation.
        mAdapter = new ChatAdapter(phoneUrl,UserInfor.getAllUserInfo(this).getHeadPic());
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which after a reload starts with
                // the oldest loaded page.
                ChatEntity.Entity entity = (ChatEntity.Entity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.byUserHeadIv:
                        ActivityUtils.activityJump(ChatActivity.this, HuiyuanActivity.class, false, true, userID);
                        break;
                    case R.id.msgIv:
                        ImageShowHelper.showBigImage(ChatActivity.this, entity.getPic().getBigPic());
                        break;
                    case R.id.deleteIv:
                        // Deleting by sayID triggers a full reload from page 1 once the server
                        // confirms.
                        msgDel(entity.getSayID());
                        break;
                }
            }
        });
        // Pulling past the top requests the next page. netRequest prepends its result, so older
        // messages appear above the current ones.
        mAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                netRequest();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setScrollEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        // This second setLayoutManager call replaces the custom manager set just above, so the
        // list uses a plain vertical LinearLayoutManager with stackFromEnd, which fills from the
        // bottom like a chat.
        LinearLayoutManager notLoopLinearLayoutManager = new LinearLayoutManager(this);
        notLoopLinearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(notLoopLinearLayoutManager);


        // Any touch on the list hides whichever bottom panels are open.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (chat_bq_gv.getVisibility() == View.VISIBLE) {
                    chat_bq_gv.setVisibility(View.GONE);
                }
                if (gongnenganniu_ll.getVisibility() == View.VISIBLE) {
                    gongnenganniu_ll.setVisibility(View.GONE);
                }
                if (chat_dy_rv.getVisibility() == View.VISIBLE) {
                    chat_dy_rv.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and item clicks still fire.
                return false;
            }
        });

        bqAdapter = new ChatBQAdapter(this);
        chat_bq_gv.setAdapter(bqAdapter);
        // bqstrs_rids and bqstrs are parallel arrays of 53 entries each. A tap at index i shows
        // image i and appends tag i to the text.
        bqAdapter.append(bqstrs_rids);
        bqAdapter.setmCusOnItemClickListener(new ChatBQAdapter.CusOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String s = chatEt.getText().toString();
                // The tag is appended to the field's current text and is not sent, unlike phrases,
                // which are sent at once.
                chatEt.setText(s + bqstrs[position]);
            }
        });

        dyAdapter = new DYAdapter(this);
        chat_dy_rv.setAdapter(dyAdapter);
        chat_dy_rv.setLayoutManager(new GridLayoutManager(this, 3));
        // dystrs_rids and dystrs are parallel arrays of 32 entries each, and position maps one
        // onto the other.
        dyAdapter.append(dystrs_rids);
        dyAdapter.setmCusOnItemClickListener(new DYAdapter.CusOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A phrase tap sends its tag string straight away through sendMsg, then collapses
                // the phrase grid and the button row.
                sendMsg(dystrs[position]);
                chat_dy_rv.setVisibility(View.GONE);
                gongnenganniu_ll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes index 0 once for each item counted at entry, then notifies once. For 3 items that is
     * three remove(0) calls and one refresh, leaving the list empty.
     */
    public void removeAllData() {
        int old = mAdapter.getData().size();
        for (int i = 0; i < old; i++)
            mAdapter.getData().remove(0);
        mAdapter.notifyDataSetChanged();
    }

    private void netRequest() {
        // Marks an upward fetch as in progress. The success and error callbacks both clear it.
        mAdapter.setUpFetching(true);
        //正常数据请求
        GHttpLoad<ChatEntity> first = new GHttpLoad<ChatEntity>("/FollowChat/Show", initinitImageLoader.mContext, ChatEntity.class) {
            @Override
            public void postExecute(final ChatEntity data) {
                mAdapter.setUpFetching(false);
                // Stores the paging info from the response in page. hasNextPage and getPageNo
                // below read the state left by this call.
                page.setPageInfo(data);
                // Inserting at index 0 puts each newly fetched page above the messages already
                // shown.
                mAdapter.addData(0, data.getEntity());  //添加数据
                // Upward fetching stays enabled only while page reports more pages. On error it is
                // turned off entirely.
                mAdapter.setUpFetchEnable(page.hasNextPage());  //是否可以继续上拉加载更多数据

                // After setPageInfo, a page number of 2 marks the first page loaded since a reset.
                // Only then does the code wait 200 ms and scroll to the last item of that page,
                // for example index 14 when 15 messages came back.
                if (page.getPageNo() == 2) {
                    try {
                        Thread.sleep(200);
                        mRecyclerView.scrollToPosition(data.getEntity().size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorExecute() {
                // On failure both flags are cleared, so no further pull-up fetch is offered until
                // a reload re-enables it.
                mAdapter.setUpFetching(false);
                mAdapter.setUpFetchEnable(false);
            }
        };
        // ByUserID carries the signed-in user and UserID the chat partner. sendMsg uses the same
        // pairing.
        first.addParam("ByUserID", UserInfor.getUserID(this));
        first.addParam("AuthCode", UserInfor.getAuthCode(initinitImageLoader.mContext));
        first.addParam("UserID", userID);
        first.addParam("PageNo", page.getPageNo()); //当前页的编号，如1
        first.addParam("PageSize", page.getPageSize());  // 每页条数
        // Issues the request asynchronously. Results arrive through postExecute or onErrorExecute.
        first.parallel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jiahao://加号
                // Opening the plus row hides the emoji grid, makes the field non-focusable and
                // hides the keyboard, so tapping the field later goes through its click listener
                // to bring input back.
                chat_bq_gv.setVisibility(View.GONE);
                gongnenganniu_ll.setVisibility(View.VISIBLE);
                chatEt.setFocusable(false);
                chatEt.setFocusableInTouchMode(false);
                chatEt.requestFocus();
                hideInputMethodManager();
                break;
            case R.id.biaoqing://表情
                chat_bq_gv.setVisibility(View.VISIBLE);
                gongnenganniu_ll.setVisibility(View.GONE);
                chat_dy_rv.setVisibility(View.GONE);
                chatEt.setFocusable(false);
                chatEt.setFocusableInTouchMode(false);
                chatEt.requestFocus();
                hideInputMethodManager();
                break;
            // Opens the photo-source popup and hides the button row and the phrase grid. The
            // popup's callbacks do the upload.
            case R.id.chat_cz_iv: //拍照
                showSelectImg(view,1);
                gongnenganniu_ll.setVisibility(View.GONE);
                chat_dy_rv.setVisibility(View.GONE);
                break;
            case R.id.chat_sh_iv: // 送花
                // The flower, date and footprint screens all use request code 100, and
                // onActivityResult answers that code with a full reload.
                Intent intent = new Intent(this, SendFlowerActivity.class);
                intent.putExtra("user", userID);
                startActivityForResult(intent, 100);
                gongnenganniu_ll.setVisibility(View.GONE);
                chat_dy_rv.setVisibility(View.GONE);
                break;
            case R.id.chat_yh_iv: //约会
                Intent intent_yuehui = new Intent(this, YuehuiActivity.class);
                intent_yuehui.putExtra("UserID", userID);
                gongnenganniu_ll.setVisibility(View.GONE);
                chat_dy_rv.setVisibility(View.GONE);
                startActivityForResult(intent_yuehui, 100);
                break;
            case R.id.chat_wz_iv:
                Intent intent_wodezuji = new Intent(this, Wodezuji.class);
                intent_wodezuji.putExtra("UserID", userID);
                gongnenganniu_ll.setVisibility(View.GONE);
                chat_dy_rv.setVisibility(View.GONE);
                startActivityForResult(intent_wodezuji, 100);
                break;
            case R.id.chat_dy_iv: //短语
                // The phrase button toggles its grid without touching the other panels.
                if (chat_dy_rv.getVisibility() == View.VISIBLE) {
                    chat_dy_rv.setVisibility(View.GONE);
                } else {
                    chat_dy_rv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Callers reach the background handler through this static accessor. It returns whatever the
     * most recent onCreate thread assigned, or null before that thread has run.
     */
    public static ChatActivity.msgHandler getHandler() {
        return sHandler;
    }

    @SuppressLint("HandlerLeak")
    public class msgHandler extends Handler {
        /**
         * Whatever the message holds, the handler posts one reload to the UI thread: empty the
         * adapter, reset to page 1, fetch.
         */
        public void handleMessage(Message msg) {
            runOnUiThread(() -> {
                removeAllData();
                page.setPageNo(1);
                netRequest();
            });
        }
    }

    /**
     * Holds the capture helper for the photo in progress. onActivityResult and
     * onRequestPermissionsResult forward to it while it is non-null, and its completion callback
     * sets it back to null.
     */
    private CaptureUtil mCaptureUtil;
    float mPosX, mPosY, mCurPosX, mCurPosY;

    //发放图片
    public void postFollowChat(final int rid) {

        // The whole body, decoding, file write, a 500 ms sleep and building the upload, runs
        // inside the runnable posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Decodes the drawable resource id given by the caller. onActivityResult passes
                // one of the phrase images.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), rid);
                File file = new File(HttpGetFile.getSdCardDirectory() + "/newHead.png");
                BufferedOutputStream out = null;
                try {
                    // The target file is deleted first so the PNG is written fresh to the same
                    // fixed path that the upload below reads.
                    if (file.exists()) file.delete();
                    Evnotec.i("保存之  width=" + bitmap.getWidth() + "   height=" + bitmap.getHeight());
                    File file2 = new File(HttpGetFile.getSdCardDirectory() + "/newHead.png");
                    // If the stream cannot be opened, the catch returns and nothing is uploaded.
                    // The finally block still runs first.
                    out = new BufferedOutputStream(new FileOutputStream(file2));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                    bitmap.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                        bitmap.recycle();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Sleeps 500 ms after the file is closed and before the upload request is built.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Uploads the file at the fixed path and only logs the integer reply. Unlike the
                // camera path, it sends no handler message and starts no reload.
                GHttpPostFile<Integer> followChat = new GHttpPostFile<Integer>("/FollowChat/Upload", HttpGetFile.getSdCardDirectory() + "/newHead.png", ChatActivity.this, Integer.class) {
                    @Override
                    public void postExecute(Integer data) {
                        Evnotec.i("发送文件返回的数据" + data);
                    }
                };
                // UserID is re-read from the intent extra instead of the userID field. Both come
                // from key "2".
                followChat.addParam("UserID", getIntent().getIntExtra("2", 0));
                followChat.addParam("ByUserID", UserInfor.getUserID(ChatActivity.this));
                followChat.addParam("AuthCode", UserInfor.getAuthCode(ChatActivity.this));
                followChat.parallel();
            }
        });

    }

    /**
     * Compresses src into file at quality 100 and returns compress's result. A null or zero-sized
     * bitmap returns false without creating the file.
     */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmptyBitmap(src)) return false;

        OutputStream os;
        boolean ret = false;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // ret is set before close, so if close then throws, the method still returns
            // compress's result.
            ret = src.compress(format, 100, os);
            os.close();
            // The bitmap is recycled only when asked and only if it is not already recycled.
            if (recycle && !src.isRecycled()) src.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * True for null or for a bitmap with a zero width or height. save uses it as its guard.
     */
    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Posts sayMsg to "/FollowChat/Say". On success the list is rebuilt from page 1, so the new
     * message shows up from the server's reply, not from a local insert.
     */
    private void sendMsg(String sayMsg) {
        GHttpLoad<ChatEntity> http = new GHttpLoad<ChatEntity>("/FollowChat/Say", this, ChatEntity.class) {
            @Override
            public void postExecute(ChatEntity data) {
                LogUtils.dTag("[FuckY]", "发送成功");
                // Clearing the text here makes the text watcher swap the send button back to the
                // plus button.
                chatEt.setText("");
                chatEt.setFocusable(false);
                chatEt.setFocusableInTouchMode(false);
                chatEt.requestFocus();
                // The same reset sequence as the handler: empty the adapter, go back to page 1,
                // fetch again.
                removeAllData();
                page.setPageNo(1);
                netRequest();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // An error message equal to this code ends the method after the base handling and
                // shows no dialog.
                if (msg.equals("A00004")) return;
                try {
                    // Other error text is parsed as JSON, and its "OtherData" field is shown in a
                    // dialog when non-empty. Text that is not JSON throws and is only printed.
                    JSONObject json = new JSONObject(msg);
                    String Msg = json.optString("OtherData");
                    if (ObjectUtils.isEmpty(Msg)) return;
                    DialogHelper.oneLineDialog(ChatActivity.this, "\n" + Msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        http.addParam("ByUserID", UserInfor.getUserID(this));
        http.addParam("AuthCode", UserInfor.getAuthCode(this));
        http.addParam("UserID", userID);
        http.addParam("CTxt", sayMsg);
        // The keyboard is hidden before the request starts, not after it succeeds.
        hideInputMethodManager();
        http.parallel();
    }

    /**
     * Asks the server to delete one message by its sayID, then reloads everything from page 1 on
     * success.
     */
    private void msgDel(int sayId) {
        GHttpLoad<Integer> http = new GHttpLoad<Integer>("/FollowChat/Del", this, Integer.class) {
            @Override
            public void postExecute(Integer data) {
                removeAllData();
                page.setPageNo(1);
                netRequest();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        };
        // Here UserID carries the signed-in user's id, whereas the show and say requests send that
        // id as ByUserID and the partner as UserID.
        http.addParam("UserID", UserInfor.getUserID(this));
        http.addParam("AuthCode", UserInfor.getAuthCode(this));
        http.addParam("SayID", sayId);
        http.parallel();
    }

    /**
     * Builds a bottom popup from dialog_select. Two of its rows are hidden and the other two are
     * relabelled as camera and local photo.
     */
    public void showSelectImg(View v, int type) {
        PopupWindow popWnd = new PopupWindow(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_select, null);
        TextView ftpTv = layout.findViewById(R.id.ds_ftp_tv);
        TextView fwzTv = layout.findViewById(R.id.ds_fwz_tv);
        TextView zujiTv = layout.findViewById(R.id.ds_zuji_tv);
        TextView sgrjTv = layout.findViewById(R.id.ds_sgrj_tv);
        TextView qxTv = layout.findViewById(R.id.ds_qx_tv);
        View sgrjLine = layout.findViewById(R.id.ds_sgrj_line);
        View zujiLine = layout.findViewById(R.id.ds_zuji_line);

        // The footprint and diary rows and their divider lines are removed, leaving only the two
        // photo options and cancel.
        zujiTv.setVisibility(View.GONE);
        sgrjTv.setVisibility(View.GONE);
        sgrjLine.setVisibility(View.GONE);
        zujiLine.setVisibility(View.GONE);

        ftpTv.setText("拍照");
        fwzTv.setText("本地照片");

        ftpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a capture helper in camera mode. When it finishes, it clears
                // mCaptureUtil and sends a message to the background handler, which makes the chat
                // reload.
                mCaptureUtil = new CaptureUtil(ChatActivity.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        // Clearing the field stops later activity or permission results from being
                        // forwarded to a finished helper.
                        mCaptureUtil = null;
                        Message msg = new Message();
                        msg.what = 1;
                        // getHandler is static, so this message reaches the handler of whichever
                        // ChatActivity ran onCreate most recently.
                        ChatActivity.getHandler().sendMessage(msg);
                    }
                });
                GSnackBar.make(v, "去拍照");
                popWnd.dismiss();
                if (null != mCaptureUtil) {
                    // Once a local image is ready it posts to the chat upload with the partner id.
                    // If the completion callback has already cleared mCaptureUtil, a new helper is
                    // built just for that post.
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String bigImagePath) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("UserID", ChatActivity.this.getIntent().getIntExtra("2", 0));
                            if (mCaptureUtil == null)
                                mCaptureUtil = new CaptureUtil(ChatActivity.this, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.postFollowChat(params);
                        }
                    });
                }
            }
        });
        fwzTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the camera option, but in pick mode, so the image comes from local
                // storage.
                mCaptureUtil = new CaptureUtil(ChatActivity.this, CaptureUtil.MODE_PICK, SavePhoto2Service.WHERE_LiuYing);
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        mCaptureUtil = null;
                        Message msg = new Message();
                        msg.what = 1;
                        ChatActivity.getHandler().sendMessage(msg);
                    }
                });
                GSnackBar.make(v, "去选照片");
                popWnd.dismiss();
                if (null != mCaptureUtil) {
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String bigImagePath) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("UserID", ChatActivity.this.getIntent().getIntExtra("2", 0));
                            if (mCaptureUtil == null)
                                mCaptureUtil = new CaptureUtil(ChatActivity.this, SavePhoto2Service.WHERE_LiuYing);
                            mCaptureUtil.postFollowChat(params);
                        }
                    });
                }
            }
        });

        qxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });
        // Dims the window to 0.618 alpha while the popup shows, and the dismiss listener below
        // restores full opacity.
        bgAlpha(0.618f);
        popWnd.setOutsideTouchable(true);

        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // dismisses it and runs the dismiss listener.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setContentView(layout);
        popWnd.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        //关闭时恢复背景的透明度
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of this activity's whole window, not only the popup's.
     */
    private void bgAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when both the request code and the result code are 666. The "position" extra,
        // default 0, picks a phrase image, which is then written and uploaded through
        // postFollowChat.
        if (requestCode == 666 && resultCode == 666) {
            chat_bq_gv.setVisibility(View.GONE);
            gongnenganniu_ll.setVisibility(View.GONE);
            chat_dy_rv.setVisibility(View.GONE);
            int rid = dystrs_rids[data.getIntExtra("position", 0)];
            postFollowChat(rid);
        } else if (requestCode == 100) {
            chatEt.setFocusable(false);
            chatEt.setFocusableInTouchMode(false);
            chatEt.requestFocus(); //焦点
            removeAllData();
            page.setPageNo(1);
            netRequest();
        } else {
            // Any other request code goes to the capture helper, if one is active, so it can
            // handle camera or gallery results.
            if (null != mCaptureUtil) {
                mCaptureUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results reach the capture helper only while one exists. With no helper they
        // are ignored after the base call.
        if (null != mCaptureUtil) {

            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }


   /**
    * Emoji images in grid order. The entry count must match bqstrs, because the click handler
    * indexes bqstrs with the grid position.
    */
   private int[] bqstrs_rids={
           R.mipmap.bq_101,R.mipmap.bq_102,R.mipmap.bq_103,R.mipmap.bq_104,R.mipmap.bq_105,R.mipmap.bq_106,R.mipmap.bq_107,R.mipmap.bq_108,
           R.mipmap.bq_201,R.mipmap.bq_202,R.mipmap.bq_203,R.mipmap.bq_204,R.mipmap.bq_205,R.mipmap.bq_206,R.mipmap.bq_207,R.mipmap.bq_208,
           R.mipmap.bq_301,R.mipmap.bq_302,R.mipmap.bq_303,R.mipmap.bq_304,R.mipmap.bq_305,R.mipmap.bq_306,R.mipmap.bq_307,R.mipmap.bq_308,
           R.mipmap.bq_401,R.mipmap.bq_402,R.mipmap.bq_403,R.mipmap.bq_404,R.mipmap.bq_405,R.mipmap.bq_406,R.mipmap.bq_407,R.mipmap.bq_408,
           R.mipmap.bq_501,R.mipmap.bq_502,R.mipmap.bq_503,R.mipmap.bq_504,R.mipmap.bq_505,R.mipmap.bq_506,R.mipmap.bq_507,R.mipmap.bq_508,
           R.mipmap.bq_601,R.mipmap.bq_602,R.mipmap.bq_603,R.mipmap.bq_604,R.mipmap.bq_605,R.mipmap.bq_606,R.mipmap.bq_607,R.mipmap.bq_608,
           R.mipmap.bq_701,R.mipmap.bq_702,R.mipmap.bq_703,R.mipmap.bq_704,R.mipmap.bq_705,

   } ;  // 表情

    /**
     * Tag strings inserted into the text field for each emoji, at the same index as its image in
     * bqstrs_rids.
     */
    private String[] bqstrs={
            "[表情:微笑]",
            "[表情:喜欢]",
            "[表情:鬼脸]",
            "[表情:害羞]",
            "[表情:尴尬]",
            "[表情:睡觉]",
            "[表情:哭]",
            "[表情:生病]",
            "[表情:点赞]",
            "[表情:耶]",
            "[表情:OK]",
            "[表情:鼓掌]",
            "[表情:花]",
            "[表情:结婚]",
            "[表情:情侣]",
            "[表情:约见]",
            "[表情:心]",
            "[表情:伤心]",
            "[表情:女]",
            "[表情:男]",
            "[表情:汽车]",
            "[表情:房子]",
            "[表情:钱]",
            "[表情:红包]",
            "[表情:做饭]",
            "[表情:吃饭]",
            "[表情:喝水]",
            "[表情:咖啡]",
            "[表情:狗]",
            "[表情:猫]",
            "[表情:手机]",
            "[表情:没电]",
            "[表情:出租车]",
            "[表情:飞机]",
            "[表情:火车]",
            "[表情:跑]",
            "[表情:乒乓球]",
            "[表情:游泳]",
            "[表情:羽毛球]",
            "[表情:足球]",
            "[表情:晴天]",
            "[表情:下雨]",
            "[表情:下雪]",
            "[表情:伞]",
            "[表情:蛋糕]",
            "[表情:礼物]",
            "[表情:药]",
            "[表情:医院]",
            "[表情:看书]",
            "[表情:出差]",
            "[表情:开会]",
            "[表情:感叹]",
            "[表情:疑问]"
    };


    /**
     * Phrase images shown in a three-column grid. The array must stay aligned with dystrs, and
     * onActivityResult also indexes it by a returned position.
     */
    private int[] dystrs_rids = {
            R.mipmap.dy_101, R.mipmap.dy_102, R.mipmap.dy_103,
            R.mipmap.dy_201, R.mipmap.dy_202, R.mipmap.dy_203,
            R.mipmap.dy_301, R.mipmap.dy_302, R.mipmap.dy_303,
            R.mipmap.dy_401, R.mipmap.dy_402, R.mipmap.dy_403,
            R.mipmap.dy_501, R.mipmap.dy_502, R.mipmap.dy_503,
            R.mipmap.dy_601, R.mipmap.dy_602, R.mipmap.dy_603,
            R.mipmap.dy_701, R.mipmap.dy_702, R.mipmap.dy_703,
            R.mipmap.dy_801, R.mipmap.dy_802, R.mipmap.dy_803,
            R.mipmap.dy_901, R.mipmap.dy_902, R.mipmap.dy_903,
            R.mipmap.dy_911, R.mipmap.dy_912, R.mipmap.dy_913,
            R.mipmap.dy_921, R.mipmap.dy_922
    };    //短语

  /**
   * Text sent as a message when the phrase at the same index in dystrs_rids is tapped.
   */
  private String[] dystrs = {
          "[短语:你好]",
          "[短语:嗯嗯]",
          "[短语:好哒]",
          "[短语:哈哈]",
          "[短语:可以呀]",
          "[短语:谢谢]",
          "[短语:你说的对]",
          "[短语:不好意思]",
          "[短语:我们加微信吧]",
          "[短语:我错了]",
          "[短语:今晚见]",
          "[短语:明天见]",
          "[短语:今晚干嘛]",
          "[短语:明天你有空吗]",
          "[短语:周末你都干什么]",
          "[短语:你生日哪天]",
          "[短语:你想找啥样的]",
          "[短语:你住哪儿]",
          "[短语:你真漂亮呀]",
          "[短语:你好帅耶]",
          "[短语:你干啥工作的]",
          "[短语:咱两是老乡]",
          "[短语:咱两是同行呀]",
          "[短语:我们是校友呢]",
          "[短语:几点下班]",
          "[短语:我们一起吃个饭呗]",
          "[短语:我请你看电影好吗]",
          "[短语:与你聊天很开心]",
          "[短语:认识你很高兴]",
          "[短语:你几点睡觉]",
          "[短语:我要睡觉了]",
          "[短语:再见]"
  } ;

}
