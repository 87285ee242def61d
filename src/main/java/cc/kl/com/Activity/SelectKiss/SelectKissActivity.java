/*
 * Shows a stack of member cards that the user swipes away one at a time, as a standalone screen.
 * onCreate binds a TabChooseAdapter to the SwipeFlingAdapterView, wires the fling and click
 * listeners and sends the first ShowMany request. Each swipe removes the top card, and when few
 * cards remain another batch is fetched and appended behind them. Tapping a card opens that
 * member's page, and an empty batch sends the user to MyActivity. A static flag on HuiyuanActivity
 * is cleared on creation and checked on every resume, so another screen can close this one.
 */
package cc.kl.com.Activity.SelectKiss;

import RaldaTor.evnotec.online.PicBean;
import RaldaTor.evnotec.online.PicUserBean;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.HuiyuanField.HuiyuanActivity;
import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Activity.MyField.MyActivity;
import cc.kl.com.CusView.flingswipe.SwipeFlingAdapterView;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.google.gson.Gson;

import valdaTor.GSP;
import valdaTor.Evnotec;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectKissActivity extends AppCompatActivity implements View.OnClickListener {
    private SwipeFlingAdapterView mSFAdapterView;
    private TabChooseAdapter mTabChooseAdapter;
    private TextView mTitleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_xuanqin);
        mSFAdapterView = (SwipeFlingAdapterView) findViewById(R.id.sf_adapterview);
        // The adapter and the fling view must both exist before setAdapter runs, because
        // setAdapter hands the view to the adapter so its Next button can swipe the top card.
        mTabChooseAdapter = new TabChooseAdapter(this);
        mTitleTV = (TextView) findViewById(R.id.tv_title);
        mTitleTV.setText("选亲台");
        setAdapter();
        setListener();
        netRequest();

        // Cleared here so that a flag left set by an earlier visit does not close this new
        // instance on its first onResume.
        HuiyuanActivity.finish=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the flag was set while this screen was covered, the screen finishes as soon as it
        // comes back.
        if (HuiyuanActivity.finish){
            finish();
        }
    }

    private void setAdapter() {
        mSFAdapterView.setAdapter(mTabChooseAdapter);
        mTabChooseAdapter.setmOnFlingListener(mSFAdapterView);
        mSFAdapterView.setFlingListener(onFlingListener);
        mSFAdapterView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int i, Object o) {
                // The item is the PicUserBean at that position in the adapter's list, because
                // append is the only thing that fills that list.
                PicUserBean user = (PicUserBean) o;
                    /* 跳转会员 */
                JumptoHuiyuanYuandiHelper.jumpTo(SelectKissActivity.this,
                        JumptoHuiyuanYuandiHelper.getType(user.UserID, user.ShowSt));
            }
        });
    }

    SwipeFlingAdapterView.onFlingListener onFlingListener = new SwipeFlingAdapterView.onFlingListener() {
        @Override
        public void removeFirstObjectInAdapter() {
            /* 选亲圆底框划没 */
            mTabChooseAdapter.mData.remove(0);
            // The top card is always index 0, so removing it and then notifying makes the next
            // card the new top. With 4 cards left, a swipe leaves 3, which meets the threshold
            // below and requests a batch. Every later swipe while three or fewer cards remain
            // requests again.
            mTabChooseAdapter.notifyDataSetChanged();

            /* 剩余卡片不多时加载更多 */
            if (mTabChooseAdapter.mData.size() <= 3) {
                netRequest();
            }
        }

        @Override
        public void onLeftCardExit(Object o) {

        }

        @Override
        public void onRightCardExit(Object o) {

        }

        @Override
        public void onAdapterAboutToEmpty(int i) {

        }

        @Override
        public void onScroll(float v) {
            try {
                mSFAdapterView.getSelectedView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    void makeToast(Context ctx, String s) {
        Toast.makeText(ctx, s, Toast.LENGTH_SHORT).show();
    }

    private ArrayList<PicBean> mData = new ArrayList<>();
    private static final String TAG = SelectKissActivity.class.getSimpleName();

    private void netRequest() {

        GHttpLoadEx<String> http = new GHttpLoadEx<String>("/XuanQin/ShowMany", this, String.class) {
            @Override
            public void postExecute(String s) {
                try {
                    // A reply whose Code is A00001 gets a toast and appends nothing.
                    if ("A00001".equals(new JSONObject(s).getString("Code"))) {
                        Toast.makeText(SelectKissActivity.this, "后台返回数据错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (s != null) {
                        PicBean bean = new Gson().fromJson(s, PicBean.class);
                        // A reply without a Data list is ignored silently.
                        if (bean.Data == null) {
                            return;
                        }

                            /* 选亲数据 */
                        int size = bean.Data.size();
                        Evnotec.e(TAG, "选亲数据=" + size);
                        // An empty batch shows a dialog. Only when that dialog is dismissed does
                        // the screen open MyActivity with request code 123 and finish itself.
                        if (size == 0) {

                            DialogHelper.oneLineDialog(SelectKissActivity.this, "\n填了交友要求才能使用这个功能！",
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            ActivityUtils.activityJump(SelectKissActivity.this, MyActivity.class, false, true, 123);
                                            SelectKissActivity.this.finish();
                                        }
                                    });
                        } else {
                            // New cards go after the ones still on the stack, so the card being
                            // viewed does not change.
                            mTabChooseAdapter.append(bean.Data);
                            Evnotec.e("TabChooseFragment", s.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // The user ID is read from shared preferences and is -1 when absent. It is sent as text
        // together with the stored auth code.
        http.addParam("UserID", "" + GSP.getSp(this).getInt("UserID", -1));
        http.addParam("AuthCode", UserInfor.getAuthCode(this));
        http.parallel();
    }

    private void setListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The back button is the only view registered with this listener, and it just closes the
        // screen.
        if (v.getId() == R.id.ll_fanhui) {
            finish();
        }
    }
}
