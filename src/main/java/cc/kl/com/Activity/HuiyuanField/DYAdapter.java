/*
 * Lists image cells in a RecyclerView from an array of drawable resource IDs. Each bind sets the
 * cell's image from the array and sends taps to the registered CusOnItemClickListener with the
 * bound position. append replaces the whole array and redraws.
 */
package cc.kl.com.Activity.HuiyuanField;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.kl.R;

public class DYAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	public int[] mDatas;
	private Context context;
	
	private CusOnItemClickListener mCusOnItemClickListener ;//监听回调

	public DYAdapter(Context context) {
		this.context = context;
		// Until append runs, the list shows 32 cells whose resource IDs are all zero.
		mDatas = new int[32];
	}
	
	public void setmCusOnItemClickListener(CusOnItemClickListener mCusOnItemClickListener) {
		this.mCusOnItemClickListener = mCusOnItemClickListener;
	}

	public void append(int[] mData2){
		this.mDatas = mData2;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_dy, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		MyViewHolder myholder = (MyViewHolder) holder;
		myholder.dy_iv.setImageResource(mDatas[position]);
		myholder.dy_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so it must be set before any cell
				// can be tapped.
				mCusOnItemClickListener.onItemClick(v,position);
			}
		});
	}

	@Override
	public int getItemCount() {
		// The count follows whatever array is installed, so append may pass an array of any
		// length.
		return mDatas.length;
	}

	class MyViewHolder extends RecyclerView.ViewHolder{

		private ImageView dy_iv;
		
		public MyViewHolder(View itemView) {
			super(itemView);
			dy_iv = (ImageView) itemView.findViewById(R.id.dy_iv);
		}
	}

	public interface CusOnItemClickListener{
		void onItemClick(View view , int position);
	}
}
