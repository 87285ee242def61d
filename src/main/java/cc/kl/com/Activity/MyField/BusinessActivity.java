/*
 * Shows one remote image under a titled navigation bar with a back button, fetching it with Glide
 * into the image view of the inflated layout.
 */
package cc.kl.com.Activity.MyField;

import android.os.Bundle;
import android.widget.ImageView;

import cc.kl.com.kl.R;

import com.bumptech.glide.Glide;
import com.prinetec.www.codes.base.ActivityBase;

public class BusinessActivity extends ActivityBase{

	ImageView yingyezhizhao;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavTitleText("营业执照");
		setNavBackButton();
		addViewFillInRoot(R.layout.activity_business);
		setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));
		
		yingyezhizhao=(ImageView)findViewById(R.id.yingyezhizhao);
		// Glide binds the request to this activity, so it is cancelled when the activity is
		// destroyed.
		Glide.with(BusinessActivity.this).load("http://www.matchclub.example/images/club/yyzj.jpg").into(yingyezhizhao);
	}		
	
	@Override
	protected void findViewById() {
	}
	
	@Override
	protected void initView() {
	}
}
