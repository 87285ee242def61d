/*
 * Builds the profile header screen: sizes its views in code, fills them from three server
 * requests, and shows a scrollable row of user photos with an upload button. onCreateView takes
 * the hosting MyActivity and the activity-scoped FieldModel, then createView inflates the layout,
 * wires and sizes the views, and fires the unread-alert, profile and photo-list requests. Adding a
 * photo goes through a popup that creates a CaptureUtil. That helper depends on this fragment
 * forwarding activity and permission results to it; its callbacks start a preview or upload screen
 * and later reload the header and photo row. The fields mCaptureUtil, where and ZiLiaoListFragment
 * are shared between these callbacks.
 */
package cc.kl.com.Activity.MyField;

import Camera.evnotec.online.CaptureUtil;

import RaldaTor.evnotec.online.MyYuandi;
import RaldaTor.evnotec.online.WeiduXiaoxi;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.kl.com.Activity.Album.PhotoAlbum;
import cc.kl.com.Activity.ImageShowHelper;
import cc.kl.com.Activity.Message.MyQianxian;
import cc.kl.com.Activity.MyField.Editor.EditorPhoto;
import cc.kl.com.Activity.MyField.Editor.SelectSign;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.HuiYuanShengJiActivity;
import cc.kl.com.Activity.MyField.MyActivitySecondTag.WoLaHeiDeRen;
import cc.kl.com.Activity.UploadingPhoto;
import cc.kl.com.Activity.yuanquan.Yuanquan;
import cc.kl.com.Activity.yuanquan.YygzActivity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.Tools.KlStringUtil;
import cc.kl.com.kl.R;
import cc.kl.com.pubmodel.FieldModel;

