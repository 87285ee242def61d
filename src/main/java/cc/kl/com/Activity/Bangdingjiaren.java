/*
 * Screen for binding the logged-in account to a family member's account by mobile number and
 * password, and for removing that binding. On creation it asks the server for any current binding.
 * If one comes back, it shows the number, locks both fields and turns the button into an unbind
 * button. The single button sends the add or the delete request depending on the isBangding flag.
 * Each successful response sets that flag together with the field and button state. Every request
 * goes through GHttpLoad with the user id and auth code attached, and the screen changes only in
 * its callbacks.
 */
package cc.kl.com.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.MD5;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

public class Bangdingjiaren extends ActivityBase {
	EditText bdjr_shouji_et, bdjr_mima_et;

	TextView bdjr_send_tv;

	/**
	 * Starts false and becomes true only after a successful show or add response; the click
	 * handler reads it to choose which request to send.
	 */
	boolean isBangding = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById looks up the views, and the views must be
		// found before initView and getBangding use them.
		addViewFillInRoot(R.layout.activity_bangdingjiaren);
		setNavTitleText("绑定家人");
		setNavBackButton();
		findViewById();
		initView();
		getBangding();
	}

	@Override
	protected void findViewById() {
		bdjr_shouji_et = (EditText) findViewById(R.id.bdjr_shouji_et);
		bdjr_mima_et = (EditText) findViewById(R.id.bdjr_mima_et);
		bdjr_send_tv = (TextView) findViewById(R.id.bdjr_send_tv);
	}

	@Override
	protected void initView() {
		bdjr_send_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isBangding) {
					jiebang();
				} else {
					bangding();
				}
			}
		});
	}

	/**
	 * 绑定账户
	 * */
	private void bangding() {
		GHttpLoad<Integer> load = new GHttpLoad<Integer>("/BindAccount/Add",
				getBaseContext(), Integer.class) {
			@Override
			public void postExecute(Integer result) {
				// Only a result of 1 counts as success; null or any other value leaves the screen
				// unchanged.
				if (result != null && result.intValue() == 1) {
					DialogHelper.oneLineDialog(Bangdingjiaren.this,
							"\n绑定家人成功了！");
					bdjr_shouji_et.setEnabled(false);
					bdjr_mima_et.setEnabled(false);
					bdjr_send_tv.setText("解除绑定");
					isBangding = true;
				}
			}

			@Override
			public void onError(String reson) {
				super.onError(reson);
				// Only error code A00031 gets its own dialog; for any other code, only the base
				// onError runs.
				if (reson.equals("A00031")) {
					DialogHelper.oneLineDialog(Bangdingjiaren.this,
							"\n手机号码已注册，不能绑定！");
				}
			}
		};
		String str_shouji = bdjr_shouji_et.getText().toString().trim();
		String str_mima = bdjr_mima_et.getText().toString().trim();
		// A trimmed input of one character or fewer is rejected, so an empty field and a single
		// character both show the prompt. The load built above is then never sent.
		if (str_shouji.length() <= 1) {
			DialogHelper.oneLineDialog(this, "\n请输入手机号 ！");
			return;
		}
		if (str_mima.length() <= 1) {
			DialogHelper.oneLineDialog(this, "\n请输入密码 ！");
			return;
		}
		load.addParam("Mob", str_shouji);
		// The password is sent as MD5.Md5_16 of the trimmed text rather than as typed.
		load.addParam("Pwd", MD5.Md5_16(str_mima));
		load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
		load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
		// Sends the request; the form changes only later, from postExecute or onError.
		load.parallel();
	}

	/**
	 * 解除绑定
	 * */
	private void jiebang() {
		GHttpLoad<Integer> load = new GHttpLoad<Integer>("/BindAccount/Del",
				getBaseContext(), Integer.class) {
			@Override
			public void postExecute(Integer result) {
				if (result != null && result.intValue() == 1) {
					DialogHelper.oneLineDialog(Bangdingjiaren.this,
							"\n解除绑定成功了！");
					bdjr_shouji_et.setEnabled(true);
					bdjr_mima_et.setEnabled(true);
					bdjr_send_tv.setText("提交");
					isBangding = false;
					// Clearing both fields lets a new number and password be typed for the next
					// binding.
					bdjr_shouji_et.setText("");
					bdjr_mima_et.setText("");
				}
			}
		};
		// Unbinding sends only the user id and auth code, with no phone number.
		load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
		load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
		load.parallel();

	}

	/**
	 * 获取绑定账户
	 * */
	private void getBangding() {
		GHttpLoad<String> load = new GHttpLoad<String>("/BindAccount/Show",
				getBaseContext(), String.class) {
			@Override
			public void postExecute(String result) {
				// A null or empty result means there is no binding, so the form keeps its editable
				// submit state.
				if (result != null && !result.equals("")) {
					bdjr_shouji_et.setText(result);
					bdjr_shouji_et.setEnabled(false);
					bdjr_mima_et.setEnabled(false);
					bdjr_send_tv.setText("解除绑定");
					isBangding = true;
				}
			}

			@Override
			public void onError(String reson) {
				super.onError(reson);
			}
		};
		load.addParam("UserID", UserInfor.getUserID(getBaseContext()));
		load.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
		load.parallel();
	}
}
