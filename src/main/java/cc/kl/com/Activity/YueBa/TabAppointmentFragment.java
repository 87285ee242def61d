/*
 * Shows, for one chosen store and day, the members who came, the staff on duty, the day's themed
 * activity and the on-site service supervisor, and lets the user change the store or the date.
 * onCreateView inflates the layout and runs initView, setAdapter, initData and setListener in that
 * order. It then polls until BaseDataTemp.dateLocationsList is loaded and requests data for its
 * second entry. Every store or date change goes through netRequest1, which starts four network
 * requests; each callback fills its own adapters and text views, and the member callback chains
 * one more request through getMembers. The date label's text and the location label's tag are the
 * shared state that later requests read their day and store from.
 */
package cc.kl.com.Activity.YueBa;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.BaseDataUtil;
import BaseData.evnotec.online.baseData;

import RaldaTor.evnotec.online.BeanStringData;
import RaldaTor.evnotec.online.ComeShopMember;
import RaldaTor.evnotec.online.DateLocation;
import RaldaTor.evnotec.online.OtherMember;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.kl.com.Activity.Activity.ActivityDetail;
import cc.kl.com.Activity.Appointment.ServiceRecordActivity;
import cc.kl.com.Activity.Appointment.TakeActivePicsAdapter;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Activity.yuanquan.YygzActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.Helper;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.google.gson.Gson;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;
import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Also serves as the click listener for the location and date labels, the three store buttons and
 * the service-call button, all handled in onClick.
 */
public class TabAppointmentFragment extends Fragment implements OnClickListener, TakeActivePicsAdapter.CusOnItemClickListener{
	private static final String TAG = TabAppointmentFragment.class.getSimpleName();
	/**
	 * Reused buffer for the location picker; it is cleared and refilled from
	 * BaseDataTemp.dateLocationsList each time the picker opens.
	 */
	private ArrayList<baseData> mLocData = new ArrayList<baseData>();
	public  TextView guomaoqiaogongshe;
	public TextView chaoyangmengongshe;
	public TextView weigongcungongshe;
	public LinearLayout xianchangfuwuzhuguan;
	public ImageView fuwuzhuguan_photo;
	public TextView fuwuhujiao_btn;
	public TextView fuwuzhuguan_tv;
	private View mRoot;
	private TextView mNoDataTV;
	private TextView mSelectLocTV;
	private TextView mSelectTimeTV;
	private TextView mMemberNumTV;
	private TextView todayTheme;
	private GridView mShopMemeberGV;
	private GridView mShopMemeberGV1;
	private GridView fhwzyyqdddhy_gv;
	private GridView wgzdddhy_gv;
	private GridView gzwdddhy_gv;
	private GridView wzgdddhy_gv;
	private ShopMembersAdapter mShopMembersAdapter;
	private ShopStaffsAdapter mShopStaffsAdapter;
	/**
	 * Adapters for the extra member grids; the first uses a different adapter class because its
	 * rows are OtherMember bodies rather than ComeShopMember bodies.
	 */
	ShopMembersOtherAdapter2 smoAdapter1;
	ShopMembersOtherAdapter smoAdapter2;
	ShopMembersOtherAdapter smoAdapter3;
	ShopMembersOtherAdapter smoAdapter4;

	private LinearLayout mShowShopLL;
	private LinearLayout ll_shop_show1;
	private LinearLayout fhwzyyqdddhy_ll;
	private LinearLayout wgzdddhy_ll;
	private LinearLayout gzwdddhy_ll;
	private LinearLayout wzgdddhy_ll;
	private LinearLayout jinwanshuihuilai_ll;
	private TextView jinwanshuihuilai_tv;
	private TextView fhwzyyqdddhy_ren;
	private TextView wgzdddhy_ren;
	private TextView gzwdddhy_ren;
	private TextView wzgdddhy_ren;

