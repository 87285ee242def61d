/*
 * Shows the title and text passed to start, plus an optional button. Each tap on the button
 * requests nextUrl and prints any non-null string reply to standard output.
 */
package cc.kl.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import http.evnotec.online.GHttpLoadEx;

public class TextActivity extends ActivityBase {
    /**
     * All four values travel as intent extras and may be null. An empty or null nextStr hides the
     * button.
     */
    public static void start(Context ctx, String title, String content, String nextStr, String nextUrl) {
        Intent it = new Intent(ctx, TextActivity.class);
        it.putExtra("title", title);
        it.putExtra("content", content);
        it.putExtra("nextStr", nextStr);
        it.putExtra("nextUrl", nextUrl);
        ctx.startActivity(it);
    }

    private TextView textTv, nextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_text);
        setNavBackButton();
        setNavTitleText(getIntent().getStringExtra("title"));
        findViewById();
        initView();
    }

    @Override
    protected void findViewById() {
        textTv = (TextView) findViewById(R.id.textTv);
        nextTv = (TextView) findViewById(R.id.nextTv);
    }

    @Override
    protected void initView() {
        textTv.setText(getIntent().getStringExtra("content"));
        String nextStr = getIntent().getStringExtra("nextStr");
        // TextUtils.isEmpty treats null and "" alike, so either value hides nextTv.
        nextTv.setVisibility(TextUtils.isEmpty(nextStr) ? View.GONE : View.VISIBLE);
        nextTv.setText(nextStr);
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                netData();
            }
        });
    }

    private void netData() {
        // nextUrl is read from the intent at tap time, so each tap starts a new request to the
        // same URL.
        String nextUrl = getIntent().getStringExtra("nextUrl");
        new GHttpLoadEx<String>(nextUrl, TextActivity.this, String.class) {
            @Override
            public void postExecute(String arg0) {
                if (arg0 != null) {
                    System.out.println("[FuckY]result:" + arg0);
                }
            }
        }.parallel();
    }
}
