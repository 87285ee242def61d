/*
 * Lets a signed-in user fill in profile fields and submit them to the server once. On create it
 * binds the row views, then getData fetches the current profile from /user/DetailInfo and writes
 * each field's text, showing a placeholder for unset values. Tapping a row opens a KlDialog with a
 * picker list or a text box; confirming puts the shown text on the value TextView and the value to
 * submit in its tag, while age and origin put an extra value on the row layout's tag. getSave adds
 * every set tag to a /User/EditInfo request, checks required fields in a fixed order and sends
 * only after a confirmation dialog. The integer "result" intent extra, default -1, selects a
 * shorter form with eight rows hidden and fewer checks, and decides where the screen goes after
 * saving.
 */
package cc.kl.com.Activity.MyField.Editor;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.baseData;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EditorZiliao extends ActivityBase implements OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addViewFillInRoot(R.layout.activity_bianjiziliao);
		setNavTitleText("编辑资料");
		setNavBackButton();
		

		// Binding must come before initView, because getData's callback writes into these fields.
		findViewById();
		initView();
	}
	
	/**
	 * Each pair is a row's label and its value view. The value's text is what the user sees; its
	 * tag stays null until a dialog sets it in this session and holds what getSave submits.
	 */
	private TextView 昵称tag , 昵称 ;
	private TextView 民族tag , 民族 ;
	private TextView 年龄tag , 年龄 ;
	private TextView 身高tag , 身高 ;
	private TextView 学历tag , 学历 ;
	private TextView 月薪tag , 月薪 ;
	private TextView 京房tag , 京房 ;
	private TextView 京车tag , 京车 ;
	private TextView 户籍tag , 户籍 ;
	private TextView 职业tag , 职业 ;
	private TextView 婚状tag , 婚状 ;
	private TextView 属相tag , 属相 ;
	private TextView 星座tag , 星座 ;
	private TextView 专业tag , 专业 ;
	/**
	 * Save button; in the shorter form its top margin is recomputed from window width.
	 */
	private TextView 保存;
	/**
	 * Binds every row, sizes the root view, hides rows in the shorter form, registers this
	 * activity as the click listener for each row and the save button, and scales fonts.
	 */
	@Override
	protected void findViewById() {
		
		
		昵称tag=(TextView)findViewById(R.id.昵称tag);
		昵称=(TextView)findViewById(R.id.昵称);
		民族tag=(TextView)findViewById(R.id.民族tag);
		年龄tag=(TextView)findViewById(R.id.年龄tag);
		身高tag=(TextView)findViewById(R.id.身高tag);
		学历tag=(TextView)findViewById(R.id.学历tag);
		月薪tag=(TextView)findViewById(R.id.月薪tag);
		京房tag=(TextView)findViewById(R.id.京房tag);
		京车tag=(TextView)findViewById(R.id.京车tag);
		户籍tag=(TextView)findViewById(R.id.户籍tag);
		职业tag=(TextView)findViewById(R.id.职业tag);
		婚状tag=(TextView)findViewById(R.id.婚状tag);
		属相tag=(TextView)findViewById(R.id.属相tag);
		星座tag=(TextView)findViewById(R.id.星座tag);
		专业tag=(TextView)findViewById(R.id.专业tag);
		
		民族=(TextView)findViewById(R.id.民族);
		年龄=(TextView)findViewById(R.id.年龄);
		身高=(TextView)findViewById(R.id.身高);
		学历=(TextView)findViewById(R.id.学历);
		月薪=(TextView)findViewById(R.id.月薪);
		京房=(TextView)findViewById(R.id.京房);
		京车=(TextView)findViewById(R.id.京车);
		户籍=(TextView)findViewById(R.id.户籍);
		职业=(TextView)findViewById(R.id.职业);
		婚状=(TextView)findViewById(R.id.婚状);
		属相=(TextView)findViewById(R.id.属相);
		星座=(TextView)findViewById(R.id.星座);
		保存=(TextView)findViewById(R.id.保存);
		专业=(TextView)findViewById(R.id.专业);
		
		昵称Layout=(LinearLayout)findViewById(R.id.昵称Layout);
		年龄Layout=(LinearLayout)findViewById(R.id.年龄Layout);
		身高Layout=(LinearLayout)findViewById(R.id.身高Layout);
		学历Layout=(LinearLayout)findViewById(R.id.学历Layout);
		婚状Layout=(LinearLayout)findViewById(R.id.婚状Layout);
		民族Layout=(LinearLayout)findViewById(R.id.民族Layout);
		月薪Layout=(LinearLayout)findViewById(R.id.月薪Layout);
		京房Layout=(LinearLayout)findViewById(R.id.京房Layout);
		京车Layout=(LinearLayout)findViewById(R.id.京车Layout);
		户籍Layout=(LinearLayout)findViewById(R.id.户籍Layout);
		职业Layout=(LinearLayout)findViewById(R.id.职业Layout);
		属相Layout=(LinearLayout)findViewById(R.id.属相Layout);
		星座Layout=(LinearLayout)findViewById(R.id.星座Layout);
		专业Layout=(LinearLayout)findViewById(R.id.专业Layout);
		
			((FrameLayout.LayoutParams)findViewById(R.id.father).getLayoutParams()).height=SetView.WindowsHeightMultiple(getBaseContext(), 1.1833333f);
			
			// Any "result" extra other than -1 selects the shorter form: eight rows and the views
			// with these ids are hidden, and the root height just set from window height is
			// replaced by one derived from window width.
			if(getIntent().getIntExtra("result", -1)!=-1){
				民族Layout.setVisibility(View.GONE);
				月薪Layout.setVisibility(View.GONE);
				京房Layout.setVisibility(View.GONE);
				京车Layout.setVisibility(View.GONE);
				户籍Layout.setVisibility(View.GONE);
				职业Layout.setVisibility(View.GONE);
				属相Layout.setVisibility(View.GONE);
				星座Layout.setVisibility(View.GONE);
				findViewById(R.id.yuexin).setVisibility(View.GONE);
				findViewById(R.id.minzu).setVisibility(View.GONE);
				findViewById(R.id.jingfang).setVisibility(View.GONE);
				findViewById(R.id.jingche).setVisibility(View.GONE);
				findViewById(R.id.huji).setVisibility(View.GONE);
				findViewById(R.id.zhiye).setVisibility(View.GONE);
				findViewById(R.id.shuxiang).setVisibility(View.GONE);
				findViewById(R.id.xingzuo).setVisibility(View.GONE);
				((FrameLayout.LayoutParams)findViewById(R.id.father).getLayoutParams()).height=SetView.WindowsWidthMultiple(getBaseContext(), 1.1958333f);
				((android.widget.LinearLayout.LayoutParams)保存.getLayoutParams()).topMargin=SetView.WindowsWidthMultiple(getBaseContext(), 0.2986111f);
			}
		
		
		// Every row, including those hidden above, routes to onClick; views set to GONE receive no
		// taps.
		昵称Layout.setOnClickListener(this);
		民族Layout.setOnClickListener(this);
		年龄Layout.setOnClickListener(this);
		身高Layout.setOnClickListener(this);
		学历Layout.setOnClickListener(this);
		月薪Layout.setOnClickListener(this);
		京房Layout.setOnClickListener(this);
		京车Layout.setOnClickListener(this);
		户籍Layout.setOnClickListener(this);
		职业Layout.setOnClickListener(this);
		婚状Layout.setOnClickListener(this);
		属相Layout.setOnClickListener(this);
		星座Layout.setOnClickListener(this);
		专业Layout.setOnClickListener(this);
		保存.setOnClickListener(this);
		
		// All labels and values share one size from SetView.WindowsWidthMultiple with factor
		// 0.0475; the save button alone uses the larger factor 0.05111111.
		SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.0475f), 昵称,昵称tag, 民族tag, 年龄tag, 身高tag, 学历tag, 月薪tag, 京房tag, 京车tag, 户籍tag, 职业tag, 婚状tag, 属相tag, 星座tag, 专业tag, 民族, 年龄, 身高, 学历, 月薪, 京房, 京车, 户籍, 职业, 婚状, 属相, 星座,专业);
		SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.05111111f), 保存);
		
		
		
	}

	/**
	 * Only starts the profile load; onCreate has already called findViewById, so the fields exist.
	 */
	@Override
	protected void initView() {
		getData();
	}
	/**
	 * Dispatches by view id. Nickname, age, height, education and marital status are locked in the
	 * full form: with a null tag and text not containing the placeholder, a "cannot be changed"
	 * message replaces the dialog.
	 */
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.昵称Layout:
			// Example: in the full form a nickname loaded from the server has text but a null tag,
			// so the lock message shows; once a nickname is set here the tag is non-null and the
			// dialog opens again. The shorter form never locks.
			if(昵称.getTag()==null&&!昵称.getText().toString().contains("请设定")&&
					getIntent().getIntExtra("result", -1)==-1){
				DialogHelper.oneLineDialog(EditorZiliao.this,"\n"+"本项资料禁止更改"+" ！");
			}else{
				昵称Dialog();
			}
			break;
		case R.id.民族Layout:
			民族Dialog();
			break;
		case R.id.年龄Layout:
			if(年龄.getTag()==null&&!年龄.getText().toString().contains("请设定")&&
			getIntent().getIntExtra("result", -1)==-1){
				DialogHelper.oneLineDialog(EditorZiliao.this,"\n"+"本项资料禁止更改"+" ！");
			}else{
				年龄Dialog();
			}
			break;
		case R.id.身高Layout:
			if(身高.getTag()==null&&!身高.getText().toString().contains("请设定")&&
			getIntent().getIntExtra("result", -1)==-1){
				DialogHelper.oneLineDialog(EditorZiliao.this,"\n"+"本项资料禁止更改"+" ！");
			}else{
				身高Dialog();
			}
			break;
		case R.id.学历Layout:
			if(学历.getTag()==null&&!学历.getText().toString().contains("请设定")&&
			getIntent().getIntExtra("result", -1)==-1){
				DialogHelper.oneLineDialog(EditorZiliao.this,"\n"+"本项资料禁止更改"+" ！");
			}else{
				学历Dialog();
			}
			break;
		case R.id.月薪Layout:
			月薪Dialog();
			break;
		case R.id.京房Layout:
			京房Dialog();
			break;
		case R.id.京车Layout:
			京车Dialog();
			break;
		case R.id.户籍Layout:
			户籍Dialog();
			break;
		case R.id.职业Layout:
			职业Dialog();
			break;
		case R.id.属相Layout:
			属相Dialog();
			break;
		case R.id.星座Layout:
			星座Dialog();
			break;
		// Save goes through validation first; see getSave.
		case R.id.保存:
			getSave();
			break;
		case R.id.专业Layout:
			专业Dialog();
			break;
		case R.id.婚状Layout:
			if(婚状.getTag()==null&&!婚状.getText().toString().contains("请设定")&&
			getIntent().getIntExtra("result", -1)==-1){
				DialogHelper.oneLineDialog(EditorZiliao.this,"\n"+"本项资料禁止更改"+" ！");
			}else{
				婚状Dialog();
			}
			break;
		}
	}

	/**
	 * Free-text nickname entry capped at 10 characters; an empty or blank entry restores the
	 * placeholder and clears the tag, so getSave then adds no UserName and its nickname check
	 * fails.
	 */
	private void 昵称Dialog(){
		 final KlDialog klDialog = new KlDialog(this);
		 klDialog.setBackGround(getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
		 final EditText edittext= new EditText(this);
		 edittext.setBackgroundColor(getResources().getColor(R.color.white));
		 edittext.setGravity(Gravity.CENTER_VERTICAL);
		 edittext.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.013888889f), 0, 0, 0);
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getBaseContext(), 0.097222224f));
		 params.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.072222225f), SetView.WindowsWidthMultiple(getBaseContext(), 0.072222225f), SetView.WindowsWidthMultiple(getBaseContext(), 0.072222225f), 0);
		 edittext.setLayoutParams(params);
		 edittext.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
			public void afterTextChanged(Editable s) { 
			  // Cuts anything past 10 characters, pasted text included; the deletion fires this
			  // watcher again, which then finds length 10 and stops.
			  if(edittext.length()>10){
				  	 edittext.getText().delete(10, edittext.length());
			  }
			}
		 });
		 klDialog.setMiddleContentView(edittext);
		 klDialog.setOK("提交", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trimmed, so an entry of only spaces counts as empty.
				String temp=edittext.getText().toString().trim();
				昵称.setText(temp.equals("")?"请设定" : temp);
				昵称.setTag(temp.equals("")?null : temp);
				klDialog.dismiss();	
			}
		});
		 klDialog.setCancle("取消", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				klDialog.dismiss();	
			}
		}, getResources().getDrawable(R.drawable.buttonbg_dialogcancle_iowhite));
		 klDialog.show();
	}
	/**
	 * Single-list picker over BaseDataTemp.raceList; OK shows the selected title and tags the row
	 * with its ID, with no placeholder-title check.
	 */
	private void 民族Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择民族", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.raceList);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					民族.setText(temp.getTitle());
					民族.setTag(temp.getID());
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Three-column birth date picker that starts positioned relative to today's date.
	 */
	private void 年龄Dialog(){
		// Today's year, month and day as integers, taken by formatting the date and splitting on
		// '-'.
		String str = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String[] strs=str.split("-");
		//得到年，月，日 
		final int[] now = {Integer.parseInt(strs[0]),Integer.parseInt(strs[1]),Integer.parseInt(strs[2])};
		
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择出生日期", getResources().getColor(R.color.TextA3A2A7));
		final SelectList 年= new SelectList(this,30);
		final SelectList 月= new SelectList(this,35);
		final SelectList 日= new SelectList(this,35);
		
		年.allDateChange(BaseDataTemp.yearList);
		月.allDateChange(BaseDataTemp.monthList);
		日.allDateChange(BaseDataTemp.dayList);
		
		// The year position is today's year minus the first year entry's ID plus 2; month and day
		// positions are today's values plus 1. Example: if the first year entry's ID is 60 below
		// today's year, the year column starts at position 62.
		年.setSelectPosition((now[0]-BaseDataTemp.yearList.get(0).getID())+2);
		月.setSelectPosition(now[1]+1);
		日.setSelectPosition(now[2]+1);
		
		klDialog.addMiddleContentView(年);
		klDialog.addMiddleContentView(月);
		klDialog.addMiddleContentView(日);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Only the year is formatted, so age is a plain year difference: a birth year 30
				// below the current one gives 30 whatever the month and day.
				SimpleDateFormat df = new SimpleDateFormat("yyyy");
				// Display is year-month-day joined by '-', three spaces, then the age and 岁; the
				// tag keeps only year-month-day, which getSave sends as BirthDate.
				年龄.setText(年.getSelectPositionData().getID()+"-"
							+月.getSelectPositionData().getID()+"-"
							+ 日.getSelectPositionData().getID()+"   "
							+(Integer.parseInt(df.format(new Date()))-年.getSelectPositionData().getID())
							+"岁");
				年龄.setTag(年.getSelectPositionData().getID()+"-"
						+月.getSelectPositionData().getID()+"-"
						+ 日.getSelectPositionData().getID());
				// The age in years is kept as an Integer on the row layout. getSave reads it for
				// the under-18 check and skips that check while it is null.
				年龄Layout.setTag(Integer.parseInt(df.format(new Date()))-年.getSelectPositionData().getID());
				klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Height picker over heightList; the ID itself is the height value.
	 */
	private void 身高Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择身高", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.heightList);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					// Text gets a spaced unit while the tag keeps only the numeric ID sent as
					// Height.
					身高.setText(temp.getID()+" 公分");
					身高.setTag(temp.getID());
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Education picker over EDUList2; title shown, ID tagged and sent as EduID.
	 */
	private void 学历Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择学历", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.EDUList2);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					学历.setText(temp.getTitle());
					学历.setTag(temp.getID());
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Income picker over IncomeList1; ID sent as IncomeID.
	 */
	private void 月薪Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择月薪", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.IncomeList1);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					月薪.setText(temp.getTitle());
					月薪.setTag(temp.getID());
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Picker over hostList; ID sent as HouseID.
	 */
	private void 京房Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择京房", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.hostList);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					京房.setText(temp.getTitle());
					京房.setTag(temp.getID());
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Picker over carList; ID sent as CarID.
	 */
	private void 京车Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择京车", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.carList);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					京车.setText(temp.getTitle());
					京车.setTag(temp.getID());
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Occupation picker; an entry whose title contains 请选择 closes the dialog without changing the
	 * row.
	 */
	private void 职业Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择职业", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.vocationList);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					if(temp.getTitle().indexOf("请选择")==-1){
						职业.setText(temp.getTitle());
						职业.setTag(temp.getID());
					}
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}
	/**
	 * Marital status picker over marriageNList1, with the same 请选择 skip as occupation.
	 */
	private void 婚状Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择婚状", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.marriageNList1);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				baseData temp=selectList.getSelectPositionData();
				if(temp.getTitle().indexOf("请选择")==-1){
					婚状.setText(temp.getTitle());
					婚状.setTag(temp.getID());
				}
				klDialog.dismiss();
			}
		});
		klDialog.show();
	}
	/**
	 * Two linked lists: a parent list from cityList and a child list holding the selected parent
	 * entry's getCities().
	 */
	private void 户籍Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择原籍", getResources().getColor(R.color.TextA3A2A7));
		final SelectList son = new SelectList(EditorZiliao.this);
		final SelectList selectList= new SelectList(EditorZiliao.this);

		selectList.allDateChange(BaseDataTemp.cityList);
		// Filled with the first parent entry's children so the child column has data before any
		// selection event fires.
		son.allDateChange(BaseDataTemp.cityList.get(0).getCities());
			
		// Each parent selection replaces the child list's data.
		selectList.addSelectListener(new SelectList.selectListener() {
			@Override
			public void onSelectListener(baseData data) {
				son.allDateChange(data.getCities());
			}
		});
		
		klDialog.addMiddleContentView(selectList);
		klDialog.addMiddleContentView(son);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// Skipped only when the parent title equals 请选择 exactly; the zodiac picker
					// uses contains instead.
					if(!selectList.getSelectPositionData().getTitle().equals("请选择")){
						户籍.setText(selectList.getSelectPositionData().getTitle()
								+son.getSelectPositionData().getTitle());
					// Parent ID goes on the value view's tag and child ID on the row layout's tag;
					// getSave adds both together, keyed on the value tag.
					户籍.setTag(selectList.getSelectPositionData().getID());
					户籍Layout.setTag(son.getSelectPositionData().getID());
					}
					klDialog.dismiss();	
			}
		});
		klDialog.show();
	}

	/**
	 * Zodiac picker over SignList; titles containing 请选择 leave the row unchanged.
	 */
	private void 星座Dialog(){
			final KlDialog klDialog = new KlDialog(this);
			klDialog.setTitle("选择星座", getResources().getColor(R.color.TextA3A2A7));
			final SelectList selectList= new SelectList(getBaseContext());
			selectList.allDateChange(BaseDataTemp.SignList);
			klDialog.setMiddleContentView(selectList);
			klDialog.setOK("确  定", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					baseData temp=selectList.getSelectPositionData();
					if(!temp.getTitle().contains("请选择")){
						星座.setText(temp.getTitle());
						星座.setTag(temp.getID());
					}
					klDialog.dismiss();
				}
			});
			klDialog.show();
	}
	/**
	 * Picker over CnSignList with the same 请选择 skip.
	 */
	private void 属相Dialog(){
		final KlDialog klDialog = new KlDialog(this);
		klDialog.setTitle("选择属相", getResources().getColor(R.color.TextA3A2A7));
		final SelectList selectList= new SelectList(getBaseContext());
		selectList.allDateChange(BaseDataTemp.CnSignList);
		klDialog.setMiddleContentView(selectList);
		klDialog.setOK("确  定", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				baseData temp=selectList.getSelectPositionData();
				if(temp.getTitle().indexOf("请选择")==-1){
					属相.setText(temp.getTitle());
					属相.setTag(temp.getID());
				}
				klDialog.dismiss();
			}
		});
		klDialog.show();
	}
	
	/**
	 * Same as the nickname editor but capped at 20 characters; major is never checked in getSave.
	 */
	private void 专业Dialog(){
		 final KlDialog klDialog = new KlDialog(this);
		 klDialog.setBackGround(getResources().getDrawable(R.drawable.bg_xuxianbantouming_gray));
		 final EditText edittext= new EditText(this);
		 edittext.setBackgroundColor(getResources().getColor(R.color.white));
		 edittext.setGravity(Gravity.CENTER_VERTICAL);
		 edittext.setPadding(SetView.WindowsWidthMultiple(getBaseContext(), 0.013888889f), 0, 0, 0);
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(getBaseContext(), 0.097222224f));
		 params.setMargins(SetView.WindowsWidthMultiple(getBaseContext(), 0.072222225f), SetView.WindowsWidthMultiple(getBaseContext(), 0.072222225f), SetView.WindowsWidthMultiple(getBaseContext(), 0.072222225f), 0);
		 edittext.setLayoutParams(params);
		 edittext.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
			public void afterTextChanged(Editable s) { 
			  if(edittext.length()>20){
				  	 edittext.getText().delete(20, edittext.length());
			  }
			}
		 });
		 klDialog.setMiddleContentView(edittext);
		 klDialog.setOK("提交", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Blank entry restores 请设定 here, even though getData shows 可不填 for an empty major.
				String temp=edittext.getText().toString().trim();
				专业.setText(temp.equals("")?"请设定" : temp);
				专业.setTag(temp.equals("")?null : temp);
				klDialog.dismiss();	
			}
		});
		 klDialog.setCancle("取消", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				klDialog.dismiss();	
			}
		}, getResources().getDrawable(R.drawable.buttonbg_dialogcancle_iowhite));
		 klDialog.show();
	}

	/**
	 * Builds the request first, then validates; any failed check shows a message and returns
	 * before the confirmation dialog, so nothing is sent. The request runs only from that dialog's
	 * OK button.
	 */
	private void getSave(){
		final GHttpLoad<Integer> gload=new GHttpLoad<Integer>("/User/EditInfo", getBaseContext(),Integer.class) {
			@Override
			public void postExecute(Integer result) {
				// A non-null result counts as success; a null result shows nothing and leaves the
				// screen open. Mode -1 or 1 closes, mode 3 opens EditorPhoto then closes, and any
				// other mode stays open after the toast.
				if(result!=null){
					Toast.makeText(EditorZiliao.this.getBaseContext(), "保存成功", Toast.LENGTH_SHORT).show();
					if(getIntent().getIntExtra("result", -1)==-1||getIntent().getIntExtra("result", -1)==1)
						finish();
					if(getIntent().getIntExtra("result", -1)==3){
						Intent intent=new Intent(EditorZiliao.this, EditorPhoto.class);
						startActivity(intent);
						finish();
					}
				}
			}
		};
			// After the credentials, only tagged fields are added, meaning fields set in this
			// session; values loaded from the server and left untouched are not sent.
			gload.addParam("UserID", UserInfor.getUserID(getBaseContext()));
			gload.addParam("AuthCode", UserInfor.getAuthCode(getBaseContext()));
			if(昵称.getTag()!=null)gload.addParam("UserName", 昵称.getTag().toString());
			if(民族.getTag()!=null)gload.addParam("RaceID", 民族.getTag());
			if(年龄.getTag()!=null)gload.addParam("BirthDate", 年龄.getTag());
			if(身高.getTag()!=null)gload.addParam("Height", 身高.getTag());
			if(学历.getTag()!=null)gload.addParam("EduID", 学历.getTag());
			if(月薪.getTag()!=null)gload.addParam("IncomeID", 月薪.getTag());
			if(京房.getTag()!=null)gload.addParam("HouseID", 京房.getTag());
			if(京车.getTag()!=null)gload.addParam("CarID", 京车.getTag());
			// Parent ID and child ID come from two different tags and are added together.
			if(户籍.getTag()!=null){
			gload.addParam("BirthPID", 户籍.getTag());
			gload.addParam("BirthCID", 户籍Layout.getTag());
			}
			// Occupation sends the displayed title, not the ID kept in the tag.
			if(职业.getTag()!=null)gload.addParam("Job", 职业.getText().toString());
			if(婚状.getTag()!=null)gload.addParam("MarryID", 婚状.getTag());
			if(属相.getTag()!=null)gload.addParam("CnSignID", 属相.getTag());
			if(星座.getTag()!=null)gload.addParam("SignID", 星座.getTag());
			// Major is added whatever its tag holds, including null after a blank entry.
			gload.addParam("Major", 专业.getTag());
			
			
			// Checks stop at the first failure, in this order: nickname, race (full form), age,
			// under 18, height, education, income, house, car, origin (these four full form),
			// marital status, then occupation, Chinese zodiac and zodiac (full form).
			if(昵称.getText().equals("请设定")) {
				DialogHelper.oneLineDialog(this, "\n"+"请输入昵称"+" ！");
				return ;
			}if(
					getIntent().getIntExtra("result", -1)==-1
					&&民族.getText().equals("请设定")) {
				DialogHelper.oneLineDialog(this, "\n"+"请输入民族"+" ！");
				return ;	
			}if(年龄Layout.getTag()==null
						&&年龄.getText().equals("请设定")) {
				DialogHelper.oneLineDialog(this, "\n"+"请输入年龄"+" ！");
				return ;	
			}
			// The Integer age tag exists only after the birth-date dialog, so loaded ages skip
			// this check; a birth year 17 below the current year gives 17 and blocks saving.
			if(年龄Layout.getTag()!=null&&(Integer)年龄Layout.getTag()<18) {
				Toast.makeText(EditorZiliao.this.getBaseContext(), "未满18岁", Toast.LENGTH_SHORT).show();
				return ;	
			}else if(身高.getText().equals("请设定")) {
				DialogHelper.oneLineDialog(this, "\n"+"请输入身高"+" ！");
				return ;	
			}else if(学历.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入学历"+" ！");
				return ;	
			}else if(getIntent().getIntExtra("result", -1)==-1
						&&月薪.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入月薪"+" ！");
				return ;	
			}else if(getIntent().getIntExtra("result", -1)==-1
						&&京房.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入京房"+" ！");
				return ;	
			}else if(getIntent().getIntExtra("result", -1)==-1
						&&京车.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入京车"+" ！");
				return ;	
			}else if(getIntent().getIntExtra("result", -1)==-1
						&&户籍.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入原籍"+" ！");
				return ;	
			}else if(婚状.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入婚状"+" ！");
				return ;	
			}else if(getIntent().getIntExtra("result", -1)==-1
						&&职业.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入职业"+" ！");
				return ;	
			}else if(getIntent().getIntExtra("result", -1)==-1
						&&属相.getText().equals("请设定")) {
				DialogHelper.oneLineDialog(this, "\n"+"请输入属相"+" ！");
				return ;	
			}else if(getIntent().getIntExtra("result", -1)==-1
						&&星座.getText().equals("请设定")) {	
				DialogHelper.oneLineDialog(this, "\n"+"请输入星座"+" ！");
				return ;	
			}
			
			// Confirmation dialog warning that submitted data cannot be changed later.
			final KlDialog dialog = new KlDialog(this);
			TextView textview=new TextView(this);
			ViewGroup.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textview.setLayoutParams(l);
			textview.setLineSpacing(0, 1.3f);
			textview.setMinHeight(SetView.WindowsWidthMultiple(this, 0.23333333f));
			textview.setGravity(Gravity.CENTER);
			textview.setTextColor(getResources().getColor(R.color.black));
			textview.setText("\n"+"你的资料"+"一经提交不可修改，"+"\n确定要提交吗 ？");
			textview.setTextColor(getResources().getColor(R.color.black));
			dialog.setMiddleContentView(textview);

			dialog.setOK("确定", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Sends the prepared request, then dismisses by casting the clicked view's tag
					// to a Dialog.
					gload.execute();
					((Dialog)arg0.getTag()).dismiss();
				}
			});

			dialog.setCancle("取消", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.show();
	}

	/**
	 * Loads the profile for the stored user ID via parallel(); the callback writes only texts and
	 * leaves every tag null, which is what lets onClick's lock apply to loaded values.
	 */
	private void getData(){
		final GHttpLoad<MyYuandi> l=new GHttpLoad<MyYuandi>("/user/DetailInfo", getBaseContext(),MyYuandi.class) {
			@Override
			public void postExecute(MyYuandi result) {
				setText(昵称, result.getUserName());
				setText(民族, result.getRace());
				// Example: an age of 0 gives "0岁", length 2 and containing 0岁, so the placeholder
				// shows; 10 gives "10岁" of length 3 and is kept.
				String age=result.getAge()+"岁";
				if(age.length()==2)
					if(age.indexOf("0岁")!=-1)age="请设定";
				setText(年龄, age);
				// A height of 0 becomes 0公分, which isEmpty maps to the placeholder.
				setText(身高, result.getHeight()+"公分");
				setText(学历, result.getEdu());
				setText(月薪, result.getIncome());
				setText(京房, result.getHouse());
				setText(京车, result.getCar());
				setText(户籍, result.getHousehold());
				setText(户籍, result.getHousehold());
				setText(职业, result.getVocation());
				setText(婚状, result.getMarriage());
				setText(属相, result.getCnSign());
				setText(星座, result.getSign());
				// Major is read from the field directly and shows 可不填 when empty, a text getSave
				// never checks.
				setText2(专业, result.Major);
			}
		};
			l.addParam("UserID", UserInfor.getUserID(this.getBaseContext()));
			l.parallel();
	}

	/**
	 * Writes the placeholder for any value isEmpty treats as unset, so such fields can fail
	 * getSave's required checks.
	 */
	private void setText(TextView textview , String texts){
		if(isEmpty(texts))
			textview.setText("请设定");
		else
			textview.setText(texts);
	}
	
	/**
	 * Same as setText but with the optional-field placeholder 可不填.
	 */
	private void setText2(TextView textview , String texts){
		if(isEmpty(texts))
			textview.setText("可不填");
		else
			textview.setText(texts);
	}
	
	/**
	 * Unset means null, empty, the placeholder itself, 0公分, 保密 or 其它职业; each of these displays as
	 * 请设定.
	 */
	private boolean isEmpty(String texts){
		if(null==texts||
				"".equals(texts)||
				"请设定".equals(texts)||
				"0公分".equals(texts)||
				"保密".equals(texts)||
				"其它职业".equals(texts))
			return true;
		return false;
	}
	
	
	/**
	 * Row containers: click targets, the rows hidden in the shorter form, and for age and origin
	 * the holders of extra tag values (the Integer age and the child ID).
	 */
	private LinearLayout 昵称Layout,
	年龄Layout,
	身高Layout,
	学历Layout,
	婚状Layout,
	民族Layout,
	月薪Layout,
	京房Layout,
	京车Layout,
	户籍Layout,
	职业Layout,
	属相Layout,
	星座Layout,
	专业Layout;
	
}
