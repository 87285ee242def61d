/*
 * Fetches WeChat Pay credentials from the server, hands them to the WeChat SDK as a payment
 * request and reacts to the payment result. onCreate checks that WeChat is installed, sets up the
 * API and starts a POST request, and the request's success handler builds a PayReq and sends it.
 * The payFlag field ties that send to the activity lifecycle: onPause after a send marks the flag,
 * and onResume then closes the activity unless a successful result has reset it. The "PayUrl"
 * extra selects between two request shapes and two follow-up actions after payment.
 */
package cc.kl.com.kl.wxapi;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import cc.kl.com.Dialog.DialogHelper;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import valdaTor.Evnotec;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.List;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
	private static final String TAG = "Lzg";
	private IWXAPI api;
	/**
	 * Payment state: 0 is idle, 1 means a request was sent to WeChat, and 2 means the activity
	 * paused after sending, so onResume can close the screen when the user comes back.
	 */
	private int payFlag =0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the WeChat package the SDK cannot take the request, so the activity closes
		// before any network call is made.
		if (!isWxInstall()) {
			Toast.makeText(this, "没有检测到微信", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// The launching intent is handled here too, so a result delivered to a freshly created
		// instance still reaches onResp.
		api.handleIntent(getIntent(), this);
		api.registerApp("YOUR_WECHAT_APP_ID");
		lahei();

	}

	// 验证是否安装微信
	public boolean isWxInstall() {
		// Scans every installed package for the WeChat package name; a null list counts as not
		// installed.
		List<PackageInfo> packageInfo = getApplication().getPackageManager().getInstalledPackages(0);
		if (packageInfo != null) {
			for (int i = 0; i < packageInfo.size(); i++) {
				String pn = packageInfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 向服务器发送请求获取微信支付凭证
	 */

	private void lahei(){

		String payUrl = getIntent().getStringExtra("PayUrl");
		// Without a "PayUrl" extra the default pay path is used; otherwise the extra is passed to
		// HttpConstants.getNewHttpAddress in its place.
		GHttpTask<PayBean> task = new GHttpTask<PayBean>(this,
				HttpConstants.getNewHttpAddress(payUrl==null? "/api/app/WXPay/AppPay":payUrl),
				PayBean.class) {
			@Override
			protected void onErrorExecute() {
				super.onErrorExecute();
				Toast.makeText(WXPayEntryActivity.this, "无法支付", Toast.LENGTH_SHORT).show();
				WXPayEntryActivity.this.finish();
			}

			@Override
			public void postExecute(PayBean s) {
				// A reply with no Data means the server issued no credentials, so the user is told
				// payment is impossible and the screen closes.
				if (s.Data == null) {
					Toast.makeText(WXPayEntryActivity.this, "无法支付", Toast.LENGTH_SHORT).show();
					WXPayEntryActivity.this.finish();
					return;
				}
				// 1. 根据服务器返回的凭证构造支付请求
				PayReq req = new PayReq();
				req.appId 			= s.Data.AppId;
				req.partnerId 		= s.Data.PartnerId;
				req.prepayId 		= s.Data.PrepayId;
				req.nonceStr 		= s.Data.NonceStr;
				req.timeStamp 		= s.Data.TimeStamp;
				req.packageValue 	= s.Data.Package;
				req.sign 			= s.Data.Sign;
				req.extData 		= "optional data"; // optional
				// 2. 发起请求
				payFlag = 1;
				api.sendReq(req);
			}
		};

		// On the default path the current user, sent as ByUserID, pays for the user given by the
		// "user" extra. On the other path the current user pays for the level and staff member
		// named in the extras. Any missing int extra is sent as -1.
		if (payUrl==null){
			task.addParam("UserID", getIntent().getIntExtra("user",-1));
			task.addParam("ByUserID",UserInfor.getUserID(this));
			task.addParam("AuthCode",UserInfor.getAuthCode(this));
		}else {
			task.addParam("UserID", UserInfor.getUserID(this));
			task.addParam("AuthCode", UserInfor.getAuthCode(this));
			task.addParam("LevelID", getIntent().getIntExtra("LevelID", -1));
			task.addParam("StaffID", getIntent().getIntExtra("Staff", -1));

		}

		task.setGetOpost(GHttpTask.POST);
		task.excute();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Evnotec.w("pay call back "+baseResp.errCode);

			int errCode = baseResp.errCode;
			switch (errCode) {
				case 0:
					Evnotec.w("支付成功");
					// Resetting payFlag keeps onResume from finishing the activity, so the flower
					// call or the dialog that follows can run.
					payFlag =0;
					String payUrl = getIntent().getStringExtra("PayUrl");
					if (payUrl==null) {
						new PayHelper().GiveFlower(
												this,
												getIntent().getIntExtra("user", -1),
												new PayHelper.Listener() {
													@Override
													public void postExecute() {
														setResult(666);
														finish();
													}
												}
										);
					} else {
						DialogHelper.oneLineDialog(this,"\n你已经交费成功了，请等待服务主管"+getIntent().getStringExtra("StaffName")+"（"+getIntent().getStringExtra("Staffphone")+"）"+"邀请你核验身份证和签订服务合同，谢谢！");

					}


					break;
				// Cancel (-2) and failure (-1) are only logged; payFlag stays set, so onResume
				// closes the screen.
				case -2:
					Evnotec.w("取消支付");
					break;
				case -1:
					Evnotec.w("无法支付");
					break;
				default:

					break;

			}
		}
	}

	@Override
	protected void onResume() {
		// A value of 2 here means the user returned from WeChat and no successful result cleared
		// the flag.
		if (payFlag==2){
			finish();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (payFlag==1){
			payFlag = 2;
		}
		super.onPause();
	}

	/**
	 * Shape of the server reply. Data holds the fields that are copied into PayReq; SignType is
	 * not used by this class.
	 */
	public static class PayBean {
		public String Code;
		public Data Data;

		public class Data {
			public String AppId,PartnerId,PrepayId,NonceStr,TimeStamp,Package,SignType,Sign; // order 信息
		}
	}
	public static class PayBean2 {
		public String appid,partnerid,prepayid,noncestr,timestamp,sign,SignType;
		@SerializedName("package")
		public String Package;
	}
}
