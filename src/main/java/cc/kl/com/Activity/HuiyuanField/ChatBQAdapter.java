/*
 * Supplies a grid of 53 image cells from an array of drawable resource IDs. getView inflates
 * adapter_chat_bq only when no recycled view is given, and caches its ImageView in a Holder kept
 * as the view's tag. It then sets the image for the position and forwards taps to the registered
 * CusOnItemClickListener with that position, while append swaps in a whole new array and redraws.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.kl.com.kl.R;

public class ChatBQAdapter extends BaseAdapter {

	private Context mCtx;
	
	public int[] mData = new int[53] ;

	private CusOnItemClickListener mCusOnItemClickListener ;//监听回调
	
	public boolean cut = true;
	
	public boolean limit = true;
	
	public ChatBQAdapter(Context context){
		super();
		this.mCtx = context;
	}
	
	public void setmCusOnItemClickListener(CusOnItemClickListener mCusOnItemClickListener) {
		this.mCusOnItemClickListener = mCusOnItemClickListener;
	}


	@Override
	public int getCount() {
		// The count stays 53 whatever array append installs, so that array needs at least 53
		// entries for getView and getItem to index.
		return 53;
	}

	
	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		Holder mHolder = null;
		if(convertView == null){
			mHolder = new Holder();
			convertView = LayoutInflater.from(mCtx).inflate(R.layout.adapter_chat_bq, parent, false);
			mHolder.chat_bq_iv = (ImageView) convertView.findViewById(R.id.chat_bq_iv);
			convertView.setTag(mHolder);
		}else{
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.chat_bq_iv.setImageResource(mData[position]);
		// The listener is called without a null check, so setmCusOnItemClickListener must run
		// before any image can be tapped.
		mHolder.chat_bq_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCusOnItemClickListener.onItemClick(v,position);
			}
		});
		return convertView;
	}

	public class Holder{
		ImageView chat_bq_iv;
	}
	

	public interface CusOnItemClickListener{
		void onItemClick(View view , int position);
	}

	public void append(int[] mData2){
		this.mData = mData2;
		notifyDataSetChanged();
	}
}
