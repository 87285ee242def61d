/*
 * Feeds the Wodehetongjilu list. Row 0 is a header labelled for taking and uploading a photo of a
 * paper contract, and each later row shows one image from a path in mDatas. The activity replaces
 * the content through removeAllData followed by onDateChange. Tapping the header calls
 * context.showSelectImage for a signed-in user and opens login otherwise. Tapping an image shows
 * it full size.
 */
package cc.kl.com.Activity.MyField.Jilu;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.Login.LoginActivity;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import java.util.ArrayList;
import java.util.List;

public class hetongjiluAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Paths only; row n reads mDatas.get(n - 1) because row 0 is the header.
	 */
	private List<String> mDatas;
	private RecyclerView mRecyclerView;
	private Wodehetongjilu context;

	public hetongjiluAdapter(Wodehetongjilu context, RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		this.context = context;
		mDatas = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			return new Head(LayoutInflater.from(context).inflate(R.layout.item_zhizhihetong_head, parent, false));
		} else {
			return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hetongjilu, parent, false));
		}
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header is skipped. Example: with two paths, positions 1 and 2 show mDatas.get(0) and
		// mDatas.get(1).
		if (position != 0) {
			String path = mDatas.get(position - 1);
			MyViewHolder myViewHolder = (MyViewHolder) holder;
			ImageOptions.showImage(path, myViewHolder.imag, ImageOptions.getMyOptionAdapt_Cache(), null);
			// Stored at each bind so a reused holder's click opens this row's image.
			myViewHolder.path = mDatas.get(position - 1);
		}
	}

	@Override
	public int getItemCount() {
		// The +1 keeps the header visible when there are no paths.
		return mDatas.size() + 1;
	}

	/**
	 * Appends each element as String.valueOf text and redraws; it does not clear first.
	 */
	public void onDateChange(JSONArray datas) {
		for (Object o : datas) {
			mDatas.add(String.valueOf(o));
		}
		notifyDataSetChanged();
	}

	//  移除所有数据
	public void removeAllData() {
		// Empties the list by removing the first element length times, without notifying the view.
		int length = mDatas.size();
		for (int i = 0; i < length; i++) {
			mDatas.remove(0);
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	class Head extends RecyclerView.ViewHolder {

		private TextView zi;
		private ImageView jiahao;
		private View 缝隙;

		public Head(View root) {
			super(root);
			缝隙 = root.findViewById(R.id.缝隙);
			zi = (TextView) root.findViewById(R.id.zi);
			zi.setText("拍照并上传纸质合同");
			zi.setTextColor(Color.parseColor("#000000"));
			SetView.setTextSize(SetView.WindowsWidthMultiple(context, 0.0427673879443585f), zi);
			jiahao = (ImageView) root.findViewById(R.id.jiahao);
			LinearLayout.LayoutParams jiahaoParams = (LinearLayout.LayoutParams) jiahao.getLayoutParams();
			// This icon is a larger window-width fraction than the one in ZiliaobiangengAdapter.
			// Height copies width so it stays square, and the top and bottom margins below derive
			// from it.
			jiahaoParams.width = SetView.WindowsWidthMultiple(context, 0.11990407673860911270983213429256f);
			jiahaoParams.height = jiahaoParams.width;
			jiahaoParams.leftMargin = SetView.WindowsWidthMultiple(context, 0.09592326139088729016786570743405f);
			jiahaoParams.topMargin = jiahaoParams.width / 2;
			jiahaoParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.043165467625899280575539568345324f);
			jiahaoParams.bottomMargin = jiahaoParams.topMargin;
			LinearLayout.LayoutParams fengxiParams = (LinearLayout.LayoutParams) 缝隙.getLayoutParams();
			fengxiParams.height = SetView.WindowsWidthMultiple(context, 0.0023980815347721822541966426858513f);
			fengxiParams.rightMargin = SetView.WindowsWidthMultiple(context, 0.033573141486810551558752997601918f);
			root.findViewById(R.id.OnClick).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// -1 means no user is signed in. The tapped header view is passed on to
					// showSelectImage.
					if (UserInfor.getUserID(context) != -1) {
						context.showSelectImage(view);
					} else {
						ActivityUtils.activityJump(context, LoginActivity.class, false, true);
					}
				}
			});
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView imag;
		private String path;

		public MyViewHolder(View itemView) {
			super(itemView);
			imag = (ImageView) itemView.findViewById(R.id.imag);
			LinearLayout.LayoutParams imagParams = (LinearLayout.LayoutParams) imag.getLayoutParams();
			imagParams.width = SetView.WindowsWidthMultiple(context, 0.83055555555555555555555555555556f);
			imag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ImageShowHelper.showBigImage(context,path);
				}
			});
		}
	}
}
