/*
 * An activity that fetches a list of question entries from "/About/Que" and shows their titles in
 * a vertical RecyclerView. The adapter is created and the listeners are set before the request
 * starts. A reply that looks like a JSON object is parsed, and its Data list is given both to the
 * adapter and to mData. A tap opens MembersReadDetailActivity with the tapped entry, which is
 * looked up in mData by position.
 */
package cc.kl.com.Activity.More;

import RaldaTor.evnotec.online.MemberReadBean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.google.gson.Gson;

import valdaTor.Evnotec;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

public class MembersReadActivity extends ActivityBase implements View.OnClickListener, MemberReadAdapter.CusOnItemClickListener {

    private final String TAG = MembersReadActivity.class.getSimpleName();

    private RecyclerView mMembersReadRV;
    private TextView mTitleTV;
    private MemberReadAdapter mMemberReadAdapter;
    /**
     * Holds the same entries in the same order as the adapter. onItemClick uses it to turn a
     * tapped position into its Body.
     */
    private ArrayList<MemberReadBean.Body> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set directly rather than through the base class's frame. The views are
        // then looked up in initView1.
        setContentView(R.layout.activity_members_read);
        initView1();
        initData();
        setAdapter();
        setListener();
        netRequest();
    }
    private void initView1() {
        mMembersReadRV = (RecyclerView) findViewById(R.id.rv_member_read);
        mTitleTV = (TextView) findViewById(R.id.tv_title);
    }
    private void initData() {
        initTitle();
    }

    /**
     * This and initView are left empty. The views are found in initView1, and the setup runs from
     * onCreate.
     */
    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    private void initTitle() {
        mTitleTV.setText("认识快恋");
    }

    private void setAdapter() {

        mMemberReadAdapter = new MemberReadAdapter(this);
        // The layout manager is created with vertical orientation and scrolling turned on.
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        customLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        customLinearLayoutManager.setScrollEnabled(true);

        mMembersReadRV.setLayoutManager(customLinearLayoutManager);

        mMembersReadRV.setAdapter(mMemberReadAdapter);
    }

    private void setListener() {
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        mMemberReadAdapter.setmCusOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }


    private void netRequest(){
        new GHttpLoadEx<String>("/About/Que",this , String.class){

            @Override
            public void postExecute(String s) {
                // Only a non-null body whose trimmed text starts with "{" is parsed. Any other
                // reply leaves the list empty.
                if (s != null && s.trim().startsWith("{")) {
                    MemberReadBean memberReadBean = new Gson().fromJson(s, MemberReadBean.class);
                    mMemberReadAdapter.append(memberReadBean.Data);
                    // netRequest runs only from onCreate, so mData and the adapter receive one
                    // identical list. Each adapter position then matches the same index here.
                    mData.addAll(memberReadBean.Data);
                    Evnotec.e(TAG, s.toString());
                }
            }
        }.parallel();
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent(this,MembersReadDetailActivity.class);
        // The tapped Body is passed under the key "data" for MembersReadDetailActivity to read.
        intent.putExtra("data",mData.get(position));
        startActivity(intent);
    }
}
