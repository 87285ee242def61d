/*
 * Discovery menu screen: each row in the layout gets a click handler that either opens another
 * screen or opens a web page with a title through WebActivity.start. The rows for the circle,
 * check-in and inviting friends need a logged-in user and send anyone else to LoginActivity.
 * onResume shows or hides the dot on the circle row from MainActivity.hasYuanquan, and entering
 * the circle clears that flag.
 */
package cc.kl.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.More.NoviceGuideActivity;
import cc.kl.com.Activity.MyField.FenxiangActivity;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.Activity.yuanquan.YygzActivity;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.UserInfor;

public class FaxianActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addViewFillInRoot(R.layout.activity_faxian);
		setNavTitleText("发现");
		setNavBackButton();
		findViewById();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so after the user returns from the circle, where the flag was
		// cleared, the dot disappears.
		if (MainActivity.hasYuanquan)
			findViewById(R.id.yuanquan_dot).setVisibility(View.VISIBLE);
		else findViewById(R.id.yuanquan_dot).setVisibility(View.GONE);
	}

	/**
	 * Left empty; views are looked up by id where they are used, in initView and onResume.
	 */
	@Override
	protected void findViewById() {
	}

	@Override
	protected void initView() {
		findViewById(R.id.缘圈).setOnClickListener(view -> {
			// A user id of -1 means nobody is logged in. The dot's flag is cleared only when the
			// circle is actually entered, not when the user is sent to log in.
			if (UserInfor.getUserID(FaxianActivity.this) != -1){
				Yuanquan.start(FaxianActivity.this);
				MainActivity.hasYuanquan = false;
			}
			else startActivity(new Intent(FaxianActivity.this, LoginActivity.class));
		});

		findViewById(R.id.分享).setOnClickListener(view -> startActivity(new Intent(this, FenxiangActivity.class)));
		findViewById(R.id.新手引导).setOnClickListener(view-> ActivityUtils.activityJump(FaxianActivity.this,NoviceGuideActivity.class, false, true));
		// The web rows pass a page title and a page address to WebActivity.start.
		findViewById(R.id.快恋动态).setOnClickListener(view -> WebActivity.start(FaxianActivity.this, "快恋动态", "http://cdn.dating.example/staticf/history.html"));
		findViewById(R.id.进社签到).setOnClickListener(view -> {
			if (UserInfor.getUserID(FaxianActivity.this) != -1) ActivityUtils.activityJump(FaxianActivity.this, JinsheqiandaoActivity.class, false, true);
			else startActivity(new Intent(FaxianActivity.this, LoginActivity.class));
		});
		findViewById(R.id.邀请好友).setOnClickListener(view -> {
			if (UserInfor.getUserID(FaxianActivity.this) != -1) ActivityUtils.activityJump(FaxianActivity.this, YygzActivity.class, false, true);
			else startActivity(new Intent(FaxianActivity.this, LoginActivity.class));
		});
		findViewById(R.id.了解快恋).setOnClickListener(view -> WebActivity.start(FaxianActivity.this, "了解快恋", "http://cdn.dating.example/StaticF/knowmore/index.html"));
		findViewById(R.id.会员守则).setOnClickListener(view -> WebActivity.start(FaxianActivity.this, "会员守则", "http://cdn.dating.example/StaticF/mrules.html"));
		findViewById(R.id.用户协议).setOnClickListener(view -> WebActivity.start(FaxianActivity.this, "用户协议", "http://www.dating.example/staticf/regpro.html"));
		findViewById(R.id.隐私政策).setOnClickListener(view -> WebActivity.start(FaxianActivity.this, "隐私政策", "http://cdn.dating.example/staticf/privacy.html"));

		// These rows and separators are made visible in code, regardless of their visibility in
		// the layout file.
		findViewById(R.id.用户协议).setVisibility(View.VISIBLE);
		findViewById(R.id.隐私政策).setVisibility(View.VISIBLE);
		findViewById(R.id.line1).setVisibility(View.VISIBLE);
		findViewById(R.id.line2).setVisibility(View.VISIBLE);
	}
}
