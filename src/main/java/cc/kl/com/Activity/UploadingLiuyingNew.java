/*
 * Shows an image from a file path passed in the launching intent, collects three trimmed text
 * fields and hands them back to the caller with result code 1 when the button is tapped. onCreate
 * sets the title from the "title" extra or a fixed default. It then runs findViewById before
 * initView, because initView reads the layout params of the image and button fields that
 * findViewById fills. The button is the only click source, so onClick does not look at which view
 * was clicked.
 */
package cc.kl.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

public class UploadingLiuyingNew extends ActivityBase implements View.OnClickListener {
	private ImageView img;
	EditText upliuying_where_et;
	EditText upliuying_do_et;
	EditText upliuying_info_et;
	private View layout_content;
	/**
	 * The submit button; it is the click target and is sized together with the image in initView.
	 */
	private TextView 保存;
	private int bottomHeight;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addViewFillInRoot(R.layout.activity_fabiaoliuying_new);
		if (getIntent().getStringExtra("title") != null) {
			setNavTitleText(getIntent().getStringExtra("title"));
		} else {
			setNavTitleText("发表留影");
		}
		setNavBackButton();
		findViewById();
		initView();
		ImageOptions.showImage("file://"+getIntent().getStringExtra("imagePath"), img, ImageOptions.getMyOptionAdapt(),null);
		layout_content=findViewById(R.id.layout_content);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// No field is checked, so empty inputs are returned as empty strings.
		Intent intent=new Intent();
		intent.putExtra("PhotoInfo", upliuying_info_et.getText().toString().trim());
		intent.putExtra("PhotoWhere", upliuying_where_et.getText().toString().trim());
		intent.putExtra("PhotoDo", upliuying_do_et.getText().toString().trim());
		// The result code is 1, not RESULT_OK (-1), so the calling activity must test for 1 to
		// read these extras.
		setResult(1, intent);
		this.finish();
	}
	@Override
	protected void findViewById() {
		img=(ImageView)findViewById(R.id.id_news_Iv);
		upliuying_where_et=(EditText)findViewById(R.id.upliuying_where_et);
		upliuying_do_et=(EditText)findViewById(R.id.upliuying_do_et);
		upliuying_info_et=(EditText)findViewById(R.id.upliuying_info_et);
		保存=(TextView)findViewById(R.id.id_uploading_liuying_up_btn);
		保存.setOnClickListener(this);
		SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.04556355f), 保存);
	}
	@Override
	protected void initView() {
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) img.getLayoutParams();
		lp.width = SetView.WindowsWidthMultiple(this, 0.9064748f);
		lp.height = SetView.WindowsWidthMultiple(this, 0.604316547f);
		lp.topMargin=SetView.WindowsWidthMultiple(this, 0.04796163f);
		LinearLayout.LayoutParams lp2=(LinearLayout.LayoutParams)保存.getLayoutParams();
		lp2.width =SetView.WindowsWidthMultiple(this, 0.9064748f);
		lp2.height = SetView.WindowsWidthMultiple(this, 0.107913665f);
		lp2.topMargin=SetView.WindowsWidthMultiple(this, 0.070321344f);
		
		// Giving the image focus keeps initial focus off the three text fields when the screen
		// opens.
		img.setFocusable(true);
		img.setFocusableInTouchMode(true);
		img.requestFocus();
	}
}
