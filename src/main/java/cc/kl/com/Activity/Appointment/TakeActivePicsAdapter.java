/*
 * RecyclerView adapter that inflates adapter_take_active_pics cells and forwards taps on a whole
 * cell to the listener given in the constructor. Binding sets nothing, and the item count is fixed
 * at ten regardless of any data.
 */
package cc.kl.com.Activity.Appointment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.kl.R;

public class TakeActivePicsAdapter extends RecyclerView.Adapter<TakeActivePicsAdapter.CusViewHolder>
{
	private Context mCtx;
	private CusOnItemClickListener mCusOnItemClickListener;

	public TakeActivePicsAdapter(Context ctx, CusOnItemClickListener cusOnItemClickListener) {
		mCtx = ctx;
		mCusOnItemClickListener = cusOnItemClickListener;
	}

	@Override
	public CusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CusViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.adapter_take_active_pics,
				parent, false));
	}

	@Override
	public void onBindViewHolder(final CusViewHolder holder, final int position) {

	}

	@Override
	public int getItemCount() {
		return 10;
	}

	public interface CusOnItemClickListener{
		void onItemClick(View v, int p);
	}

	class CusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView iv_pic;

		public CusViewHolder(View itemView) {
			super(itemView);
			iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
			itemView.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			// getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's position
			// is not known, for example just after its item is removed, so the listener can
			// receive -1.
			mCusOnItemClickListener.onItemClick(v, getAdapterPosition());
		}
	}
}
