/*
 * A fragment version of the card stack, hosted in MainActivity, that recycles cards instead of
 * discarding them. Creating the view binds a TabChooseAdapter, wires the listeners and starts the
 * first ShowMany request. Each swiped card moves to the back of the list, a right swipe also sends
 * a like, and another batch is fetched when the stack reports it is nearly empty. The loading flag
 * keeps these fetches to one at a time, and incoming members already on the stack are dropped so
 * the cycle holds each member only once.
 */
package cc.kl.com.Activity.SelectKiss;

import RaldaTor.evnotec.online.PicBean;
import RaldaTor.evnotec.online.PicUserBean;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.MainActivity;
import cc.kl.com.CusView.flingswipe.SwipeFlingAdapterView;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.google.gson.Gson;

import valdaTor.GSP;
import valdaTor.Evnotec;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class TabChooseFragment extends Fragment implements View.OnClickListener {
    private SwipeFlingAdapterView mSFAdapterView;
    private View mRoot;
    private TabChooseAdapter mTabChooseAdapter;
    private TextView mTitleTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_xuanqin, container, false);
        mSFAdapterView = (SwipeFlingAdapterView) mRoot.findViewById(R.id.sf_adapterview);
        // getActivity is passed because the adapter's like request casts its context to Activity
        // to show dialogs.
        mTabChooseAdapter = new TabChooseAdapter(getActivity());
        mTitleTV = (TextView) mRoot.findViewById(R.id.tv_title);
        mTitleTV.setText("选亲台");

        setAdapter();
        setListener();
        netRequest();

        return mRoot;
    }

    private void setAdapter() {
        mSFAdapterView.setAdapter(mTabChooseAdapter);
        // The adapter gets this view so its Next button can fling the top card left.
        mTabChooseAdapter.setmOnFlingListener(mSFAdapterView);
        mSFAdapterView.setFlingListener(onFlingListener);
        mSFAdapterView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int i, Object o) {
            }
        });
    }

    SwipeFlingAdapterView.onFlingListener onFlingListener = new SwipeFlingAdapterView.onFlingListener() {
        @Override
        public void removeFirstObjectInAdapter() {
            /* 划走的卡片放回队尾 */
            PicUserBean bean = mTabChooseAdapter.mData.remove(0);
            // For example, cards A, B, C become B, C, A after a swipe. The list never shrinks, and
            // a stack of one keeps showing the same member.
            mTabChooseAdapter.mData.add(bean);
            mTabChooseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLeftCardExit(Object o) {

        }

        /* 右划 = 心动, as the card's 心动 button; a left swipe is its 下一个 */
        @Override
        public void onRightCardExit(Object o) {
            // The exited object is the swiped card's PicUserBean, and its UserID is the member
            // being liked.
            TabChooseAdapter.netRequest(getActivity(), ((PicUserBean) o).UserID);
        }

        /* 卡片不多时加载下一批 (once at a time; the first load is netRequest's own) */
        @Override
        public void onAdapterAboutToEmpty(int i) {
            // Both checks must pass: a reported count of zero triggers nothing, and no second
            // request starts while one is pending.
            if (i > 0 && !loading) {
                netRequest();
            }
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
    private static final String TAG = TabChooseFragment.class.getSimpleName();

    private boolean loading;

    private void netRequest() {
        // Set before sending so that onAdapterAboutToEmpty does not start a second request for the
        // same batch.
        loading = true;

        GHttpLoadEx<String> http = new GHttpLoadEx<String>("/XuanQin/ShowMany", getContext(), String.class) {
            @Override
            public void postExecute(String s) {
                // Cleared before the detached check, so a reply that arrives after the tab is left
                // still allows later loads.
                loading = false;
                // The tab may have been left before the reply came.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // A reply whose Code is A00001 gets a toast and adds no cards.
                    if ("A00001".equals(new JSONObject(s).getString("Code"))) {
                        Toast.makeText(getActivity(), "后台返回数据错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (s != null) {
                        PicBean bean = new Gson().fromJson(s, PicBean.class);

                            /* 选亲数据 */
                        int size = bean.Data.size();
                        Evnotec.e(TAG, "选亲数据=" + size);
                        // An empty batch means no dating requirements are set; otherwise the
                        // cards go behind the ones still on the stack.
                        if (size == 0) {
                            DialogHelper.oneLineDialog(getActivity(), "\n填写择偶要求后才能使用本功能 !");
                        } else {
                            // The stack cycles, so members already on it are not added again.
                            ArrayList<PicUserBean> fresh = new ArrayList<>();
                            for (PicUserBean c : bean.Data) {
                                boolean onStack = false;
                                // Membership is tested by UserID against every card on the stack.
                                // For example, with members 5 and 7 on the stack, a batch of 7 and
                                // 9 appends only 9.
                                for (PicUserBean d : mTabChooseAdapter.mData) onStack |= d.UserID == c.UserID;
                                if (!onStack) fresh.add(c);
                            }
                            // A batch made up entirely of members already on the stack appends
                            // nothing, so no refresh is triggered.
                            if (!fresh.isEmpty()) mTabChooseAdapter.append(fresh);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // The user ID comes from shared preferences and is -1 when absent. It is sent as text
        // together with the stored auth code.
        http.addParam("UserID", "" + GSP.getSp(getContext()).getInt("UserID", -1));
        http.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
        http.parallel();
    }

    private void setListener() {
        mRoot.findViewById(R.id.ll_fanhui).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.ll_fanhui) {
            // The back button asks the host to clear its selection instead of finishing, so this
            // fragment must be attached to a MainActivity.
            MainActivity home = (MainActivity) getActivity();
            home.clearSelect();
        }
    }
}