import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SetZiLiaoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SetZiLiaoFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Passes the bundle to the overridden setArguments below only when it is non-null, so a null
	 * argument leaves argumentBundle unset.
	 */
	public static SetZiLiaoFragment newInstance(Bundle argumentBundle) {
		SetZiLiaoFragment fragment = new SetZiLiaoFragment();
		if(argumentBundle!=null) {
			fragment.setArguments(argumentBundle);
		}
		return fragment;
	}
	
	public SetZiLiaoFragment() {
		// Required empty public constructor
	}
	public ImageView myPhoto;
	public ImageView xingzuoPhoto;
	public ImageView shuxiangPhoto;
	public ImageView xiaoxiangJ;
	private TextView xxxhuiyuan;
	private TextView guanzhuwoderenN;
	private TextView woguanzhudeN;
	private TextView zuijindaoD;
	private TextView huiyuanshengJ;
	private Bundle argumentBundle;
	private ImageView tiaoxingma;
	private HorizontalScrollView secondHorzScroll;
	private ImageView shangchuanzhaopian;
	/**
	 * Non-null only between a popup choice of camera or gallery and the end of that capture;
	 * onActivityResult and onRequestPermissionsResult forward to it only while it is set.
	 */
	private CaptureUtil mCaptureUtil;
	private MyActivity MyActivity;
	private FieldModel model;
	private TextView fadongtaireddot;
	/**
	 * Injected through setZiLiaoListFragment; getData's result handler and the photo click handler
	 * both dereference it, so it must be set before either runs.
	 */
	private ZiLiaoListFragment ZiLiaoListFragment;
	private TextView shangxiancishu;
	private TextView jinshecishu;
	/**
	 * Target of the next captured image: 1 sends it to ShowHeadPhoto, 3 to UploadingPhoto.
	 * showSelectImage sets it before any CaptureUtil is created.
	 */
	int where = 1;
	
	/**
	 * Getting FieldModel through the activity gives every fragment of the same activity one shared
	 * instance, so the blacklist count observed in setView is shared data, not a per-fragment
	 * copy.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		MyActivity = (MyActivity) getActivity();
		
		model = ViewModelProviders.of(getActivity()).get(FieldModel.class);
		
		return createView(inflater,container,savedInstanceState);
	}
	
	/**
	 * setView must run first because the three loaders write into the fields it assigns; each
	 * loader sends its own request and updates views only in its postExecute.
	 */
	private View createView(LayoutInflater inflater, ViewGroup container,
							Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setziliao, container, false);
		
		setView(view);
		
		获取未读消息();
		
		getData();
		
		UserPhoto();
		
		return view;
	}
	
	/**
	 * Every size and margin below comes from SetView.WindowsWidthMultiple with a fixed fraction,
	 * so the header layout scales with the value that helper returns instead of with the XML
	 * dimensions.
	 */
	private void setView(View view) {
		fadongtaireddot= (TextView) view.findViewById(R.id.fadongtaireddot);
		tiaoxingma = (ImageView) view.findViewById(R.id.tiaoxingma);
		tiaoxingma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The random suffix (0 to 99) makes the barcode URL differ between most taps, so a
				// loader keyed on the URL is unlikely to reuse an older image.
				String tiaoxingmaurl = "http://www.host.example/Api/App/UBarCode/UIDBarC?UserID="+UserInfor.getUserID(getContext())+"&"+new Random().nextInt(100);
				ImageShowHelper.showBigImage2((Activity) getContext(),tiaoxingmaurl);
			}
		});
		myPhoto = (ImageView) view.findViewById(R.id.myPhoto);
		
		{
			// The height follows the width at a fixed ratio: if the helper returns 393 for the
			// width, the height is (int)(393 × 1.2994…) = 510.
			FrameLayout.LayoutParams headPhoto = (FrameLayout.LayoutParams) myPhoto.getLayoutParams();
			headPhoto.width = SetView.WindowsWidthMultiple(getContext(), 0.3638889f);
			headPhoto.height = (int) (headPhoto.width * 1.29940119760479d);
			headPhoto.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.045833334f), SetView.WindowsWidthMultiple(getContext(), 0.04027778f), 0, SetView.WindowsWidthMultiple(getContext(), 0.045833334f));
		}
		
		xingzuoPhoto = (ImageView) view.findViewById(R.id.xingzuoPhoto);
		xingzuoPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is read as a flag: with no tag, a dialog explains the field must be
				// filled first; otherwise SelectSign opens with request code 123.
				if(v.getTag()!=null) {
					Intent it =new Intent(getContext(), SelectSign.class);
					it.putExtra("0","选择星座图标");
					startActivityForResult(it,123);
				}else {
					DialogHelper.oneLineDialog(getActivity(), "\n填写星座后才能设置星座图标 ！");
				}
			}
		});
		{
			FrameLayout.LayoutParams xingzuoPhotop = ((FrameLayout.LayoutParams) xingzuoPhoto.getLayoutParams());
			xingzuoPhotop.height = SetView.WindowsWidthMultiple(getContext(), 0.070689656f);
			xingzuoPhotop.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.575f),
					SetView.WindowsWidthMultiple(getContext(), 0.043055557f), 0, 0);
		}
		
		shuxiangPhoto = (ImageView) view.findViewById(R.id.shuxiangPhoto);
		shuxiangPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the constellation icon, with the same request code 123 and a
				// different title extra.
				if(v.getTag()!=null) {
					Intent it =new Intent(getContext(), SelectSign.class);
					it.putExtra("0","选择属相图标");
					startActivityForResult(it,123);
				}else {
					DialogHelper.oneLineDialog(getActivity(), "\n填写属相后才能设置属相图标 ！");
				}
			}
		});
		{
			FrameLayout.LayoutParams shuxiangPhotop = ((FrameLayout.LayoutParams) shuxiangPhoto.getLayoutParams());
			shuxiangPhotop.height = SetView.WindowsWidthMultiple(getContext(), 0.070689656f);
			shuxiangPhotop.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.4513889f),
					SetView.WindowsWidthMultiple(getContext(), 0.043055557f), 0, 0);
		}
		
		
		// One text size is computed here and applied to all seven header text views in one call
		// further down.
		float mz_text_size = SetView.WindowsWidthMultiple(getContext(), 0.04027778f);
		xxxhuiyuan = (TextView) view.findViewById(R.id.xxxhuiyuan);
		
		
		// Shared top offset added to each text line's own top margin, which stacks the lines in
		// one column at the same left margin.
		int hiegth_up  = SetView.WindowsWidthMultiple(getContext(), 0.23809524f);
		
		guanzhuwoderenN = (TextView) view.findViewById(R.id.guanzhuwoderenN);
		shangxiancishu = (TextView) view.findViewById(R.id.shangxiancishu);
		jinshecishu = (TextView) view.findViewById(R.id.jinshecishu);
		
		{
			LinearLayout.LayoutParams mz = (LinearLayout.LayoutParams) xxxhuiyuan.getLayoutParams();
			mz.setMargins(
					SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
					SetView.WindowsWidthMultiple(getContext(), 0.028625f)+ hiegth_up ,
					0,
					0);
		}
		{
		// The column's text views are positioned only through their margins; each top margin is
		// hiegth_up plus a growing fraction, which sets the line order.
		guanzhuwoderenN = (TextView) view.findViewById(R.id.guanzhuwoderenN);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guanzhuwoderenN.getLayoutParams();
		lp.setMargins(
				SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
				SetView.WindowsWidthMultiple(getContext(), 0.085875005f)+ hiegth_up ,
				0,
				0);
		}
		
		
		
		woguanzhudeN = (TextView) view.findViewById(R.id.woguanzhudeN);
		FrameLayout.LayoutParams woguanzhudeN_lp = (FrameLayout.LayoutParams) woguanzhudeN.getLayoutParams();
		woguanzhudeN_lp.setMargins(
				SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
				SetView.WindowsWidthMultiple(getContext(), 0.10305f)+  hiegth_up,
				0,
				0);
		
		TextView wolaheideren = (TextView) view.findViewById(R.id.wolaheideren);
		FrameLayout.LayoutParams wolaheideren_lp = (FrameLayout.LayoutParams) wolaheideren.getLayoutParams();
		wolaheideren_lp.setMargins(
				SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
				SetView.WindowsWidthMultiple(getContext(), 0.17175001f)+  hiegth_up,
				0,
				0);
		
		
		
		zuijindaoD = (TextView) view.findViewById(R.id.zuijindaoD);
		FrameLayout.LayoutParams zuijindaoD_lp = (FrameLayout.LayoutParams) zuijindaoD.getLayoutParams();
		zuijindaoD_lp.setMargins(
				SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
				SetView.WindowsWidthMultiple(getContext(), 0.229f)+  hiegth_up,
				0,
				0);
		{
			// The barcode keeps a 5:1 width-to-height shape: a width of 393 gives a height of
			// (int)(393 × 0.2) = 78.
			FrameLayout.LayoutParams tiaoxingma1 = (FrameLayout.LayoutParams) tiaoxingma.getLayoutParams();
			tiaoxingma1.width = SetView.WindowsWidthMultiple(getContext(), 0.3638889f);
			tiaoxingma1.height = (int) (tiaoxingma1.width * 0.2);
			tiaoxingma1.setMargins(
					SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
					SetView.WindowsWidthMultiple(getContext(), 0.0916f)+ hiegth_up,
					0,
					0);
		}
		
		{
			// Both counters reuse the top fractions of wolaheideren and zuijindaoD, so each pair
			// occupies the same vertical slot.
			FrameLayout.LayoutParams shangxiancishuL = (FrameLayout.LayoutParams) shangxiancishu.getLayoutParams();
			shangxiancishuL.setMargins(
					SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
					SetView.WindowsWidthMultiple(getContext(), 0.171750010f)+  hiegth_up,
					0,
					0);
		}
		{
			FrameLayout.LayoutParams jinshesishuL = (FrameLayout.LayoutParams) jinshecishu.getLayoutParams();
			jinshesishuL.setMargins(
					SetView.WindowsWidthMultiple(getContext(), 0.4913889f),
					hiegth_up+  SetView.WindowsWidthMultiple(getContext(), 0.229f),
					0,
					0);
		}
		
		SetView.setTextSize(mz_text_size, xxxhuiyuan, guanzhuwoderenN,woguanzhudeN,zuijindaoD,wolaheideren,shangxiancishu,jinshecishu);
		
		{
			// The upgrade label starts hidden; nothing in this fragment makes it visible again,
			// though it still gets a click handler below.
			huiyuanshengJ = (TextView) view.findViewById(R.id.huiyuanshengJ);
			huiyuanshengJ.setVisibility(View.GONE);
			SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.031555556f), huiyuanshengJ);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) huiyuanshengJ.getLayoutParams();
			lp.width = SetView.WindowsWidthMultiple(getContext(), 0.12222222f);
			lp.height = SetView.WindowsWidthMultiple(getContext(), 0.04972222f);
			// The top margin is the difference of two helper results rather than one fraction, so
			// rounding happens on each term separately.
			lp.setMargins(
					SetView.WindowsWidthMultiple(getContext(), 0.03f),
					SetView.WindowsWidthMultiple(getContext(), 0.23309524f)-SetView.WindowsWidthMultiple(getContext(), 0.018095238f),
					0,
					0
			);
			
			SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(), 0.02638889f), huiyuanshengJ);
		}
		
		{
			xiaoxiangJ = (ImageView) view.findViewById(R.id.xiaoxiangJ);
			// The same LayoutParams object is handed over, so xiaoxiangJ takes the head photo's
			// size and margins, and any later change to it affects both views.
			xiaoxiangJ.setLayoutParams(((FrameLayout.LayoutParams) myPhoto.getLayoutParams()));
		}
		{
			// Thumbnails built in addAPhoto copy the upload button's LayoutParams, so the fixed
			// height set here becomes every photo's height while the width wraps the image.
			secondHorzScroll = (HorizontalScrollView) view.findViewById(R.id.secondHorzScroll);
			shangchuanzhaopian = (ImageView) view.findViewById(R.id.shangchuanzhaopian);
			LinearLayout.LayoutParams horzS = (LinearLayout.LayoutParams) secondHorzScroll.getLayoutParams();
			horzS.setMargins(SetView.WindowsWidthMultiple(getContext(), 0.045833334f),0,0,0);
			LinearLayout.LayoutParams horzB = (LinearLayout.LayoutParams) shangchuanzhaopian.getLayoutParams();
			horzB.width=ViewGroup.LayoutParams.WRAP_CONTENT;
			horzB.height=SetView.WindowsWidthMultiple(getContext(), 0.23055555f);
		}
		
		FrameLayout.LayoutParams dingbuanniulll = (FrameLayout.LayoutParams) view.findViewById(R.id.dingbuanniuLL).getLayoutParams();
		dingbuanniulll.height = SetView.WindowsWidthMultiple(getContext(), 0.112777784f);
		dingbuanniulll.setMargins(SetView.WindowsWidthMultiple(getContext(),0.4595862f),
				SetView.WindowsWidthMultiple(getContext(), 0.043055557f),
				SetView.WindowsWidthMultiple(getContext(), 0.035586208f),
				0);
		
		myPhoto.setOnClickListener(this);
		shangchuanzhaopian.setOnClickListener(this);
		huiyuanshengJ.setOnClickListener(this);
		// Three plain navigation taps: the dynamic-post image goes through
		// ActivityUtils.activityJump, the share entry and the circle entry start their screens
		// directly.
		view.findViewById(R.id.fadongtaiimg).setOnClickListener(view1 -> ActivityUtils.activityJump(getActivity(), YygzActivity.class,false,true));
		view.findViewById(R.id.kanZJ).setOnClickListener(view1 -> startActivity(new Intent(getContext(), FenxiangActivity.class)));// 分享展开
		view.findViewById(R.id.fadongtaiimg1).setOnClickListener(view1 -> Yuanquan.start(getContext()));
		
		// The observer is bound to the activity's lifecycle, not the fragment view's, and rewrites
		// the blacklist label whenever FieldModel publishes a new count.
		model.getDatalaheideren().observe(getActivity(), 拉黑人数->wolaheideren.setText("我拉黑的人："+拉黑人数));
		wolaheideren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getContext(), WoLaHeiDeRen.class));
			}
		});
		zuijindaoD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(),  MyQianxian.class));
			}
		});
	}
	
	
	/**
	 * Rebuilds the photo row from a list of maps read by the "SSrc" key. The row's first child is
	 * kept as the upload button and every later child is a thumbnail.
	 */
	private void addAPhoto(List datas) {
		LinearLayout rowButton = (LinearLayout) secondHorzScroll.getChildAt(0);
		// Removing index 1 repeatedly clears all old thumbnails while leaving child 0; with 4 old
		// photos the loop runs 4 times and the count drops from 5 to 1.
		if(rowButton.getChildCount()>1) {
			int oldPhotoCount = rowButton.getChildCount()-1;
			for (int i = 0; i < oldPhotoCount; i++) {
				rowButton.removeViewAt(1);
			}
		}
		// The upload button is shown again before re-adding, so the limit check below decides its
		// final visibility.
		shangchuanzhaopian.setVisibility(View.VISIBLE);
		for (int i = 0; i < datas.size(); i++) {
			Map map = (Map) datas.get(i);
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(shangchuanzhaopian.getLayoutParams());
			// The list index is stored as the tag and sent to PhotoAlbum as the starting position
			// of the tapped photo.
			imageView.setTag(i);
			imageView.setAdjustViewBounds(true);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Request code 555 makes onActivityResult reload the photo list when the album
					// screen returns. The whole list goes along as its toString form.
					ActivityUtils.activityResultJump(SetZiLiaoFragment.this, PhotoAlbum.class, 555,false,true,
							view.getTag(), ZiLiaoListFragment.getUserName(), UserInfor.getUserID(getContext()), datas.toString());
				}
			});
			
			ImageOptions.showImage(map.get("SSrc") + "", imageView, ImageOptions.getMyOptionAdapt_Cache(), null);
			
			rowButton.addView(imageView);
			
			//判断图片数量
			if (((LinearLayout) secondHorzScroll.getChildAt(0)).getChildCount() > 8) {
				shangchuanzhaopian.setVisibility(View.GONE);
			}
			
		}
		
	}
	
	/**
	 * Only a viewTag of 1 targets the head photo; the upload button passes 2, which maps to where
	 * = 3 and the album upload path.
	 */
	private void showSelectImage(View view, int viewTag) {
		if(viewTag==1) {
			where=1;
		}else {
			where=3;
		}
		
		PopupWindow popWnd = new PopupWindow(getActivity());
		FrameLayout rowButton = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_selectimage, null);

			 rowButton.getChildAt(0).setPadding(0,
					 SetView.WindowsWidthMultiple(getContext(),0.05f),
					 0,SetView.WindowsWidthMultiple(getContext(), 0.05f));

		
		// The popup's inner LinearLayout alternates options and dividers, so j*2 picks the three
		// options (children 0, 2, 4).
		for(int j = 0;j<3;j++){
			LinearLayout wb = (LinearLayout) rowButton.getChildAt(0);
			TextView optionText = (TextView) wb.getChildAt(j*2);//按钮   线  按钮线  按钮
			optionText.setTag(j);
			SetView.setTextSize(
					SetView.WindowsWidthMultiple(getContext(),0.05f),
					optionText);
			
			optionText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 0 and 1 start CaptureUtil in capture and pick mode; 2 only closes the popup.
					switch ((int)view.getTag()){
						case 0:
							mCaptureUtil =  new CaptureUtil(SetZiLiaoFragment.this,CaptureUtil.MODE_CAPTURE,where);
							popWnd.dismiss();
							break;
						case 1:
							mCaptureUtil = new  CaptureUtil(SetZiLiaoFragment.this,CaptureUtil.MODE_PICK,where);
							popWnd.dismiss();
							break;
						case 2:
							popWnd.dismiss();
							break;
					}
					
					// The listeners are attached to whichever CaptureUtil is current. After option
					// 2 that is any instance still left from an earlier choice.
					if(mCaptureUtil!=null) {
					mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
						@Override
						public void onExecute() {
							ImageOptions.getImageLoader().clearMemoryCache();
							mCaptureUtil=null;
							ImageLoader.getInstance().clearMemoryCache();
							ImageLoader.getInstance().clearDiskCache();
							getData();
							MyActivity.getData();
							UserPhoto();
						}
					});
					}
					
					if(mCaptureUtil!=null) {
						mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
							@Override
							public void imageOK(String imagePath) {
								
								// Sends the local image on by target: 1 opens ShowHeadPhoto with
								// request code 10, 3 opens UploadingPhoto with 110, whose result
								// is handled in onActivityResult.
								if(where==1) {
									Intent it = new Intent(getContext(), ShowHeadPhoto.class);
									it.putExtra("imagePath",imagePath);
									startActivityForResult(it, 10);
								}else if(where==3) {
									Intent it = new Intent(getContext(),UploadingPhoto.class);
									it.putExtra("imagePath",imagePath);
									startActivityForResult(it,110);
								}
								
							}
						});
					
					}
				}
			});

			// Children 1 and 3 are the dividers between the three options; each gets a thin scaled
			// height.
			if(j<2) {
				LinearLayout wb2 = (LinearLayout) rowButton.getChildAt(0);
				View divider = wb2.getChildAt(j*2+1);//线 按钮   线  按钮线  按钮
				((LinearLayout.LayoutParams) divider.getLayoutParams()).height = SetView.WindowsWidthMultiple(getContext(),0.0013888889f);
			}
		}
		
		// Outside touches dismiss the popup because a background drawable is set; the popup opens
		// anchored below the tapped view.
		popWnd.setOutsideTouchable(true);
		popWnd.setBackgroundDrawable(new BitmapDrawable());
		popWnd.setContentView(rowButton);//设置弹窗中的界面
		popWnd.setWidth(SetView.WindowsWidthMultiple(getContext(),0.6944444f));//设置宽高
		popWnd.setHeight( SetView.WindowsWidthMultiple(getContext(),0.5f));

		popWnd.showAsDropDown(view, 0, 0);

	}
	
	
	/**
	 * Keeps the bundle only in argumentBundle and does not call the superclass.
	 */
	@Override
	public void setArguments(Bundle args) {
		this.argumentBundle = args;
	}
	
	/**
	 * Shows the red dot only when the response is non-null and its moment count is above zero; a
	 * null response or a zero count hides it.
	 */
	private void 获取未读消息() {
		GHttpLoad<WeiduXiaoxi> load = new GHttpLoad<WeiduXiaoxi>("/Alert/Msg", getContext(), WeiduXiaoxi.class){
			
			@Override
			public void postExecute(WeiduXiaoxi resulte) {
				if(resulte!=null && resulte.getMoment()>0){
					fadongtaireddot.setVisibility(View.VISIBLE);
				}else {
					fadongtaireddot.setVisibility(View.GONE);
				}
			}
			
		};
		// The error callback does nothing, so a failed request leaves the dot in its inflated
		// state.
		load.setOnErrorListener(new GHttpLoad.onErrorListener() {
			@Override
			public void onError(String erroMessage) {
				
			}
		});
		load.addParam("UserID", UserInfor.getUserID(getContext()));
		load.addParam("AuthCode", UserInfor.getAuthCode(getContext()));
		load.parallel();
	}
	
	
	/**
	 * Fills the whole header from one profile response: head, constellation and zodiac images,
	 * barcode, level name, spaced ID and counters.
	 */
	private void getData() {
		GHttpLoad<MyYuandi> load=new GHttpLoad<MyYuandi>("/user/SimpleInfo",getContext(),MyYuandi.class) {
			
			@Override
			public void postExecute(MyYuandi result) {
			
				ImageOptions.showImage(result.getHeadPic(),
						myPhoto, ImageOptions.getMyOption(),null);
				ImageOptions.showImage(result.getXingZuoPic(),
						xingzuoPhoto, ImageOptions.get星座Option(),null);
				ImageOptions.showImage(result.getShuXiangPic(),
						shuxiangPhoto, ImageOptions.get属相Option(),null);
				
				// Same varying barcode URL as the tap handler, so the thumbnail is fetched under a
				// new key on most loads.
				ImageOptions.showImage("http://www.host.example/Api/App/UBarCode/UIDBarC?UserID="+UserInfor.getUserID(getContext())+"&"+new Random().nextInt(100),
						tiaoxingma, ImageOptions.getMyOption(),null);
				
				
				
				xxxhuiyuan.setText(result.getUserLvName());
				guanzhuwoderenN.setText("ID："+KlStringUtil.addSpac(result.getMCUID()));
				woguanzhudeN.setText("对我心动的人："+result.LikeMe);
				zuijindaoD.setText("我的牵线："+result.MyHelpPull);
				shangxiancishu.setText("上线次数："+result.getOnlineNum());
				jinshecishu.setText("进社次数："+result.getToBarNum());
				// An incomplete profile makes the list fragment show the completion prompt, which
				// needs ZiLiaoListFragment and its gerenxinxi to be set.
				if(!result.isPerfact()) {
					ZiLiaoListFragment.gerenxinxi.upLoadPrompt(R.layout.res_plus_wanshan);
				}
			}
		};
		load.addParam("UserID", UserInfor.getUserID(getContext()));
		load.parallel();
	}
	
	
	/**
	 * Loads the photo list for the current user and rebuilds the row from it in addAPhoto.
	 */
	private void UserPhoto() {
		GHttpLoad<List> load=new GHttpLoad<List>("/user/UserPhoto",getContext(),List.class) {
			@Override
			public void postExecute(List result) {
				addAPhoto(result);
			}
		};
		load.addParam("UserID", UserInfor.getUserID(getContext()));
		load.parallel();
	}
	
	/**
	 * One handler serves the head photo, the upgrade label and the upload button; other taps are
	 * handled by their own listeners.
	 */
	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
			case R.id.myPhoto://头像
				Intent it = new Intent(getActivity(), EditorPhoto.class);
				it.putExtra("from", "SetZiLiaoFragment");
				startActivity(it);
				break;
			case R.id.huiyuanshengJ:
				ActivityUtils.activityJump(getActivity(), HuiYuanShengJiActivity.class,false,true);
				break;
			// Tag 2 routes the selected image to the album upload path.
			case R.id.shangchuanzhaopian:
				showSelectImage(shangchuanzhaopian,2);
				break;
		}
	}
	
	/**
	 * Checks run in sequence and more than one can fire. Result code 321 reloads the header for
	 * any request, 555 reloads the photos, and CaptureUtil sees every result before the upload
	 * step.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==321) {
			getData();
		}
		if(requestCode==555){
			UserPhoto();
		}
		if(mCaptureUtil!=null) {
			mCaptureUtil.onActivityResult(requestCode,resultCode,data);
		}
		
		// UploadingPhoto returning result code 1 supplies the description, place and time extras,
		// which go into the map keys and are posted through the current CaptureUtil.
		if(requestCode==110&&resultCode==1) {
			Map<String, Object> PhotoInfos = new HashMap<>();
			PhotoInfos.put("PhInfo", data.getStringExtra("说明"));
			PhotoInfos.put("PhTitle", data.getStringExtra("地点"));
			PhotoInfos.put("PhDTime", data.getStringExtra("时间"));
			mCaptureUtil.postXiangCe(PhotoInfos);
		}
		
	}
	
	
	/**
	 * Permission results go to CaptureUtil only while a capture is in progress.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(mCaptureUtil!=null)mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Exposes the list fragment that getData and the photo row depend on.
	 */
	public ZiLiaoListFragment getZiLiaoListFragment() {
		return ZiLiaoListFragment;
	}
	
	public void setZiLiaoListFragment(ZiLiaoListFragment ZiLiaoListFragment) {
		this.ZiLiaoListFragment = ZiLiaoListFragment;
	}
}
