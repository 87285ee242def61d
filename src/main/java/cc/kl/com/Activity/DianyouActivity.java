/*
 * Fetches a list of users with their head pictures from the server and shows the pictures one
 * after another, one per second, in a loop. A tap on the picture opens the member page of whoever
 * is on screen. netRequest fills imgMap (keyed by UserID) and userId (in response order), then
 * calls start(). TimerThread walks userId from strarUserIdIndex and posts each index to
 * mMsgHandler, which records it in nowIndex and shows the picture on the main thread. stop()
 * interrupts the thread and saves nowIndex, so the next start() resumes at the picture left on
 * screen; dianyou_simg and dianyou_pimg swap visibility to act as play and pause.
 */
package cc.kl.com.Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Tools.LoadingDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianyouActivity extends ActivityBase {
    ImageView dianyou_img;
    RelativeLayout dianyou_rl;
    LoadingDialog loadingDialog;//加载框
    ImageView dianyou_pimg;
    ImageView dianyou_simg;
    private TimerThread mThread;//当前连上计时器
    /**
     * If the response repeats a UserID, the later picture replaces the earlier one here, while
     * userId keeps both entries, so that user's picture appears at both positions.
     */
    Map<Integer, Bitmap> imgMap= new HashMap<Integer, Bitmap>();
    /**
     * Stays null until a non-empty list arrives; start() and the picture's click handler both
     * check for null.
     */
    int[]userId;
    /**
     * Index the next TimerThread begins from; stop() copies nowIndex into it.
     */
    int strarUserIdIndex=0;
    /**
     * Index of the picture last put on screen, written only by mMsgHandler on the main thread and
     * read by the picture's click handler.
     */
    int nowIndex=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_dianyou);
        setNavTitleText("点友");
        setNavBackButton();
        loadingDialog=LoadingDialog.newInstance(this);
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        dianyou_rl=(RelativeLayout)findViewById(R.id.dianyou_rl);
        dianyou_img=(ImageView)findViewById(R.id.dianyou_img);
        dianyou_pimg = findViewById(R.id.dianyou_pimg);
        dianyou_simg = findViewById(R.id.dianyou_simg);

    }
    @Override
    protected void initView() {
        // The three views get the same size, with the height derived from the width; for example a
        // width of 700 gives (int)(700 * 1.29940119760479) = 909.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dianyou_rl.getLayoutParams();
        params.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.6538889f);
        params.height = (int) ((double) params.width * 1.29940119760479);

        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) dianyou_img.getLayoutParams();
        params1.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.6538889f);
        params1.height = (int) ((double) params1.width * 1.29940119760479);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) dianyou_pimg.getLayoutParams();
        params2.width = SetView.WindowsWidthMultiple(getBaseContext(), 0.6538889f);
        params2.height = (int) ((double) params2.width * 1.29940119760479);
        dianyou_pimg.setVisibility(View.GONE);

        dianyou_simg.setEnabled(true);
        dianyou_simg.setVisibility(View.VISIBLE);
        // Play: starts the timer, hides this button and shows pause. INVISIBLE keeps this button's
        // layout space, while pause uses GONE when hidden.
        dianyou_simg.setOnClickListener(v->{
            start();
            dianyou_simg.setVisibility(View.INVISIBLE);
            dianyou_simg.setEnabled(false);
            dianyou_pimg.setVisibility(View.VISIBLE);
        });
        // Pause: stops the timer and restores the play button.
        dianyou_pimg.setOnClickListener(v->{
            stop();
            dianyou_pimg.setVisibility(View.GONE);
            dianyou_simg.setEnabled(true);
            dianyou_simg.setVisibility(View.VISIBLE);
        });

        dianyou_img.setOnClickListener(v->{
            // Taps before the list arrives are ignored; afterwards the tap opens the user at
            // nowIndex, which is the picture on screen.
            if (userId == null) return;
            ActivityUtils.activityJump(DianyouActivity.this, HuiyuanActivity.class,false,true,userId[nowIndex],0);
        });
        // Dismissed at the end of postExecute whatever the code, because both catch blocks fall
        // through to the dismiss call.
        loadingDialog.show();
        netRequest();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer with the screen. start() also checks isDestroyed(), so a response that
        // arrives after destruction starts no thread.
        stop();
    }

    private void netRequest() {
        GHttpLoadEx<String> http = new GHttpLoadEx<String>("/xuanqin/LuckXuan",this,String.class){

            @Override
            public void postExecute(String result) {
                try {
                    JSONObject json=new JSONObject(result);
                    // A00030 shows a dialog whose dismissal opens MyActivity and finishes this
                    // screen, and A00005 carries the user list. Any other code only dismisses the
                    // loading dialog.
                    String code=json.getString("Code");
                    if ("A00030".equals(code)){
                        DialogHelper.oneLineDialog(DianyouActivity.this, "\n填了交友要求才能使用这个功能！", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ActivityUtils.activityJump(DianyouActivity.this, MyActivity.class,false,true,123);
                                finish();
                            }
                        });
                    }
                    if("A00005".equals(code)){
                        JSONArray arr=json.getJSONArray("Data");
                        if (arr.length()>0) {
                            // Sized to the response, so every index the timer produces is inside
                            // the array.
                            userId= new int[arr.length()];
                            for (int i=0;i<arr.length();i++){
                                JSONObject a = new JSONObject(arr.getJSONObject(i).toString());
                                // The HeadPic text is Base64-decoded; if decoding fails the map
                                // holds null, and that position clears the picture when its turn
                                // comes.
                                imgMap.put(a.getInt("UserID"),stringtoBitmap(a.getString("HeadPic")));
                                userId[i]=a.getInt("UserID");
                            }
                            // Starts the slideshow automatically and puts the buttons in the same
                            // state as a tap on play.
                            start();
                            dianyou_simg.setVisibility(View.INVISIBLE);
                            dianyou_simg.setEnabled(false);
                            dianyou_pimg.setVisibility(View.VISIBLE);
                        }else {
                            // An empty list shows a dialog whose click finishes this screen.
                            DialogHelper.oneLineDialog(DianyouActivity.this, "没有查询到记录！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadingDialog.dismiss();
            }
        };
        http.addParam("UserID", UserInfor.getUserID(DianyouActivity.this));
        // GetBase64 is sent as 1; HeadPic in the reply is then decoded as Base64 text rather than
        // loaded from an address.
        http.addParam("GetBase64",1);
        http.addParam("AuthCode", UserInfor.getAuthCode(this));
        http.parallel();
    }

    /**
     * Decodes the Base64 text to bytes and then to a Bitmap. It returns null when the bytes are
     * not a decodable image or when decoding throws, because the exception is caught and printed.
     */
    public Bitmap stringtoBitmap(String string){
        //将字符串转换成Bitmap类型
        Bitmap bitmap=null;
        try {
            byte[]bitmapArray;
            bitmapArray= Base64.decode(string, Base64.DEFAULT);
            bitmap= BitmapFactory.decodeByteArray(bitmapArray,0,bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The run loop checks isRunning once, at the start, so start() sets it before calling
     * Thread.start().
     */
    private class TimerThread extends Thread {
        boolean isRunning = false;

        @Override
        public void run() {
            super.run();
            if( isRunning ) {
                try {
                    // 循环轮播，直到线程被中断
                    for (int i=strarUserIdIndex;i<userId.length;i++) {
                        Message message = new Message();
                        message.what = 0;
                        // The index is boxed to an Integer here and cast back in handleMessage.
                        message.obj = i;
                        mMsgHandler.sendMessage(message);
                        // 等待指定的时间，再发送执行更新UI操作的消息
                        Thread.sleep(1000);
                        if (i==userId.length-1){
                            i=-1;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void start(){
        // Keeps a single timer running, so repeated start() calls do not add threads. Before the
        // list has arrived nothing starts; its arrival starts the timer, unless the screen has
        // already been destroyed.
        if(mThread == null && userId != null && !isDestroyed()) {
            mThread = new TimerThread();
            mThread.isRunning = true;
            mThread.start();
        }
    }

    private void stop(){
        if( mThread != null ) {
            // 中断线程
            mThread.isRunning = false;
            // The interrupt wakes the sleeping thread and ends its loop. Nulling the field lets
            // the next start() create a fresh thread.
            mThread.interrupt();
            mThread = null;
        }
        // Saved whether or not a thread was running, so the next start() shows the current picture
        // again first and then continues from it.
        strarUserIdIndex=nowIndex;
    }

    @SuppressLint("HandlerLeak")
    private Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            switch( msg.what ) {
                case 0:
                    // nowIndex is set together with the image, so a tap always opens the user
                    // whose picture is shown.
                    nowIndex=(int)msg.obj;
                    dianyou_img.setImageBitmap(imgMap.get(userId[(int)msg.obj]));
                    break;
            }
        }
    };
}