	private TextView jinrihuodongInfo;
	/**
	 * Rows behind mShopMembersAdapter. The item-click handler indexes this list by grid position,
	 * so it must hold the same rows in the same order as the adapter; inflatData fills both from
	 * one response.
	 */
	private ArrayList<ComeShopMember.Body>  mMembersData = new ArrayList<ComeShopMember.Body>();
	/**
	 * Per-type member lists filled by initOthreData. Their sizes give the counts shown in the
	 * section headers, and each list is cleared when a response for its type arrives.
	 */
	private ArrayList<OtherMember.Body> otherMembersData1 = new ArrayList<OtherMember.Body>();
	private ArrayList<ComeShopMember.Body> otherMembersData2 = new ArrayList<ComeShopMember.Body>();
	private ArrayList<ComeShopMember.Body>  otherMembersData3 = new ArrayList<ComeShopMember.Body>();
	private ArrayList<ComeShopMember.Body>  otherMembersData4 = new ArrayList<ComeShopMember.Body>();
	private View mViewLine;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, savedInstanceState);
	}

	private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// setAdapter must run before setListener, which attaches item listeners to the adapters it
		// creates. initData must run before the posted task reads the date label.
		mRoot = inflater.inflate(R.layout.fragment_appointment, container, false);
		initView();
		setAdapter();
		initData();
		setListener();

		// Runs after layout and re-posts itself every 50 ms until the shared location list is
		// non-null, so the first request waits for that data.
		mSelectLocTV.post(new Runnable() {
			public void run() {
				//数据先来
				if (BaseDataTemp.dateLocationsList == null) {
					mSelectLocTV.postDelayed(this, 50);
					return;
				}
				// An empty list leaves only the arrow in the label and sends no request. Otherwise
				// the entry at index 1 becomes the default store, and its ID is kept in the
				// label's tag for later date changes.
				if (BaseDataTemp.dateLocationsList.size() > 0) {
					mSelectLocTV.setText(new StringBuilder(BaseDataTemp.dateLocationsList.get(1).Title)
							.append("   >"));
					mSelectLocTV.setTag(BaseDataTemp.dateLocationsList.get(1).ID);

					// Splits the date label, which has the form "yyyy-M-dd   >", on three spaces.
					// The request therefore gets the date text without the arrow suffix.
					String DTime = mSelectTimeTV.getText()
							.toString().split("   ")[0];

					netRequest1(BaseDataTemp.dateLocationsList.get(1).ID,
							DTime);
				} else {
					mSelectLocTV.setText(new StringBuilder("         >"));
				}
			}
		});
		return mRoot;
	}

	//实例化日期
	private void initData() {
		// Builds today at 17:30:00 by formatting today's date, appending 173000 and parsing with
		// the combined pattern. After that instant the label and dateTime show today; before it
		// they show the previous day. For example, at 09:00 the label shows yesterday and at 18:00
		// it shows today.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-M-dd",
				Locale.getDefault());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-ddHHmmss",
				Locale.getDefault());
		try {
			Date dateNow = new Date();
			Date date = sdf.parse(sdf1.format(dateNow) + "173000");

			// dateTime only feeds the member-count header. The label text, with its arrow suffix,
			// is what later requests split to get their DTime.
			if (dateNow.getTime() > date.getTime()) {
				//当前时间已经大于17：30
				mSelectTimeTV.setText(new StringBuilder(Helper
						.getCurrentTime(new Date(), "yyyy-M-dd"))
						.append("   >"));
				String s = "yyyy年M月dd日";
				dateTime = Helper.getCurrentTime(new Date(), s);
			} else {
				// 86400000 ms is one day, and the same instant is formatted twice, once in the
				// label pattern and once in the dateTime pattern.
				mSelectTimeTV.setText(new StringBuilder(sdf1.format(
						new Date(new Date().getTime() - 86400000))).append("   >"));
				String s = "yyyy年M月dd日";
				dateTime = Helper.getCurrentTime(new Date(new Date().getTime() - 24 * 3600 * 1000), s);
				//今天的时间减去一天
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// Every lookup goes through mRoot, so this must run after the inflate in createView and
		// before any method that touches these fields.
		mSelectLocTV = (TextView) mRoot.findViewById(R.id.tv_select_loc);
		mSelectTimeTV = (TextView) mRoot.findViewById(R.id.tv_select_time);
		mShopMemeberGV = (GridView) mRoot.findViewById(R.id.gv_shop_memeber);
		mShopMemeberGV1 = (GridView) mRoot.findViewById(R.id.gv_shop_memeber1);

		mShopMemeberGV.setFocusable(false);
		mMemberNumTV = (TextView)mRoot.findViewById(R.id.tv_member_num);
		mViewLine = mRoot.findViewById(R.id.view);
		mNoDataTV = (TextView)mRoot.findViewById(R.id.tv_no_data);
		mShowShopLL = (LinearLayout) mRoot.findViewById(R.id.ll_shop_show);
		ll_shop_show1 = (LinearLayout) mRoot.findViewById(R.id.ll_shop_show1);

		fhwzyyqdddhy_ll = (LinearLayout) mRoot.findViewById(R.id.fhwzyyqdddhy_ll);

		fhwzyyqdddhy_ren = (TextView) mRoot.findViewById(R.id.fhwzyyqdddhy_ren);
		fhwzyyqdddhy_gv = (GridView) mRoot.findViewById(R.id.fhwzyyqdddhy_gv);
		wgzdddhy_ll = (LinearLayout) mRoot.findViewById(R.id.wgzdddhy_ll);
		wgzdddhy_ren = (TextView) mRoot.findViewById(R.id.wgzdddhy_ren);
		wgzdddhy_gv = (GridView) mRoot.findViewById(R.id.wgzdddhy_gv);
		gzwdddhy_ll = (LinearLayout) mRoot.findViewById(R.id.gzwdddhy_ll);

		gzwdddhy_ren = (TextView) mRoot.findViewById(R.id.gzwdddhy_ren);
		gzwdddhy_gv = (GridView) mRoot.findViewById(R.id.gzwdddhy_gv);
		wzgdddhy_ll = (LinearLayout) mRoot.findViewById(R.id.wzgdddhy_ll);

		wzgdddhy_ren = (TextView) mRoot.findViewById(R.id.wzgdddhy_ren);
		wzgdddhy_gv = (GridView) mRoot.findViewById(R.id.wzgdddhy_gv);

		jinrihuodongInfo = (TextView) mRoot.findViewById(R.id.jinrihuodongInfo);
		todayTheme = (TextView) mRoot.findViewById(R.id.todayTheme);
		// A user ID of -1 opens the login screen instead of YygzActivity.
		mRoot.findViewById(R.id.feihuiyuantiyan).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if (UserInfor.getUserID(getActivity()) != -1) {
					ActivityUtils.activityJump(getActivity(), YygzActivity.class, false, true);
				} else {
					startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		});
		// Reads the activity ID that getTodyActivity stores in this view's tag. That tag is set
		// only when an activity comes back.
		mRoot.findViewById(R.id.gotoAcDeatil).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				Integer id = (Integer) v.getTag();
				Intent i = new Intent(getActivity(), ActivityDetail.class);
				i.putExtra("id", id);
				startActivity(i);
			}
		});
				jinwanshuihuilai_ll=(LinearLayout)mRoot.findViewById(R.id.jinwanshuihuilai_ll);
				jinwanshuihuilai_tv=(TextView)mRoot.findViewById(R.id.jinwanshuihuilai_tv);
				jinwanshuihuilai_ll.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getActivity(),JWSHLActivity.class);
						startActivity(intent);
					}
				});
				guomaoqiaogongshe=(TextView)mRoot.findViewById(R.id.guomaoqiaogongshe);
				chaoyangmengongshe=(TextView)mRoot.findViewById(R.id.chaoyangmengongshe);
				weigongcungongshe=(TextView)mRoot.findViewById(R.id.weigongcungongshe);
				xianchangfuwuzhuguan = (LinearLayout) mRoot.findViewById(R.id.xianchangfuwuzhuguan);
				fuwuzhuguan_photo = (ImageView) mRoot.findViewById(R.id.fuwuzhuguan_photo);
		        fuwuhujiao_btn = (TextView) mRoot.findViewById(R.id.fuwuhujiao_btn);
		        fuwuzhuguan_tv = (TextView) mRoot.findViewById(R.id.fuwuzhuguan_tv);

		        // Sizes the supervisor photo and the call button from fixed factors passed to
		        // SetView.WindowsWidthMultiple, so they follow that helper rather than the layout
		        // file. The photo width and the button width use the same factor, so the two line
		        // up.
		        RelativeLayout.LayoutParams parParams1 = (RelativeLayout.LayoutParams) fuwuzhuguan_photo.getLayoutParams();
		        parParams1.height = SetView.WindowsWidthMultiple(getContext(),0.21479137f);
		        parParams1.width = SetView.WindowsWidthMultiple(getContext(),0.17388968f);
		        RelativeLayout.LayoutParams parParams2 = (RelativeLayout.LayoutParams) fuwuhujiao_btn.getLayoutParams();;
		        parParams2.width = SetView.WindowsWidthMultiple(getContext(),0.17388968f);
		        parParams2.height = SetView.WindowsWidthMultiple(getContext(),0.058333334f);
		        SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.028f),fuwuhujiao_btn);

	}

	private void setListener() {
		// The location and date labels open their picker dialogs through the switch in onClick.
		mRoot.findViewById(R.id.ll_select_loc).setOnClickListener(this);
		mRoot.findViewById(R.id.ll_select_time).setOnClickListener(this);
		mSelectLocTV.setOnClickListener(this);
		mSelectTimeTV.setOnClickListener(this);
				// Takes the members grid out of its cut mode, refreshes it and hides this button.
				// Nothing here turns cut mode back on.
				mRoot.findViewById(R.id.chakanquanbubutton).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mShopMembersAdapter.cut = false;
						mShopMembersAdapter.notifyDataSetChanged();
						mRoot.findViewById(R.id.chakanquanbubutton).setVisibility(View.GONE);
					}
				});
		// Opens the service record for the tapped member, whose AttendID is looked up by position
		// in mMembersData.
		mShopMembersAdapter.setmCusOnItemClickListener(new ShopMembersAdapter.CusOnItemClickListener() {

			@Override public void onItemClick(View view, int position) {
				int attendId = mMembersData.get(position).AttendID;
				Intent i = new Intent(getActivity(), ServiceRecordActivity.class);
				i.putExtra("attendId", attendId);
				startActivity(i);
			}
		});
		// Staff rows are read from the adapter's own mData, because getStaffs builds its list
		// locally and hands it straight to the adapter.
		mShopStaffsAdapter.setmCusOnItemClickListener(new ShopStaffsAdapter.CusOnItemClickListener() {

			@Override public void onItemClick(View view, int position) {
				int attendId = mShopStaffsAdapter.mData.get(position).AttendID;
				Intent i = new Intent(getActivity(), ServiceRecordActivity.class);
				i.putExtra("attendId", attendId);
				startActivity(i);
			}
		});
		guomaoqiaogongshe.setOnClickListener(this);
		chaoyangmengongshe.setOnClickListener(this);
		weigongcungongshe.setOnClickListener(this);
		fuwuhujiao_btn.setOnClickListener(this);
	}

	/**
	 * Day text used in the member-count header, set by initData and by the date dialog. Unlike the
	 * date label, it is never sent to the server.
	 */
	String dateTime;
	//请求某个店的当日主题活动
	private void getTodyActivity(Integer StoreID,String time) {
		// Posts the store ID and day. Only a response whose Code equals A00005 fills the activity
		// block; any other code hides the first child of the block's first child layout.
		GHttpTask<JSONObject> jsonObjectGHttpTask = new GHttpTask<JSONObject>(getActivity(), HttpConstants.getNewHttpAddress("/api/App/HuoDong/SearchByStore"), JSONObject.class) {
			@Override public void postExecute(JSONObject result) {
				if (result.getString("Code").equals("A00005")) {
					JSONObject body = result.getJSONObject("Data");
					SpannableStringBuilder builder = new SpannableStringBuilder();
					// Each two-character label gets a filler middle character painted transparent
					// (span 1 to 2). It keeps the width of three characters and lines up with the
					// three-character labels below.
					SpannableString sp1 = new SpannableString("名的称：");
					sp1.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					SpannableString sp2 = new SpannableString("人的数：");
					sp2.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					builder.append(sp1).append(body.getString("ActName")).append("\n");
					builder.append(sp2).append(String.valueOf(body.getIntValue("Num"))).append("人").append("\n");
					// The Staff1st line is always added; the Staff2nd line is added only when that
					// object is present.
					builder.append("主持人：").append(body.getJSONObject("Staff1st").getString("StaffName")).append("（").append(body.getJSONObject("Staff1st").getString("StaffMob")).append("）").append("\n");
					if(body.getJSONObject("Staff2nd")!=null) {
						builder.append("召集人：").append(body.getJSONObject("Staff2nd").getString("StaffName")).append("（").append(body.getJSONObject("Staff2nd").getString("StaffMob")).append("）");
					}
					jinrihuodongInfo.setText(builder);
					// The activity ID stored here is what the gotoAcDeatil click sends to
					// ActivityDetail as the id extra.
					mRoot.findViewById(R.id.gotoAcDeatil).setTag(body.getInteger("ActID"));
					ImageOptions.showImage(body.getString("Pic"), (ImageView) mRoot.findViewById(R.id.jinrihuodongImage), ImageOptions.getMyOptionAdapt_Cache(), null);
					((LinearLayout) ((LinearLayout) mRoot.findViewById(R.id.jinrihuodongInf_Layout)).getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
				} else {
					((LinearLayout) ((LinearLayout) mRoot.findViewById(R.id.jinrihuodongInf_Layout)).getChildAt(0)).getChildAt(0).setVisibility(View.INVISIBLE);
				}
			}
		};
		jsonObjectGHttpTask.setGetOpost(GHttpTask.POST);
		jsonObjectGHttpTask.addParam("StoreID", StoreID);
		jsonObjectGHttpTask.addParam("HDate", time);
		todayTheme.setText("当日主题活动");
		jsonObjectGHttpTask.excute();
	}

  /**
   * Central loader for a store and day. It starts the supervisor, duty-staff and activity
   * requests, then the arrived-members load, and each callback updates only its own views.
   */
  private void netRequest1(final int id,final String time) {
	  GHttpLoadEx<String> load = new GHttpLoadEx<String>
							  ("/Bar/CameVip", getActivity(), String.class) {
		@Override
		public void postExecute(String result) {
			// A null result changes nothing, so the previous members and the highlighted store
			// button stay as they were. A non-null result goes to inflatData with tag false, so
			// this path never shows the no-activity dialog, and changeBtn then highlights the
			// store ID.
			if (result != null) {
				inflatData(result,false,id,time);
				changeBtn(id);
			}
		}
	};

	load.addParam("StoreID", (Integer)id);
	load.addParam("DTime", time);
	load.addParam("UserID", UserInfor.getUserID(getContext()));
	  // getStaff sends only the user's ID and auth code, so the supervisor shown does not depend
	  // on the chosen store or day.
	  getStaff();
      getStaffs(id,time);
      getTodyActivity(id,time);
	load.parallel();
  }
	/**
	 * Static, so it is shared by every instance of this fragment. getStaff writes it, getFW sends
	 * it, and it stays 0 until a supervisor response sets it.
	 */
	public static int xcStaffID;
	private void getStaff(){
		GHttpTask<JSONObject> httpTask=new GHttpTask<JSONObject>(getActivity(), HttpConstants.getNewHttpAddress("/api/app/Service/TheDaySf"),JSONObject.class) {
			@Override
			public void postExecute(JSONObject result) {
				// Any other code hides the supervisor panel. Data arrives as a string and is
				// parsed again with org.json; a missing key throws JSONException after the panel
				// is already visible, so the rest of the fields keep their previous values.
				if(result.getString("Code").equals("A00005")){
					xianchangfuwuzhuguan.setVisibility(View.VISIBLE);
					try {
						org.json.JSONObject data=new org.json.JSONObject(result.getString("Data"));
						fuwuzhuguan_tv.setText("我是你今天的现场服务主管\n"+data.getString("Store")+data.getString("StaffName")+"\n"+data.getString("StaffMob")+"\n如果你需要现场引见服务，\n请点击【服务呼叫】！");
						ImageOptions.showImage(data.getString("HeadPic"), fuwuzhuguan_photo, ImageOptions.getMyOptionAdapt_Cache(),null);
						xcStaffID=data.getInt("StaffID");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					xianchangfuwuzhuguan.setVisibility(View.GONE);
				}
			}
		};
		httpTask.addParam("UserID", UserInfor.getUserID(getActivity()));
		httpTask.addParam("AuthCode", UserInfor.getAuthCode(getActivity()));
		httpTask.setGetOpost(GHttpTask.POST);
		httpTask.excute();
	}
	private void getStaffs(final Integer StoreID,String time){
		GHttpTask<JSONObject>httpTask=new GHttpTask<JSONObject>(getActivity(),HttpConstants.getNewHttpAddress("/api/App/Staff/DutyStaff"),JSONObject.class) {
			@Override
			public void postExecute(JSONObject result) {
				// This local list shadows the field of the same name, so staff rows never enter
				// mMembersData. Each staff entry is packed into a ComeShopMember.Body so the staff
				// adapter takes the same row type as members: HeadPic, StaffName and StaffID fill
				// ToBarUser, and ShowSt is fixed at 0.
				ArrayList<ComeShopMember.Body> mMembersData = new ArrayList<ComeShopMember.Body>();
				if((result.getString("Code")).equals("A00005")){
					JSONArray array = result.getJSONArray("Data");
					// The double cast lets the fastjson array be iterated as JSONObject; an
					// element of another type would throw ClassCastException.
					for(JSONObject object : (Iterable<JSONObject>) (Iterable) array){
						ComeShopMember.Body body = new ComeShopMember.Body();
						body.ToBarUser= new ComeShopMember.Body1();
						body.ToBarUser.HeadPic= object.getString("HeadPic");
						body.ToBarUser.UserName = object.getString("StaffName");
						body.ToBarUser.ShowSt=0;
						body.ToBarUser.UserID = object.getInteger("StaffID");
						mMembersData.add(body);
					}
					// Only an A00005 code passes rows to the adapter; any other code leaves the
					// adapter untouched.
					mShopStaffsAdapter.append(mMembersData);
				}
			}
		};
		httpTask.addParam("StoreID", StoreID);
		httpTask.addParam("HDate",time);
		httpTask.setGetOpost(GHttpTask.POST);
		httpTask.excute();
	}

	/**
	 * Clears mMembersData before parsing, so it holds only the rows of the latest response. The
	 * tag flag controls only whether the no-activity dialog appears, and netRequest1 passes false.
	 */
	private void inflatData(final String data,boolean tag,final int id,final String time) {
		try {
			mMembersData.clear();
			Evnotec.i(data);
			org.json.JSONObject jsonObject = new org.json.JSONObject(data);

			// A00008 is handled before Gson parsing and leaves the visibility of the member
			// sections unchanged.
			if (("A00008").equals(jsonObject.getString("Code"))) {
				if (tag) {
					DialogHelper.oneLineDialog(getActivity(), "\n你查询的约吧在本日没有活动 ！");
				}
			} else {
				if (data == null) {
					mNoDataTV.setVisibility(View.VISIBLE);
					mShowShopLL.setVisibility(View.GONE);
					ll_shop_show1.setVisibility(View.GONE);
					return;
				}
				ComeShopMember comeShopMember = new Gson().fromJson(data, ComeShopMember.class);
				// With rows, the header joins dateTime with the list size, so 12 rows end it with
				// a count of 12. The type-4 list is then requested for the same store and day.
				if (comeShopMember.Data.size() > 0) {
					mMembersData.addAll(comeShopMember.Data);
					mShopMembersAdapter.append(comeShopMember.Data);
					mShowShopLL.setVisibility(View.VISIBLE);
					ll_shop_show1.setVisibility(View.VISIBLE);
					mNoDataTV.setVisibility(View.GONE);
					mMemberNumTV.setText(dateTime + "到店会员(" + mMembersData.size() + "人)");
					getMembers(4,id,time);
					Evnotec.e(TAG, data);
				} else {
					if (tag) {
						DialogHelper.oneLineDialog(getActivity(), "\n你查询的约吧在本日没有活动 ！");
					}
					mNoDataTV.setVisibility(View.VISIBLE);
					mShowShopLL.setVisibility(View.GONE);
					ll_shop_show1.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Maps type 1 to BarUserSrvRec, 2 to ToBarMyFollow, 3 to ToBarFollowMe and 4 to
	 * ToBarUserForStaff; any other type leaves the path empty. In this class it is called only
	 * with 4, from inflatData, and a non-null response goes to initOthreData with the same type.
	 */
	private void getMembers(final int type, final int id, final String tm) {
		String url = "";
		switch (type) {
			case 1:
				url ="/bar/BarUserSrvRec";
				break;
			case 2:
				url ="/bar/ToBarMyFollow";//我关注的到店会员
				break;
			case 3:
				url ="/bar/ToBarFollowMe";//关注我的到店会员
				break;
			case 4:
				url ="/bar/ToBarUserForStaff";
				break;
		}
		GHttpLoadEx<String> load = new GHttpLoadEx<String>(url, getActivity(), String.class) {
			@Override
			public void postExecute(String result) {
				if (result != null) {
					initOthreData(result,type);
				}
			}
		};
		load.addParam("StoreID", (Integer)id);
		load.addParam("DTime", tm);
		load.addParam("UserID", UserInfor.getUserID(getActivity()));

		load.parallel();
	}
	/**
	 * Clears the list for the given type first. A parse failure or a non-A00005 code therefore
	 * leaves that list empty and the header text unchanged.
	 */
	private void initOthreData(String result,int type) {
		String code;
		switch (type) {
			case 1:
				otherMembersData1.clear();
				break;
			case 2:
				otherMembersData2.clear();
				break;
			case 3:
				otherMembersData3.clear();
				break;
			case 4:
				otherMembersData4.clear();
				break;
		}
		try {
			org.json.JSONObject jsonObject = new org.json.JSONObject(result);
			code = jsonObject.getString("Code");
			// Type 1 is parsed as OtherMember with no Code check; types 2 to 4 need Code A00005
			// and a non-null Data.
			if(type!=1) {
				if (code.equals("A00005")) {
					ComeShopMember comeShopMember = new Gson().fromJson(result, ComeShopMember.class);
					if(comeShopMember.Data==null) return;
					if (comeShopMember.Data.size() > 0) {
						switch (type) {
							case 2:
								otherMembersData2.addAll(comeShopMember.Data);
								smoAdapter2.append(comeShopMember.Data);
								wgzdddhy_ren.setText("我关注的到店会员(" + otherMembersData2.size() + "人)");
								break;
							case 3:
								otherMembersData3.addAll(comeShopMember.Data);
								smoAdapter3.append(comeShopMember.Data);
								gzwdddhy_ren.setText("关注我的到店会员(" + otherMembersData3.size() + "人)");
								break;
							case 4:
								otherMembersData4.addAll(comeShopMember.Data);
								smoAdapter4.append(comeShopMember.Data);
								// Only the type-4 section is made visible here; the other sections
								// keep their current visibility.
								wzgdddhy_ll.setVisibility(View.VISIBLE);
								wzgdddhy_ren.setText("我主管的到店会员(" + otherMembersData4.size() + "人)");
								break;
						}
					}
				}
			}else{
				OtherMember otherMember = new Gson().fromJson(result, OtherMember.class);
				 if(otherMember.Data!=null&&otherMember.Data.size()>0){
					 otherMembersData1.addAll(otherMember.Data);
					smoAdapter1.append(otherMember.Data);
					fhwzyyqdddhy_ren.setText("符合我择友要求的到店会员(" + otherMembersData1.size() + "人)");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void setAdapter() {
		// Creates each adapter and binds it to its grid. setListener needs the members and staff
		// adapters to exist, so this runs first. The staff adapter starts with cut off, while the
		// members adapter's cut is cleared only by the show-all button.
		mShopMembersAdapter = new ShopMembersAdapter(getActivity(), false);
		mShopMemeberGV.setAdapter(mShopMembersAdapter);
		mShopStaffsAdapter = new ShopStaffsAdapter(getActivity());
		mShopMemeberGV1.setAdapter(mShopStaffsAdapter);
		mShopStaffsAdapter.cut = false;
		smoAdapter1 = new ShopMembersOtherAdapter2(getActivity());
		fhwzyyqdddhy_gv.setAdapter(smoAdapter1);
		smoAdapter2 = new ShopMembersOtherAdapter(getActivity());
		wgzdddhy_gv.setAdapter(smoAdapter2);
		smoAdapter3 = new ShopMembersOtherAdapter(getActivity());
		gzwdddhy_gv.setAdapter(smoAdapter3);
		smoAdapter4 = new ShopMembersOtherAdapter(getActivity());
		wzgdddhy_gv.setAdapter(smoAdapter4);
	}


//所有BUTTON点击处理
	@Override
	public void onClick(View view) {
		if (view == null) return;
		// The day is taken from the date label before the switch by dropping the three-space arrow
		// suffix, so the store buttons reuse whatever day is shown.
		String date = mSelectTimeTV.getText().toString().split("   ")[0];
		switch (view.getId()) {
			case R.id.tv_select_loc:
				initLocDialog();
				break;
			case R.id.tv_select_time:
				initTimeDialog();
				break;
			// The three store buttons send fixed store IDs 2, 9 and 1, the same values changeBtn
			// matches to highlight them. They do not update the location label or its tag.
			case R.id.guomaoqiaogongshe:
				netRequest1(2, date);
				break;
			case R.id.chaoyangmengongshe:
				netRequest1(9, date);
				break;
			case R.id.weigongcungongshe:
				netRequest1(1, date);
				break;
			case R.id.fuwuhujiao_btn:
				// Passes the user name and the value of UserInfor.getMob into the call dialog's
				// text.
				hujiaofuwu(UserInfor.getAllUserInfo(getContext()).getUserName(),UserInfor.getMob(getContext()));
				break;
		}

	}
	//调用呼叫服务的方法
	private void hujiaofuwu(String username,String mob){
			// Builds a confirmation dialog whose body is a centred TextView naming the caller.
			// Submit sends the call through getFW, and cancel only closes the dialog.
			final KlDialog kl=new KlDialog((Activity) getContext());
			TextView textView=new TextView(getContext());
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setLineSpacing(0f, 1.3f);
			textView.setMinHeight(SetView.WindowsWidthMultiple(getContext(),0.23333333f));
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(getContext().getResources().getColor(R.color.black));
			textView.setText("\n我是"+username+"("+mob+"),\n有个会员我想认识一下，\n需要现场引见服务！");
			textView.setTextColor(getContext().getResources().getColor(R.color.black));
			kl.setMiddleContentView(textView);
			kl.setOK("提交", new OnClickListener() {
				@Override
				public void onClick(View v) {
					getFW();
					// The submit handler closes the dialog taken from the clicked view's tag
					// rather than kl.
					Dialog dialog=(Dialog)v.getTag();
					dialog.dismiss();
				}
			});
			kl.setCancle("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
					kl.dismiss();
				}
			});
			kl.show();
	}
//调用呼叫服务接口
	public void getFW(){
		// Posts the user ID, auth code and the static xcStaffID, then shows the response's
		// OtherData in a one-line dialog.
		GHttpTask<BeanStringData> ghg =new GHttpTask<BeanStringData>(getContext(), HttpConstants.getNewHttpAddress("/api/app/Service/Call"),BeanStringData.class) {
			@Override
			public void postExecute(BeanStringData result) {
				DialogHelper.oneLineDialog(getActivity(),result.OtherData);
			}
		};
		ghg.setGetOpost(GHttpTask.POST);
		ghg.addParam("UserID", UserInfor.getUserID(getContext()));
		ghg.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
		ghg.addParam("StaffID", xcStaffID);
		ghg.excute();
	}
	public void changeBtn(int i){

			// Resets all three store buttons to grey text on white, then paints the one matching
			// the ID red with white text. Any ID other than 2, 9 or 1, such as one picked in the
			// location dialog, leaves all three reset.
			guomaoqiaogongshe.setTextColor(0xff898989);
			chaoyangmengongshe.setTextColor(0xff898989);
			weigongcungongshe.setTextColor(0xff898989);
			guomaoqiaogongshe.setBackgroundColor(Color.WHITE);
			chaoyangmengongshe.setBackgroundColor(Color.WHITE);
			weigongcungongshe.setBackgroundColor(Color.WHITE);
		if(i==2){
			guomaoqiaogongshe.setTextColor(Color.WHITE);
			guomaoqiaogongshe.setBackgroundColor(Color.RED);
		}if(i==9){
			chaoyangmengongshe.setTextColor(Color.WHITE);
			chaoyangmengongshe.setBackgroundColor(Color.RED);
		}if(i==1){
			weigongcungongshe.setTextColor(Color.WHITE);
			weigongcungongshe.setBackgroundColor(Color.RED);
		}
	}
	@Override public void onItemClick(View view, int position) {

	}
	/** 选择时间 **/
	private void initTimeDialog() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String nowTime=formatter.format(new Date());
		// Today's year, month and day come from splitting the yyyy-MM-dd text; parseInt drops
		// leading zeros, so 06 becomes 6.
		String[] nums=nowTime.split("-");
		int[] dates={Integer.parseInt(nums[0]),Integer.parseInt(nums[1]),Integer.parseInt(nums[2])};
        Evnotec.i("年"+dates[0]+"月"+dates[1]+"日"+dates[2]);

		final KlDialog klDialog = new KlDialog(getActivity());
		klDialog.setTitle("选择日期",getResources().getColor(R.color.TextA3A2A7));

		final SelectList 年 = new SelectList(getActivity(), 30);
		final SelectList 月 = new SelectList(getActivity(),35);
		final SelectList 日 = new SelectList(getActivity(),35);
		年.allDateChange(BaseDataTemp.yearList);
		月.allDateChange(BaseDataTemp.monthList);
		日.allDateChange(BaseDataTemp.dayList);
		// Start positions are offsets into the shared year, month and day lists. The year sits at
		// the year minus 1970 plus 5, so 2000 maps to 35; the month and the day sit at their value
		// plus 1, so month 3 maps to 4.
		年.setSelectPosition(dates[0] - 1970 + 2 + 3);
		月.setSelectPosition(dates[1] + 1);
		日.setSelectPosition(dates[2]+1);
		klDialog.addMiddleContentView(年);
		klDialog.addMiddleContentView(月);
		klDialog.addMiddleContentView(日);
		klDialog.setOK("确  定", new OnClickListener() {
			public void onClick(View v) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy");


				// The picked values come from each item's ID, not its position, and are joined
				// without zero padding, so month 3 and day 5 give year-3-5.
				int y=年.getSelectPositionData().getID();
				int m=月.getSelectPositionData().getID();
				 int d=日.getSelectPositionData().getID();
				dateTime=y+"年"+m+"月"+d+"日";
				String selectTime=y+"-"+m+"-"+d;
				//如果所选择的时间不晚于今天就发送请求
				Calendar mCa = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
				int year = mCa.get(Calendar.YEAR);
				int month = mCa.get(Calendar.MONTH)+1;
				int day = mCa.get(Calendar.DAY_OF_MONTH);
				String SelectTime=selectTime+"   >";
				if(y<year){
					loadNet(SelectTime,selectTime);
				}
				if(y==year&&m<month){
					loadNet(SelectTime,selectTime);
				}
				if(y==year&&m==month&&d<=day){
					loadNet(SelectTime,selectTime);
				}
				
				klDialog.dismiss();
			}
		});
		klDialog.show();

	}
	private void loadNet(String SelectTime,String selectTime){
        // Writes the label form, with the three-space arrow, back to the date label so later
        // requests split the new day from it. It then reloads the store in the location label's
        // tag, or store 9 when no tag has been set yet.
        mSelectTimeTV.setText(SelectTime);

        if (mSelectLocTV.getTag() != null) {
            netRequest1((Integer) mSelectLocTV.getTag(), selectTime);
        } else {
            netRequest1(9, selectTime);
        }
	}
	/** 选约吧 **/
	private void initLocDialog() {
		// While the shared location list is null, this only asks BaseDataUtil to load it and
		// returns, so the user must tap again to see the picker.
		if (BaseDataTemp.dateLocationsList == null) {
			BaseDataUtil.getDateLoc(getContext());
			return;
		}
		int len = BaseDataTemp.dateLocationsList.size();
		mLocData.clear();
		// Each DateLocation is copied into a baseData with the same ID and title, the item type
		// that SelectList takes.
		for (int i = 0; i < len; i++) {
			DateLocation temp = BaseDataTemp.dateLocationsList.get(i);
			baseData data = new baseData();
			data.setID(temp.ID);
			data.setTitle(temp.Title);
			mLocData.add(data);
		}
		final KlDialog klDialog = new KlDialog(getActivity());
		klDialog.setTitle("选择约吧", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
		final SelectList selectList = new SelectList(getActivity());
		selectList.allDateChange(mLocData);
		klDialog.setMiddleContentView(selectList);
		// The picker opens at position 4 whatever the current location is.
		selectList.setSelectPosition(4);
		klDialog.setOK("确  定", new OnClickListener() {
			public void onClick(View v) {
				// The chosen ID goes into the location label's tag, which loadNet reads on later
				// date changes, and the current day is reused from the date label.
				baseData selectPositionData = selectList.getSelectPositionData();
				Evnotec.i("选中的是"+selectPositionData.getTitle()+"id是："+selectPositionData.getID());
				 mSelectLocTV.setText(selectPositionData.getTitle() + "   >");
				mSelectLocTV.setTag(selectPositionData.getID());
				//刷任务
				String date = mSelectTimeTV.getText().toString().split("   ")[0];
				netRequest1(selectPositionData.getID(), date);
				klDialog.dismiss();
			}
		});
		klDialog.show();
	}



}
