/*
 * Shows the award picture list and lets the user pick one. onCreate builds the page, findViewById
 * attaches a fresh JZAdapter, and initView then fetches /huodong/jiangpic. The adapter has to
 * exist first because postExecute appends the fetched list to it.
 */
package cc.kl.com.Activity.Activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import http.evnotec.online.GHttpLoad;

import java.util.List;

public class SendJZ extends ActivityBase {
    private RecyclerView recyclerView;
    public JZAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleIsSelectable(true);
        this.setNavBackButton();
        // Reuses the activity_activitydetail layout, which must contain a view with id
        // recyclerView.
        addViewFillInRoot(R.layout.activity_activitydetail);
        this.setNavTitleText("奖状");
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter = new JZAdapter(this,recyclerView));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    @Override
    protected void initView() {
        // The response is parsed as a raw List and handed to the adapter unchanged, so its
        // elements arrive as the maps JZAdapter casts to.
        GHttpLoad<List> httpLoad = new GHttpLoad<List>("/huodong/jiangpic", this, List.class) {
            @Override
            public void postExecute(List list) {
                mAdapter.onDateChange(list);
            }
        };
        httpLoad.parallel();
    }
}
