/*
 * Shows an image from the "imagePath" extra and requires three text inputs, which are returned
 * under the keys "地点", "时间" and "说明" with result code 1. The activity also moves its layout when
 * the soft keyboard opens or closes. The save button's height is measured after layout and kept in
 * bottomHeight. The KeyboardHelper listener compares that height with the keyboard height and then
 * either hides the button or shifts layout_content upward. It restores both when the keyboard
 * closes. findViewById creates keyboardHelper, and onDestroy relies on that having run.
 */
package cc.kl.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.KeyboardHelper;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;

public class UploadingPhoto extends ActivityBase implements View.OnClickListener {
	private TextView text1,text2,text3;
	private EditText edittext1,edittext2,edittext3;
	private LinearLayout edittextLayout1,edittextLayout2,edittextLayout3,marginLayout1,marginLayout2,marginLayout3;
	private ImageView img;
	private TextView 保存;
	private View layout_content,layoutBottom;
	private int bottomHeight;
	private KeyboardHelper keyboardHelper;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addViewFillInRoot(R.layout.activity_shangchuanzhaopian);
		setNavTitleText("上传照片");
		setNavBackButton();
		findViewById();
		initView();
		ImageOptions.showImage("file://"+getIntent().getStringExtra("imagePath"), img, ImageOptions.getMyOptionAdapt(),null);
	}
	@Override
	protected void findViewById() {
		img=(ImageView)findViewById(R.id.id_news_Iv);
		text1=(TextView)findViewById(R.id.text1);
		edittext1=(EditText)findViewById(R.id.edittext1);
		edittextLayout1=(LinearLayout)findViewById(R.id.edittextLayout1);
		marginLayout1=(LinearLayout)findViewById(R.id.marginLayout1);
		
		text2=(TextView)findViewById(R.id.text2);
		edittext2=(EditText)findViewById(R.id.edittext2);
		edittextLayout2=(LinearLayout)findViewById(R.id.edittextLayout2);
		marginLayout2=(LinearLayout)findViewById(R.id.marginLayout2);
		
		text3=(TextView)findViewById(R.id.text3);
		edittext3=(EditText)findViewById(R.id.edittext3);
		edittextLayout3=(LinearLayout)findViewById(R.id.edittextLayout3);
		marginLayout3=(LinearLayout)findViewById(R.id.marginLayout3);
		
		保存=(TextView)findViewById(R.id.id_uploading_liuying_up_btn);
		
		保存.setOnClickListener(this);
		
		// The edit-text size is the scaled value minus 4, so the inputs use slightly smaller text
		// than the computed size.
		SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.040767387f)-4, edittext1,edittext2,edittext3);
		SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.035971224f), text1,text2,text3);
		SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.04556355f), 保存);
		
		layout_content=findViewById(R.id.layout_content);

		// layoutBottom is only an alias of the save button, so the keyboard listener hides, shows
		// and measures that button.
		layoutBottom =保存 ;
		keyboardHelper = new KeyboardHelper(this);
		keyboardHelper.onCreate();
		keyboardHelper.setOnKeyboardStatusChangeListener(onKeyBoardStatusChangeListener);
		// Posting delays the read until after layout; getHeight returns 0 before then, and
		// bottomHeight stays 0 until this runs.
		layoutBottom.post(new Runnable() {
			@Override
			public void run() {
				bottomHeight = layoutBottom.getHeight();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with keyboardHelper.onCreate in findViewById.
		keyboardHelper.onDestroy();
	}

	@Override
	protected void initView() {
		LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) img.getLayoutParams();
		lp.width = SetView.WindowsWidthMultiple(this, 0.9064748f);
		lp.height = SetView.WindowsWidthMultiple(this, 0.604316547f);
		lp.topMargin=SetView.WindowsWidthMultiple(this, 0.04796163f);
		lp.bottomMargin=SetView.WindowsWidthMultiple(this, 0.04796163f);
		LinearLayout.LayoutParams lp2=(LinearLayout.LayoutParams)保存.getLayoutParams();
		lp2.width =SetView.WindowsWidthMultiple(this, 0.9064748f);
		lp2.height = SetView.WindowsWidthMultiple(this, 0.107913665f);
		lp2.topMargin=SetView.WindowsWidthMultiple(this, 0.09832134f);
	}
	@Override
	public void onClick(View v){
		Intent intent=new Intent();
		// The fields are checked in order, and the first empty one shows a dialog and returns with
		// no result set, so the activity stays open. The check uses the untrimmed length, so
		// whitespace-only input passes and is stored as an empty string.
		if(edittext1.getText().length()>0){
			intent.putExtra("地点", edittext1.getText().toString().trim());
		}else{
			DialogHelper.oneLineDialog(this, "\n请输入地点 ！");
			return;
		}
		if(edittext2.getText().length()>0){
			intent.putExtra("时间", edittext2.getText().toString().trim());
		}else{
			DialogHelper.oneLineDialog(this, "\n请输入时间 ！");
			return;
		}
		if(edittext3.getText().length()>0){
			intent.putExtra("说明", edittext3.getText().toString().trim());
		}else{
			DialogHelper.oneLineDialog(this, "\n请输入说明 ！");
			return;
		}
			
		setResult(1, intent);
		this.finish();
	}
	/**
	 * onKeyboardPop chooses between hiding the button and shifting the content; onKeyboardClose
	 * undoes whichever was applied.
	 */
	private KeyboardHelper.OnKeyboardStatusChangeListener onKeyBoardStatusChangeListener = new KeyboardHelper.OnKeyboardStatusChangeListener() {
		public void onKeyboardPop(int keyboardheight) {
			// When the button is taller than the keyboard it is simply hidden. Otherwise the
			// content gets a negative top margin; for example, bottomHeight 120 and keyboardheight
			// 800 give topMargin -680, pulling the content up 680 pixels.
			if (bottomHeight > keyboardheight) {
				layoutBottom.setVisibility(View.GONE);
			} else {
				int y = bottomHeight - keyboardheight;
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_content
						.getLayoutParams();
				params.topMargin = y;
				layout_content.setLayoutParams(params);
			}
		}
		@Override
		public void onKeyboardClose(int closekebordheight) {
			// The button is made visible again after a 50 ms delay rather than immediately.
			if (layoutBottom.getVisibility() != View.VISIBLE) {
				layoutBottom.postDelayed(new Runnable() {
					public void run() {
						layoutBottom.setVisibility(View.VISIBLE);
					}
				}, 50);
			}
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout_content
					.getLayoutParams();
			// setLayoutParams is called only when the margin actually changed, so closing the
			// keyboard after the hide branch does not trigger a relayout.
			if(params.topMargin!=0){
				params.topMargin = 0;
				layout_content.setLayoutParams(params);
			}
		}
	};
}
