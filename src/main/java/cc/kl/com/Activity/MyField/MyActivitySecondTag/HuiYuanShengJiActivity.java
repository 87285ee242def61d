/*
 * Lets the user pick a membership card, a store and one of that store's service managers, then
 * passes the choice to the payment screen. Card and staff lists load on ThreadPool threads into
 * the fields list and stafflist, while the store list comes from BaseDataTemp. Each picker click
 * starts a load if its data is missing, then polls on the UI thread before opening a KlDialog
 * holding a SelectList. Choices are kept as view tags: the card on huiyuankabie, the store ID on
 * maihuigongshe and the staff member on fuwuzhuguanzi. Picking a store clears the staff choice,
 * and staff can only load once a store is chosen.
 */
package cc.kl.com.Activity.MyField.MyActivitySecondTag;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.BaseDataUtil;
import BaseData.evnotec.online.baseData;

import RaldaTor.evnotec.online.DateLocation;
import RaldaTor.evnotec.online.MyYuandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.View.SelectList;
import cc.kl.com.View.SelectListAdapter;
import cc.kl.com.kl.R;
import cc.kl.com.kl.wxapi.PayHuiyuanShengji;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.HttpConstants;

import java.util.ArrayList;
import java.util.List;

import evnotec.online.handler.HttpUtil;
import evnotec.online.handler.ThreadPool;

/**
 * 会 员 升 级
 */
public class HuiYuanShengJiActivity extends ActivityBase implements View.OnClickListener {

	/**
	 * Card types, shared by every instance because the field is static. Only getClubCardM assigns
	 * it, on a pool thread, and nothing here clears it, so the list is fetched once and then
	 * reused.
	 */
	private static List<baseData> list;
	/**
	 * Shows the chosen card name. Its tag holds the chosen baseData, which submit reads.
	 */
	private TextView huiyuankabie;
	/**
	 * Shows the chosen store. Its tag holds the store ID as an Integer, which is passed to
	 * getStaff.
	 */
	private TextView maihuigongshe;
	/**
	 * Shows the chosen service manager. Its tag holds the MyStaff object that submit requires.
	 */
	private TextView fuwuzhuguanzi;
	private TextView tijiao;
	/**
	 * Clicking yueba opens the card picker. Its view also runs the polling runnables of all three
	 * pickers.
	 */
	private View yueba;
	/**
	 * Clicking fuwuzhuguan opens the store picker.
	 */
	private View fuwuzhuguan;
	/**
	 * Clicking kalei opens the service manager picker.
	 */
	private View kalei;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavTitleText("升级会员卡");
		setNavBackButton();
		addViewFillInRoot(R.layout.activity_goumaihuiyuancard);

		findViewById();
		initView();

