/*
 * Shows a member's space screen: a top-right popup offers report, blacklist and WeChat share, and
 * a bottom panel sends a typed report. The viewed member's user ID comes from the intent extra
 * keyed "0" (default 0) and is read again by each request, so onNewIntent must replace the intent
 * before later requests use it. Requests go through GHttpTask or GHttpLoadEx, and the server code
 * "A00004" means success. The static flags finish and isStaff are shared across instances: finish
 * closes the screen on its next resume, and isStaff blocks blacklisting. The WeChat API object is
 * built in onCreate and reused by onNewIntent and the share action.
 */
package cc.kl.com.Activity.HuiyuanField;

import RaldaTor.evnotec.online.BaseBean;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.MainActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.DialogHelperIkown;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;
import cc.kl.com.kl.wxapi.ShareBean;
import cc.kl.com.kl.wxapi.ShareHelper;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiyuanActivity extends ActivityBase implements View.OnClickListener, IWXAPIEventHandler {
	public Bitmap bitmap = null; //用来保存全局的bitmap
	/**
	 * When true, onResume closes this activity; onCreate resets it to false so a freshly opened
	 * screen is not closed at once.
	 */
	public static boolean finish = false;
	/**
	 * When true, the blacklist option only shows a refusal dialog and never sends the request.
	 */
	public static boolean isStaff = false;
	/**
	 * Created in onCreate; stays null if creation throws, in which case the activity is already
	 * finishing.
	 */
	private IWXAPI api = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleIsSelectable(true);
		setNavBackButton();
		addViewFillInRoot(R.layout.activity_huiyuanyuandi);
		// A user ID of -1 means no one is logged in, so the popup is shown only to logged-in users
		// and everyone else is sent to the login screen.
		setNavRightButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UserInfor.getUserID(HuiyuanActivity.this) != -1) {
					showSelectImage();
				} else {
					ActivityUtils.activityJump(HuiyuanActivity.this, LoginActivity.class, false, true);
				}
			}
		}, 1092, R.layout.photoalbum_righttop_button);

		setNavTitleText("加载中...");
		//微信分享
		finish = false;
		// Any exception while creating or registering the WeChat API closes the screen, because
		// sharing depends on this object.
		try {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
			// Passes any WeChat callback carried by the launching intent to onReq/onResp, which
			// ignore it.
			api.handleIntent(getIntent(), this);
			api.registerApp("YOUR_WX_APP_ID");
		} catch (Exception e) {
			finish();
			e.printStackTrace();
		}
		//回到首页
		findViewById(R.id.huidaoshouye).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HuiyuanActivity.this, MainActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity
				// becomes the only activity and Back does not return here.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
		//举报
		ahyyd_jubao_ll = (LinearLayout) findViewById(R.id.ahyyd_jubao_ll);
		ahyyd_jubao_et = (EditText) findViewById(R.id.ahyyd_jubao_et);
		ahyyd_jubao_tv = (TextView) findViewById(R.id.ahyyd_jubao_tv);
		ahyyd_jubao_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//提交举报
				httpJubao();
			}
		});
	}
	/**
	 * The report panel, its text box and its submit button, looked up in onCreate; the popup's
	 * report option makes the panel visible.
	 */
	LinearLayout ahyyd_jubao_ll;
	EditText ahyyd_jubao_et;
	TextView ahyyd_jubao_tv;

	/**
	 * Posts a "like" for the viewed user. A00004 shows a success dialog, any other code shows the
	 * server's OtherData, and a null result shows nothing.
	 */
	private void xindong() {
		GHttpTask<XXDtouxiangBeanIgnoreData> task = new GHttpTask<XXDtouxiangBeanIgnoreData>(this, HttpConstants.getNewHttpAddress("/api/app/UserLiked/Add"), XXDtouxiangBeanIgnoreData.class) {
			@Override
			protected void onErrorExecute() {
				super.onErrorExecute();
			}

			@Override
			public void postExecute(XXDtouxiangBeanIgnoreData result) {
				if (result != null) {
					if (result.Code.equals("A00004")) {
						DialogHelper.oneLineDialog(HuiyuanActivity.this, "\n点击「心动」成功了！");
					} else {
						DialogHelper.oneLineDialog(HuiyuanActivity.this, "\n" + result.OtherData);
					}
				}
			}
		};
		task.addParam("ByUserID", UserInfor.getUserID(HuiyuanActivity.this));
		task.addParam("AuthCode", UserInfor.getAuthCode(HuiyuanActivity.this));
		// The extra keyed "0" is the target member; if it is missing, 0 is sent.
		task.addParam("UserID", getIntent().getIntExtra("0", 0));
		task.setGetOpost(GHttpTask.POST);
		task.excute();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from another screen, so setting the flag
		// anywhere takes effect the next time this screen comes to the front.
		if (finish) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the shared bitmap's pixels after super.onDestroy; the bitmap must not be drawn or
		// shared after this.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Later getIntent() calls (report, blacklist, share URL) then read the new member ID
		// instead of the one from the first launch.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {

	}

	@Override
	public void onReq(BaseReq baseReq) {

	}


	/**
	 * Blacklists the viewed member for the logged-in user and closes the screen only when the
	 * server returns A00004; other codes leave the screen open without a message.
	 */
	private void lahei() {
		GHttpTask<BaseBean> mTask = new GHttpTask<BaseBean>(this, HttpConstants.getNewHttpAddress("/api/App/User/PullBlack"), BaseBean.class) {
			@Override
			public void postExecute(BaseBean result) {
				if (result.getCode().equals("A00004")) {
					HuiyuanActivity.this.finish();
				}
			}
		};
		mTask.addParam("ByUserID", UserInfor.getUserID(this));
		mTask.addParam("UserID", getIntent().getIntExtra("0", 0));
		mTask.addParam("AuthCode", UserInfor.getAuthCode(this));
		mTask.setGetOpost(GHttpTask.POST);
		mTask.excute();
	}

	/**
	 * Builds the three-option popup on each tap and shows it below the ruler view; each option
	 * dismisses the popup when it has done its work.
	 */
	private void showSelectImage() {
		final PopupWindow popWnd = new PopupWindow(this);
		FrameLayout popupLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_huiyuanyuandi_youshangjiao, null);
		FrameLayout.LayoutParams margin = (FrameLayout.LayoutParams) popupLayout.findViewById(R.id.margin).getLayoutParams();
		TextView tv1 = (TextView) popupLayout.findViewById(R.id.举报);
		TextView tv2 = (TextView) popupLayout.findViewById(R.id.关注);
		TextView tv3 = (TextView) popupLayout.findViewById(R.id.分享);
		// Text size, left margin, width and height all come from SetView.WindowsWidthMultiple with
		// fixed factors, so the popup scales with that helper's result.
		SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.040669855f), tv1, tv2, tv3);
		margin.leftMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.035444446f);//左边间距
		//---
		popWnd.setOutsideTouchable(true);
		// On older Android versions a PopupWindow needs a background drawable before outside
		// touches will dismiss it.
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		popWnd.setContentView(popupLayout);
		popWnd.setWidth(SetView.WindowsWidthMultiple(getBaseContext(), 0.36363637f));
		popWnd.setHeight(SetView.WindowsWidthMultiple(getBaseContext(), 0.39186603f));
		//背景半透明
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the whole activity window to half opacity while the popup is open.
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//背景变亮
				WindowManager.LayoutParams params = getWindow().getAttributes();
				// Runs however the popup closes (option tap or outside touch), so the window
				// always returns to full opacity.
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//发起举报
				ahyyd_jubao_ll.setVisibility(View.VISIBLE);
				// Makes the report box editable and focused before the keyboard is requested, then
				// closes the popup.
				ahyyd_jubao_et.setFocusable(true);
				ahyyd_jubao_et.setFocusableInTouchMode(true);
				ahyyd_jubao_et.requestFocus();
				activeInputMethodManager(ahyyd_jubao_et);
				popWnd.dismiss();
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Staff members cannot be blacklisted; otherwise a confirmation dialog is shown
				// before lahei runs.
				if (isStaff) {
					DialogHelperIkown.oneLineDialog(HuiyuanActivity.this, "你不能拉黑工作人员！");
				} else {
					final KlDialog kloDialog = new KlDialog(HuiyuanActivity.this);
					TextView tv = new TextView(HuiyuanActivity.this);
					tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					tv.setLineSpacing(0, 1.3f);
					tv.setMinHeight(SetView.WindowsWidthMultiple(HuiyuanActivity.this, 70f / 300));
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(getResources().getColor(R.color.black));
					tv.setText("\n你确定要拉黑吗？\n拉黑后双方将无法查看对方空间！");
					tv.setTextColor(getResources().getColor(R.color.black));
					kloDialog.setMiddleContentView(tv);
					kloDialog.setOK("拉黑", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The clicked button's tag must hold the Dialog, or the cast throws;
							// the request is started before the dialog closes.
							lahei();//拉黑
							((Dialog) v.getTag()).dismiss();
						}
					});
					kloDialog.setCancle("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							kloDialog.dismiss();
						}
					});
					kloDialog.show();
					popWnd.dismiss();
				}
			}
		});
		//分享 #############################################
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ShareBean bean = new ShareBean();
					// The share link is the space path followed by the member ID, e.g. member 42
					// gives ".../space/mobsp/42".
					bean.ShareURL = HttpConstants.getNewHttpAddress("/space/mobsp/") + getIntent().getIntExtra("0", 0);
					Evnotec.w("分享链接是=" + bean.ShareURL);
					// 分享远地的时候，标题使用远地的名字
					HuiyuanYuandiList fragment = (HuiyuanYuandiList) ((HuiyuanYuandiFragment)
							getSupportFragmentManager().getFragments().get(0)).
							getChildFragmentManager().getFragments().get(0);
					// The title comes from the static HuiyuanYuandiList.name. The fragment lookup
					// just above throws if the first fragment or its first child is not of the
					// expected type, which aborts the share.
					bean.title = HuiyuanYuandiList.name;
					ShareHelper.wx(HuiyuanActivity.this, api, 0, bitmap, bean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//分享######################################################################
		popWnd.showAsDropDown(findViewById(R.id.标尺), 0, 0);
	}

	/**
	 * Left empty because views are looked up and wired in onCreate.
	 */
	@Override
	protected void findViewById() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initView() {

	}

	/**
	 * 举报
	 */
	private void httpJubao() {
		// Sends the report text for the viewed member. A00004 hides the keyboard, clears and hides
		// the panel; A00031 warns about disallowed content; A00001 asks for a new login. Other
		// codes, a null response or unparsable JSON show nothing.
		GHttpLoadEx<String> ex = new GHttpLoadEx<String>("/ServiceDesk/Report", HuiyuanActivity.this, String.class) {
			@Override
			public void postExecute(String json) {
				String code = null;
				if (json != null) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						code = jsonObject.getString("Code");
						if ("A00004".equals(code)) {
							//举报成功
							hideInputMethodManager();
							ahyyd_jubao_et.setText("");
							ahyyd_jubao_ll.setVisibility(View.GONE);
							Toast.makeText(HuiyuanActivity.this, "举报成功！", Toast.LENGTH_SHORT).show();
						} else if ("A00031".equals(code)) {
							//包含不允许发送的内容
							Toast.makeText(HuiyuanActivity.this, "含有不允许发送的内容", Toast.LENGTH_SHORT).show();
						} else if ("A00001".equals(code)) {
							Toast.makeText(HuiyuanActivity.this, "需要重新验证登录", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onErrorExecute() {
				super.onErrorExecute();
			}
		};
		ex.addParam("ByUserID", UserInfor.getUserID(HuiyuanActivity.this));
		ex.addParam("AuthCode", UserInfor.getAuthCode(HuiyuanActivity.this));
		ex.addParam("UserID", getIntent().getIntExtra("0", 0));
		// The text is sent exactly as typed, including an empty string.
		ex.addParam("Msg", ahyyd_jubao_et.getText().toString());
		ex.parallel();
	}

}
