/*
 * Screen that shows one attendance's service record: a member's header card, a grid of members who
 * came to the venue and match that member's criteria, and a supervisor's note. onCreate binds the
 * views, reads the attendance id, attaches the grid adapter and click handlers, and then fires the
 * request. The response callback fills every section, and the image tags it stores are what
 * onClick later passes to JumptoHuiyuanYuandiHelper.jumpTo. The request goes last because its
 * callback writes into the views and adapter set up before it.
 */
package cc.kl.com.Activity.Appointment;

import RaldaTor.evnotec.online.ServiceRecordBean;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.JumptoHuiyuanYuandiHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.Helper;
import cc.kl.com.kl.R;

import com.google.gson.Gson;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

public class ServiceRecordActivity extends AppCompatActivity implements View.OnClickListener
{
	private static final String TAG = ServiceRecordActivity.class.getSimpleName();
	private TextView mTitleTV;
	private TextView mMatchTitleTV;
	private ImageView mHeadPicIV;
	private LinearLayout mMidLL;
	private LinearLayout mButtomLL;
	private ServiceRecordAdapter mServiceRecordAdapter;
	private TextView mNameTV;
	private TextView mDescTV;
	private ImageView mHeadPic2IV;
	private CusGridView mMatchMemberGV;
	/**
	 * Set only when a response arrives; onClick checks it for null, so a tap on iv_attention
	 * before loading does nothing.
	 */
	private ServiceRecordBean.Body1 mUser1;
	private ServiceRecordBean.Body3 mUser2;
	private TextView mName2TV;
	private TextView mDesc2TV;
	private int mAttendId;
	private TextView mAttendTV;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_record);
		initView();
		initData();
		setAdapter();
		setListener();
		netRequest();
	}
	private void initView()
	{
		mTitleTV = (TextView) findViewById(R.id.tv_title);
		mMatchTitleTV = (TextView) findViewById(R.id.tv_match_title);

		mHeadPicIV = (ImageView) findViewById(R.id.iv_head_pic);
		mHeadPic2IV = (ImageView) findViewById(R.id.iv_head_pic2);

		mNameTV = (TextView) findViewById(R.id.tv_name);
		mMatchMemberGV = (CusGridView) findViewById(R.id.gv_match_member);
		mName2TV = (TextView) findViewById(R.id.tv_name2);

		mDescTV = (TextView) findViewById(R.id.tv_desc);
		mDesc2TV = (TextView) findViewById(R.id.tv_desc2);

		mButtomLL = (LinearLayout) findViewById(R.id.ll_buttom);
		mMidLL = (LinearLayout) findViewById(R.id.ll_mid);
	}
	private void initData()
	{
		// Holds -1 when the intent carries no attendId; the value is sent unchanged as AttID.
		mAttendId = getIntent().getIntExtra("attendId", -1);
	}
	private void setAdapter() {
		mServiceRecordAdapter = new ServiceRecordAdapter(this);
		mMatchMemberGV.setAdapter(mServiceRecordAdapter);
	}

	private void setListener()
	{
		findViewById(R.id.ll_fanhui).setOnClickListener(this);
		findViewById(R.id.iv_attention).setOnClickListener(this);
		mHeadPicIV.setOnClickListener(this);
		mHeadPic2IV.setOnClickListener(this);
	}

	private void netRequest()
	{
		GHttpLoadEx<String> mHttp = new GHttpLoadEx<String>("/Bar/BarSrvRec", this,
				String.class)
		{
			@Override
			public void postExecute(String result)
			{
				// A null result leaves the screen as laid out; otherwise the JSON is parsed with
				// Gson into ServiceRecordBean, and Data.UserInfo feeds the header.
				if (result != null)
				{
					ServiceRecordBean mServiceRecordBean = new Gson().fromJson(result, ServiceRecordBean.class);

					ServiceRecordBean.Body1 bean1 = mServiceRecordBean.Data.UserInfo;

					mTitleTV.setText(bean1.UserName + "的服务记录");
					mMatchTitleTV.setText("符合" + bean1.UserName + "择友条件的到店会员");
					mUser1 = mServiceRecordBean.Data.UserInfo;
					// The tag built here is read back in onClick and handed to jumpTo, so the tap
					// handler needs no other state.
					mHeadPicIV.setTag(JumptoHuiyuanYuandiHelper.getType(bean1.UserID, bean1.ShowSt));
					ImageOptions.showImage(mUser1.HeadPic, mHeadPicIV, ImageOptions.getMyOptionAdapt_Cache(), null);

					// For example, UserName A, Age 30 and UserLvName V give "A  30岁  V"; MyIdx is
					// placed into the sentence that gives the member's arrival order.
					String s1 = bean1.UserName + "  "+ bean1.Age + "岁  " + bean1.UserLvName;
					String s2 = "我是第" + mServiceRecordBean.Data.MyIdx + "位到店会员，\n想认识我就来找我吧，\n也可以找现场服务主管安排约见。";

					mNameTV.setText(s1);
					mDescTV.setText(s2);
					// A missing list counts as empty; the middle section is shown only when there
					// is at least one matching member, and append replaces the grid's data.
					int size = mServiceRecordBean.Data.MyNeedUser != null ? mServiceRecordBean.Data.MyNeedUser.size() : 0;
					if (size > 0) {
						mMidLL.setVisibility(View.VISIBLE);
						mServiceRecordAdapter.append(mServiceRecordBean.Data.MyNeedUser);
					}else {
						mMidLL.setVisibility(View.GONE);
					}
					// The first service-record entry wins, with its staff and text; failing that,
					// the current staff member is shown with the placeholder text 未填写; with
					// neither, the bottom section is hidden. mUser2 is set only in the first case.
					if (mServiceRecordBean.Data.SrvRec != null && mServiceRecordBean.Data.SrvRec.size() > 0) {
						mButtomLL.setVisibility(View.VISIBLE);
						ServiceRecordBean.Body2 bean = mServiceRecordBean.Data.SrvRec.get(0);
						mUser2 = bean.Staff;
						mHeadPic2IV.setTag(JumptoHuiyuanYuandiHelper.getType(mUser2.StaffID, null));
						ImageOptions.showImage(mUser2.HeadPic, mHeadPic2IV, ImageOptions.getMyOptionAdapt_Cache(), null);
						mName2TV.setText("现场主管" + bean.Staff.StaffName + "的服务记录");
						mDesc2TV.setText(bean.SrvTxt);
					}
					else if (mServiceRecordBean.Data.NowStaff != null) {
						mButtomLL.setVisibility(View.VISIBLE);
						ServiceRecordBean.Body3 bean = mServiceRecordBean.Data.NowStaff;
						mHeadPic2IV.setTag(JumptoHuiyuanYuandiHelper.getType(bean.StaffID, null));
						ImageOptions.showImage(bean.HeadPic, mHeadPic2IV, ImageOptions.getMyOptionAdapt_Cache(), null);
						mName2TV.setText("现场主管" + bean.StaffName + "的服务记录");
						mDesc2TV.setText("未填写");
					}else {
						mButtomLL.setVisibility(View.GONE);
					}
				}
			}
		};
		// The parameter must be added before parallel() hands the request off.
		mHttp.addParam("AttID", mAttendId);
		mHttp.parallel();
	}

	@Override
	public void onClick(View v)
	{
		if (v == null) {
			return;
		}
		int id = v.getId();
		switch (id) {
			case R.id.ll_fanhui:
				finish();
				break;
			case R.id.iv_attention:
				// Skipped until the response has loaded, and skipped when the shown user's ID
				// equals UserInfor.getUserID for this context.
				if (mUser1 != null && mUser1.UserID != UserInfor.getUserID(this)) {
					Helper.netRequest(this, mUser1.UserID);
				}
				break;
			case R.id.iv_head_pic:
				JumptoHuiyuanYuandiHelper.jumpTo(this, mHeadPicIV.getTag());
				break;
			case R.id.iv_head_pic2:
				JumptoHuiyuanYuandiHelper.jumpTo(this, mHeadPic2IV.getTag());
				break;
			default:break;
		}
	}
}