		// Starts the card fetch at once, so the list may already be loaded when the card picker
		// opens.
		getClubCardM();
	}

	@Override
	protected void findViewById() {
		yueba = findViewById(R.id.yueba);
		fuwuzhuguan = findViewById(R.id.fuwuzhuguan);
		kalei = findViewById(R.id.kalei);
		huiyuankabie = findViewById(R.id.huiyuankabie);
		maihuigongshe = findViewById(R.id.maihuigongshe);
		fuwuzhuguanzi = findViewById(R.id.fuwuzhuguanzi);
		tijiao=findViewById(R.id.tijiao);

		yueba.setOnClickListener(this);
		fuwuzhuguan.setOnClickListener(this);
		kalei.setOnClickListener(this);
		tijiao.setOnClickListener(this);

	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yueba:
				if (list == null) {
					getClubCardM();
				}
				// Polls until the cards arrive. The first run is immediate and each retry waits
				// 100 ms. With list still null, the checks come at 0, 100, 200 and 300 ms;
				// attempts then reaches 3 and the runnable returns without a dialog.
				yueba.post(new Runnable() {
					int attempts = 0;

					@Override
					public void run() {
						if (list == null) {
							if (attempts < 3) {
								attempts++;
								yueba.postDelayed(this, 100);
								return;
							}
						}
						if (list == null) {
							return;
						}

						final KlDialog klDialog = new KlDialog(HuiYuanShengJiActivity.this);
						klDialog.setTitle("选择卡别", getResources().getColor(R.color.TextA3A2A7));

						final SelectList selectList = new SelectList(getBaseContext());
						selectList.allDateChange(list);

						klDialog.setMiddleContentView(selectList);
						klDialog.setOK("确  定", new View.OnClickListener() {
							@Override
							public void onClick(View v2) {
								baseData data = selectList.getSelectPositionData();
								Evnotec.i("选中的是" + data.getTitle());

								// Keeps the title up to and including its first 卡. For example,
								// "金卡会员 3000元" shows as "金卡  >". A title without 卡 gives indexOf
								// -1 and so an empty name.
								huiyuankabie.setText(new StringBuilder().append(data.getTitle().substring(0, data.getTitle().indexOf("卡") + 1)).append("  >"));
								huiyuankabie.setTag(data);
								klDialog.dismiss();
							}
						});
						klDialog.show();

					}
				});
				break;
			case R.id.fuwuzhuguan:
				// The store list lives in BaseDataTemp and is loaded through BaseDataUtil. The
				// same 100 ms polling as the card picker follows.
				if (BaseDataTemp.dateLocationsList == null) {
					BaseDataUtil.getDateLoc(getBaseContext());
				}
				yueba.post(new Runnable() {
					int attempts = 0;

					@Override
					public void run() {
						if (BaseDataTemp.dateLocationsList == null) {
							if (attempts < 3) {
								attempts++;
								yueba.postDelayed(this, 100);
								return;
							}
						}
						if (BaseDataTemp.dateLocationsList == null) {
							return;
						}

						final KlDialog klDialog = new KlDialog(HuiYuanShengJiActivity.this);
						klDialog.setTitle("选择最近公社", getResources().getColor(R.color.black));

						// The SelectList shows 3 rows. The adapter adds one blank row before the
						// stores and one after them.
						final SelectList selectList = new SelectList(getBaseContext(), 3, new SelectListAdapter.init() {

							@Override
							public RecyclerView.ViewHolder onCreateViewHolder(SelectList obj, ViewGroup parent, int viewType) {
								return new MyViewHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_huiyuanshengjilocationlayout, parent, false), obj);
							}

							@Override
							public void onBindViewHolder(RecyclerView.ViewHolder holder0, SelectList obj, final int position) {
								MyViewHolder holder = (HuiYuanShengJiActivity.MyViewHolder) holder0;
								holder.addressText.setTag(position);
								// With showCount 3, the left test is position < 3 - 2 = 1, and
								// both right tests pick only position size+1. So only the first
								// and last rows are blank. For example, 4 stores give rows 0 to 5,
								// and rows 1 to 4 show stores 0 to 3 (position - 1).
								if (position < obj.showCount - ((1 + obj.showCount) / (float) 2) || position == BaseDataTemp.dateLocationsList.size() + 2 - 1 || position > (BaseDataTemp.dateLocationsList.size() + 2 - ((1 + obj.showCount) / (float) 2))) {
									holder.titleText.setText("");
									holder.addressText.setText("");
								} else {
									obj.adapter.getSelectPosition();
									holder.titleText.setText(BaseDataTemp.dateLocationsList.get(position - 1).Title);
									holder.addressText.setText("地 址："+BaseDataTemp.dateLocationsList.get(position - 1).Addr);
								}
							}

							@Override
							public int getItemCount() {
								return BaseDataTemp.dateLocationsList.size() + 2;
							}
						});
						selectList.adapter.notifyDataSetChanged();
						klDialog.setMiddleContentView(selectList);

						// The selected adapter position minus 1 gives the store index, because of
						// the blank first row.
						klDialog.setOK("确  定", new View.OnClickListener() {
							@Override
							public void onClick(View v2) {
								//得到选中项
								DateLocation data = BaseDataTemp.dateLocationsList.get(selectList.adapter.getSelectPosition() - 1);
								Evnotec.i("选中的是" + data.Title);
								maihuigongshe.setText(new StringBuilder().append(data.Title).append("  >"));
								maihuigongshe.setTag(data.ID);

								// Starts loading this store's staff on a pool thread. Until that
								// reply arrives, stafflist is null and no staff is chosen or shown.
								stafflist = null;
								fuwuzhuguanzi.setTag(null);
								fuwuzhuguanzi.setText("");
								getStaff((Integer) maihuigongshe.getTag());

								klDialog.dismiss();
							}
						});
						klDialog.show();
						//把选项显示到指定位置
						selectList.recycler.scrollToPosition(1);
						((LinearLayoutManager) selectList.recycler.getLayoutManager()).scrollToPositionWithOffset(1, 0);
					}
				});
				break;
			case R.id.kalei:
				// A staff fetch starts only when a store has been chosen. Without one, stafflist
				// stays null and the polling below gives up without a dialog.
				if (stafflist == null) {
					if (maihuigongshe.getTag() != null) {
						getStaff((Integer) maihuigongshe.getTag());
					}
				}

				yueba.post(new Runnable() {
					int attempts = 0;

					@Override
					public void run() {
						if (stafflist == null) {
							if (attempts < 3) {
								attempts++;
								yueba.postDelayed(this, 100);
								return;
							}
						}
						if (stafflist == null) {
							return;
						}

						final KlDialog klDialog = new KlDialog(HuiYuanShengJiActivity.this);
						klDialog.setTitle("选择服务主管", getResources().getColor(R.color.TextA3A2A7));

						final SelectList selectList = new SelectList(getBaseContext(), 3, new SelectListAdapter.init() {

							@Override
							public RecyclerView.ViewHolder onCreateViewHolder(SelectList obj, ViewGroup parent, int viewType) {
								return new StaffHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_huiyuanshengjistafflayout, parent, false), obj);
							}

							@Override
							public void onBindViewHolder(RecyclerView.ViewHolder holder0, SelectList obj, final int position) {
								StaffHolder holder = (HuiYuanShengJiActivity.StaffHolder) holder0;
								holder.positionView.setTag(position);
								// Uses the same blank-row test as the store picker, against
								// stafflist. Blank rows also set the picture to white, so a reused
								// row shows no earlier photo.
								if (position < obj.showCount - ((1 + obj.showCount) / (float) 2) || position == stafflist.size() + 2 - 1 || position > (stafflist.size() + 2 - ((1 + obj.showCount) / (float) 2))) {
									holder.nameText.setText("");
									holder.phoneText.setText("");
									holder.image.setImageResource(R.color.white);
								} else {
									obj.adapter.getSelectPosition();
									holder.nameText.setText(stafflist.get(position - 1).getStaffName());
									holder.phoneText.setText("手机：" + stafflist.get(position - 1).getStaffMob());

									// Glide loads getHeadPic into the row's image, with the memory
									// cache on and an automatic disk cache strategy.
									Glide.with(getBaseContext())
											.load(stafflist.get(position - 1).getHeadPic())
											.apply(new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
											.into(holder.image);

								}
							}

							@Override
							public int getItemCount() {
								return stafflist.size() + 2;
							}
						});
						selectList.adapter.notifyDataSetChanged();
						klDialog.setMiddleContentView(selectList);

						klDialog.setOK("确  定", new View.OnClickListener() {
							@Override
							public void onClick(View v2) {
								// The index is the selected position minus 1 for the blank first
								// row. The chosen MyStaff becomes the tag that submit reads.
								MyYuandi.MyStaff data = stafflist.get(selectList.adapter.getSelectPosition() - 1);

								Evnotec.i("选中的是" + data.getStaffName());
								fuwuzhuguanzi.setText(new StringBuilder().append(data.getStaffName()).append("  >"));
								fuwuzhuguanzi.setTag(data);
								klDialog.dismiss();
							}
						});
						klDialog.show();

					}
				});
				break;
			case R.id.tijiao:
				// 提交 pays for the chosen card through the chosen service manager. A card's title
				// ends in its price after a space, e.g. "金卡会员 3000元" pays "3000元".
				if (huiyuankabie.getTag() == null || fuwuzhuguanzi.getTag() == null) {
					// With no card or no service manager chosen, submit does nothing.
					break;
				}
				baseData card = (baseData) huiyuankabie.getTag();
				MyYuandi.MyStaff staff = (MyYuandi.MyStaff) fuwuzhuguanzi.getTag();
				Intent pay = new Intent(this, PayHuiyuanShengji.class);
				// If the title has no space, lastIndexOf gives -1 and the whole title is sent.
				pay.putExtra("yuan", card.getTitle().substring(card.getTitle().lastIndexOf(' ') + 1));
				pay.putExtra("user", UserInfor.getUserID(this));
				// LevelID is the card's ID and Staff is the manager's ID. The store itself is not
				// sent.
				pay.putExtra("LevelID", card.getID());
				pay.putExtra("Staff", staff.getStaffID());
				pay.putExtra("StaffName", staff.getStaffName());
				pay.putExtra("Staffphone", staff.getStaffMob());
				startActivity(pay);
				break;
			default:
				break;
		}
	}

	/**
	 * Row for the store picker. Binding stores the adapter position in addressText's tag, and the
	 * click handler reads it back.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView titleText, addressText;
		private View root;

		public MyViewHolder(View view, final SelectList obj) {
			super(view);

			titleText = view.findViewById(R.id.title);
			addressText = view.findViewById(R.id.文字);
			root = view.findViewById(R.id.root);
			// Left padding and text size are scaled from the window width through SetView.
			root.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.090277776f), 0, 0, 0);

			SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.03888889f), titleText, addressText);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
			// Row height is the list height divided by showCount, so showCount rows fill the list.
			// For example, a 600 px list with 3 rows gives 200 px rows. The same value is stored
			// in obj.height.
			params.height = (int) (obj.recycler.getHeight() / obj.showCount);
			obj.height = params.height;

			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) addressText.getTag();
					Evnotec.w("position->" + position + "  (mDatas.size() - ((1 + showCount) / 2))=" + (BaseDataTemp.dateLocationsList.size() - ((1 + obj.showCount) / (float) 2)));
					// Clicks on the blank end rows are ignored. A real row sends message 3 to the
					// SelectList handler, with its position as arg1, and marks itself selected.
					if (position < obj.showCount - ((1 + obj.showCount) / (float) 2) || position == BaseDataTemp.dateLocationsList.size() + 2 - 1 || position > (BaseDataTemp.dateLocationsList.size() + 2 - ((1 + obj.showCount) / (float) 2))) {
					} else {
						obj.handler.obtainMessage(3, position, 0).sendToTarget();
						obj.adapter.setSelectPosition(position);
					}
				}
			});
		}
	}

	/**
	 * Row for the staff picker, built like MyViewHolder but with a photo. positionView's tag
	 * carries the adapter position.
	 */
	class StaffHolder extends RecyclerView.ViewHolder {
		private TextView nameText, phoneText;
		private View root;
		private View positionView;
		private ImageView image;

		public StaffHolder(View view, final SelectList obj) {
			super(view);

			nameText = view.findViewById(R.id.image);
			phoneText = view.findViewById(R.id.text);
			positionView = view.findViewById(R.id.文字);
			image = view.findViewById(R.id.image2);
			root = view.findViewById(R.id.root);
			root.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.090277776f), 0, 0, 0);
			nameText.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.090277776f) / 2, 0, 0, 0);
			phoneText.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.090277776f) / 2, 0, 0, 0);

			SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.044888888f), nameText, phoneText);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) root.getLayoutParams();
			params.height = (int) (obj.recycler.getHeight() / obj.showCount);
			LinearLayout.LayoutParams iparams = (LinearLayout.LayoutParams) image.getLayoutParams();
			// Photo height is a quarter of the list height, and width is three quarters of that in
			// integer steps. For example, a 600 px list gives 150 px high and 150/4*3 = 111 px
			// wide.
			iparams.height = obj.recycler.getHeight() / 4;
			iparams.width = iparams.height / 4 * 3;
			LinearLayout.LayoutParams tparams = (LinearLayout.LayoutParams) phoneText.getLayoutParams();
			tparams.topMargin = SetView.WindowsWidthMultiple(getBaseContext(), 0.090277776f) / 4;
			obj.height = params.height;

			root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) positionView.getTag();
					Evnotec.w("position->" + position + "  (mDatas.size() - ((1 + showCount) / 2))=" + (stafflist.size() - ((1 + obj.showCount) / (float) 2)));
					// Uses the same blank-row test and selection message as the store rows,
					// against stafflist.
					if (position < obj.showCount - ((1 + obj.showCount) / (float) 2) || position == stafflist.size() + 2 - 1 || position > (stafflist.size() + 2 - ((1 + obj.showCount) / (float) 2))) {
					} else {
						obj.handler.obtainMessage(3, position, 0).sendToTarget();
						obj.adapter.setSelectPosition(position);
					}
				}
			});
		}
	}

	/**
	 * Shape of the /About/Staff reply for fastjson, with the staff array under Data.
	 */
	static class Staff {
		public ArrayList<MyYuandi.MyStaff> Data;
	}

	/**
	 * volatile because a pool thread writes it and the UI-thread polling reads it. null means the
	 * staff has not loaded yet, or was cleared by a new store pick.
	 */
	private volatile ArrayList<MyYuandi.MyStaff> stafflist;
	private void getStaff(final Integer id) {
		ThreadPool.post(new Runnable() {
			@Override
			public void run() {
				HttpUtil http = new HttpUtil();
				// Sends the store ID as StoreID. A null reply leaves stafflist as it was, so the
				// staff picker's polling ends without a dialog.
				String json = http.sendMsg(HttpConstants.getHttpAddress("/About/Staff"), "StoreID=" + String.valueOf(id));
				Evnotec.i("服务主管数据->" + json);
				if (json != null) {
					Staff staff = JSON.parseObject(json, Staff.class);
					stafflist = staff.Data;
				}
			}
		});
	}

	/**
	 * Returns at once when the static list is already filled. Otherwise it fetches
	 * /baseli/ClubCardM on a pool thread and parses the reply as an array of baseData.
	 */
	private void getClubCardM() {
		if (list != null) {
			return;
		}
		ThreadPool.post(new Runnable() {
			@Override
			public void run() {
				String getStaffURL = "/baseli/ClubCardM";
				HttpUtil http = new HttpUtil();
				String json = http.sendMsg(HttpConstants.getHttpAddress(getStaffURL), "", null, null);
				Evnotec.i("卡别数据->" + json);
				list = JSON.parseArray(json, baseData.class);
			}
		});
	}

}
