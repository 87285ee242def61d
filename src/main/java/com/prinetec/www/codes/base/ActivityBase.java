/*
 * Base activity for screens: onCreate locks portrait and loads a shared frame with a title bar, a
 * content area, a bottom bar, a loading overlay and two error panels, which subclasses then fill
 * through the add and setNav helpers. Two receivers are registered in onCreate and released in
 * onDestroy. The exit broadcast finishes each registered instance, and connectivity changes set
 * mIsRefreshWhenNetChange so that the next reconnection clears the error panels and calls
 * onRefresh. Loading uses a counter, so overlapping requests keep the overlay up until the last
 * one hides it. Helpers that touch views assume onCreate has already run.
 */
package com.prinetec.www.codes.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dreamsxuan.www.R;
import com.prinetec.www.codes.custom.NavigationBar;

import java.util.Map;

public abstract class ActivityBase extends AppCompatActivity implements  BroadcastAction
{

	/**
	 * 网络设置id
	 */
	private static final int SETTING_ID = -1717986919;

	/**
	 * 默认的显示View
	 */
	protected ViewGroup mRootViewGroup = null;
	/**
	 * 标题显示
	 */
	protected NavigationBar mTitleGroup = null;


	/**
	 * Bottom bar container; addBottom shows it and adds a view, or hides it when given null.
	 */
	protected ViewGroup mBottomGroup = null;

	/**
	 * 标题显示
	 */
	protected ViewGroup mTitleGroupNav = null;
	/**
	 * 默认的处理Layout的类
	 */
	protected LayoutInflater mInflater = null;
	/**
	 * 加载
	 */
	private View mLoading = null;
	/**
	 * 加载计数
	 */
	private int mLoadingCount = 0;
	/**
	 * 返回上级
	 */
	private TextView LeftButton = null;

	/**
	 * 右按钮
	 */

	protected TextView RightButton = null;

	protected Handler mHandler = null;
	/**
	 * 网络改变时是否需要刷新
	 */

	private boolean mIsRefreshWhenNetChange = false;
	/**
	 * 网络是否为NoNet
	 */

	private boolean bNetStateNoNet = true;

	protected Dialog dialog = null;
	/**
	 * 网络访问的返回数据
	 */

	protected String returndata = "";
	/**
	 * 通过布局ID添加的内容View
	 */
	protected View view = null;
	/**
	 * 广播应答
	 */
	private BroadcastReceiver exitRev = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context mContext, Intent arg1)
		{
			// The filter already limits delivery to this action; the check repeats it before
			// finishing the receiving context, which is the activity itself.
			if (arg1.getAction().equals("QQ:1257345"))
				((Activity) mContext).finish();

		}

	};

	/**
	 * Read by setNavTitleText when it builds a title, so set it before that call for it to take
	 * effect.
	 */
	private boolean TitleIsSelectable;

	/**
	 * Tracks connectivity so that a page which lost its network reloads once the network returns.
	 */
	private BroadcastReceiver updateNet = new BroadcastReceiver()
	{
		/**
		 * 当网络改变时候的回调接口
		 */
		@Override
		public void onReceive(Context arg0, Intent arg1)
		{
			// An exception while reading the connection state is swallowed by the empty catch,
			// leaving the flags as they are.
			try
			{
				ConnectivityManager connectMgr = (ConnectivityManager) arg0.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo netInfo = connectMgr.getActiveNetworkInfo();// 先要开启权限
				// With no active network the page is marked for refresh before the state is read.
				if (netInfo == null)
					mIsRefreshWhenNetChange = true;
				NetworkInfo.State state = netInfo.getState();// 获取网络的连接情况

				switch (state)
				{
					case CONNECTED:// 网络链接上

						// Reloads only after a disconnect or a missing-network report, so a
						// CONNECTED broadcast on a page that never lost the network does nothing;
						// the flag is cleared after onRefresh so later broadcasts do not reload
						// again.
						if (mIsRefreshWhenNetChange)
						{
							setNoError();
							onRefresh();
							mIsRefreshWhenNetChange = false;
						}

						break;

					case DISCONNECTING:// 断开连接
					case DISCONNECTED:// 断开连接
						// Both disconnect states arm the reload for the next CONNECTED broadcast.
						mIsRefreshWhenNetChange = true;
						break;

					default:
						break;
				}
			}
			catch (Exception e)
			{
			}
		}
	};

	/**
	 * Panel shown by set404; tapping it calls onRefresh.
	 */
	private View dataError;

	/**
	 * Panel shown by setNetNotOpen; tapping it opens the network setting through NetWorkUtil.
	 */
	private View NetError;

	protected Map<String, String> params;

	protected SharedPreferences sp;

	protected SharedPreferences.Editor edit;

	protected Intent mIntent;

	/**
	 * Abstract hooks for subclasses; nothing in this class calls them.
	 */
	abstract protected void initView();

	abstract protected void findViewById();

	/**
	 * Reload hook, empty here; it is called after reconnection and when the data error panel is
	 * tapped, so subclasses override it to request their data again.
	 */
	public void onRefresh()
	{

	}

	/**
	 * Order matters: setContentView must run before the findViewById calls and initActivity, and
	 * the inflater must exist before LeftButton and RightButton are inflated.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


		// When this activity is hosted inside a parent activity, the parent's inflater service is
		// used.
		Context context = this.getParent() != null ? this.getParent() : this;

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Both receivers are unregistered in onDestroy.
		registerReceiver(exitRev, new IntentFilter("QQ:1257345"));
		registerReceiver(updateNet, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		setContentView(R.layout.activitybase_layout);
		ActivityBaseManager.getInstance().addActivity(this);
		mRootViewGroup = (ViewGroup) this.findViewById(R.id.my_form_base_context);

		mTitleGroupNav = (ViewGroup) this.findViewById(R.id.my_form_base_title);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleGroupNav.getLayoutParams();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		// Title bar height scales with screen width: a 1080-pixel-wide screen gives about 147
		// pixels, and the int cast drops the fraction.
		layoutParams.height = (int) (width * 0.13611111f);

		mTitleGroup = (NavigationBar) this.findViewById(R.id.my_form_base_title_context);

		mBottomGroup = (ViewGroup) this.findViewById(R.id.my_form_base_bottom);
		// Each button is inflated once here and reused by every setNavLeftButton and text-based
		// setNavRightButton call.
		LeftButton = (TextView) getLayoutInflater(R.layout.navigationbar_back_button);
		RightButton = (TextView) getLayoutInflater(R.layout.navigationbar_normal_button);
		mLoading = this.findViewById(R.id.my_form_base_loading);
		// Runs last because it looks up the error panels in the layout set above.
		initActivity();

	}

	/**
	 * 设置背景颜色
	 * @param nColor
	 */
	protected void setbackgroundColor(int nColor)
	{
		// Requires a view with id background in the current layout; without one, findViewById
		// returns null and the next call throws.
		View backView = findViewById(R.id.background);
		backView.setBackgroundColor(nColor);
	}

	protected void setRightBtnState(boolean bVisibility)
	{
		// Does nothing until onCreate has inflated RightButton.
		if (RightButton != null)
		{
			if (bVisibility)
			{
				RightButton.setVisibility(View.VISIBLE);
			}
			else
			{
				RightButton.setVisibility(View.GONE);
			}

		}
	}
	protected void setRightBtnText(String text)
	{
		if(RightButton!=null)
		{
			RightButton.setText(text);
		}
	}
	/**
	 * 添加view到跟布局，全部填坑
	 * @param view 内容View
	 */
	protected void addViewFillInRoot(View view)
	{
		// Fills the whole content area; the view's own layout params are replaced by MATCH_PARENT
		// on both axes.
		mRootViewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 添加view到跟布局
	 * @param view 内容View
	 * @param width 宽度
	 * @param height 高度
	 */
	protected void addViewFillInRoot(View view, int width,  int height)
	{
		mRootViewGroup.addView(view, width, height);
	}

	/**
	 * 通过布局ID添加view到跟布局，全部填坑
	 * @param layoutId 布局ID
	 */
	protected void addViewFillInRoot(int layoutId)
	{
		// Stores the inflated view in the view field so that removeView and hideInputMethodManager
		// can reach it; each call replaces the previous reference, so removeView removes only the
		// last view added this way.
		view = getLayoutInflater(layoutId);
		mRootViewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * 移除通过布局ID添加到跟布局的view
	 */
	protected void removeView()
	{
		if (view != null)
		{
			mRootViewGroup.removeView(view);
		}
	}

	/**
	 * 通过布局ID添加view到跟布局
	 * @param layoutId 布局ID
	 * @param width 宽度
	 * @param height 高度
	 */
	protected void addViewFillInRoot(int layoutId, int width,  int height)
	{
		// Unlike the fill variant, this local view is not stored, so removeView cannot remove it.
		View view = getLayoutInflater(layoutId);
		mRootViewGroup.addView(view, width, height);
	}



	/**
	 * 得到标题的View
	 * @return
	 */
	protected NavigationBar getTitleView()
	{
		return mTitleGroup;
	}

	/**
	 * 设置titleView背景
	 * @param drawableId 资源Id
	 */
	protected void setNavBackgroundRes(int drawableId)
	{
		getTitleView().setBackgroundResource(drawableId);

	}

	/**
	 * 添加底部的View
	 * @param view
	 */
	protected void addBottom(View view)
	{
		if (view != null)
		{
			mBottomGroup.setVisibility(View.VISIBLE);
			// Each call adds another child; earlier bottom views stay.
			mBottomGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}
		else
		{
			mBottomGroup.setVisibility(View.GONE);
		}
	}

	/**
	 * 通过Id添加一个Nav对象
	 * @param layoutId 布局ID
	 */
	protected void addNav(int layoutId)
	{
		// The layout is inflated with no parent, so its root params are dropped and replaced by
		// FILL_PARENT in addNav(View).
		addNav(getLayoutInflater(layoutId));
	}

	protected void showNav()
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);
	}

	protected void hideNav()
	{
		mTitleGroupNav.setVisibility(View.GONE);
	}

	/**
	 * 添加titleView
	 * @param titleView 标题View
	 */
	protected void addNav(View titleView)
	{
		// A custom title hides the standard NavigationBar and shows the outer title container
		// instead.
		mTitleGroup.setVisibility(View.GONE);
		mTitleGroupNav.setVisibility(View.VISIBLE);
		mTitleGroupNav.addView(titleView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	}

	/**
	 * 设置title
	 * @param title 文本
	 */
	public void setNavTitleText(CharSequence title)
	{
		// The title colour defaults to white.
		setNavTitleText(title, Color.WHITE);
	}

	/**
	 *  设置title，包含颜色
	 * @param title 文本
	 * @param textColor 颜色
	 */

	protected void setNavTitleText(CharSequence title, int textColor)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);
		// A new TextView is built on every call and handed to NavigationBar.AddCenter.
		TextView mTitle = new TextView(this);
		mTitle.setGravity(Gravity.CENTER);

		if (isTitleIsSelectable())
		{
			mTitle.setTextIsSelectable(true);
		}

		mTitle.setTextColor(textColor);
		mTitle.setText(title);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		// Text size in pixels scales with screen width: a 1080-pixel-wide screen gives about 49.5
		// px.
		mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 0.045833334f);
		// Long titles stay on one line and are cut with an ellipsis at the end.
		mTitle.setSingleLine();
		mTitle.setEllipsize(TextUtils.TruncateAt.END);

		mTitleGroup.AddCenter(mTitle);
	}

	/**
	 * 设置标题左边的返回按钮，本方法也可以作为设置直接点击close页面的监听 backImageResId 为按钮的Id
	 * @param clickListener  点击事件
	 */
	protected void setNavBackButton(OnClickListener clickListener, int backImageResId)
	{
		// Empty text and -1 mean no label, and the button keeps its current background.
		setNavLeftButton(clickListener, backImageResId, "", -1);
	}

	/**
	 * 设置左按钮背景
	 * @param bkgNormal 资源Id
	 */

	protected void setNavLeftButtonBackground(int bkgNormal)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);
		LeftButton.setBackgroundResource(bkgNormal);
	}

	/**
	 * 设置右按钮标题背景
	 * @param resId 资源id
	 */
	protected void setNavRightButtonBackground(int resId)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);
		RightButton.setBackgroundResource(resId);
		// The four background setters differ only in text colour: black, red, white or grey.
		RightButton.setTextSize(12);
		RightButton.setTextColor(Color.BLACK);
	}
	/**
	 * 设置右按钮标题背景
	 * @param resId 资源id
	 */
	protected void setNavRightButtonBackground2(int resId)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);
		RightButton.setBackgroundResource(resId);
		RightButton.setTextSize(12);
		RightButton.setTextColor(Color.RED);
	}
	/**
	 * 设置右按钮标题背景
	 * @param resId 资源id
	 */
	protected void setNavRightButtonBackground(int resId,int uncheckedResId)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);
		RightButton.setBackgroundResource(resId);
		RightButton.setTextSize(12);
		RightButton.setTextColor(Color.WHITE);
	}
	/**
	 * 设置右按钮标题背景
	 * @param resId 资源id
	 */
	protected void setNavRightButtonBackground2(int resId,int uncheckedResId)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);
		RightButton.setBackgroundResource(resId);
		RightButton.setTextSize(12);
		RightButton.setTextColor(0xFFAAAAAA);
	}
	/**
	 * 设置标题左按钮 listener 点击监听 id 文本 bkgNormal 背景
	 *
	 */
	protected void setNavLeftButton(OnClickListener listener, int id, String text)
	{
		// -1 keeps the existing background.
		setNavLeftButton(listener, id, text, -1);
	}

	protected void setNavLeftButton(OnClickListener listener, int id, String text, int bkgNormal)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);

		// The given id replaces the button's id, so click handlers that switch on getId see this
		// value.
		LeftButton.setId(id);

		LeftButton.setText(text);
		LeftButton.setTextColor(Color.WHITE);
		// -1 marks "keep the current background"; any other value is used as a drawable resource.
		if (bkgNormal != -1)
		{
			LeftButton.setBackgroundResource(bkgNormal);
		}

		// The same LeftButton instance is passed on each call.
		getTitleView().AddLeft(LeftButton);

		LeftButton.setOnClickListener(listener);
	}

	protected void setNavLeftButton(View view, int id, String text, int bkgNormal)
	{
		getTitleView().AddLeft(view);
	}



	protected void setNavRightButton(OnClickListener listener, int id, String text)
	{
		setNavRightButton(listener, id, text, -1);
	}
	protected void setNavRightButton(OnClickListener listener, int id, int imageResId,
									 int bkgNormal)
	{
		// A fresh ImageView local to this method, so the RightButton field, removeRightButton and
		// setNavRightButtonVisibility do not affect it.
		ImageView RightButton = new ImageView(this);

		RightButton.setId(id);

		RightButton.setBackgroundResource(bkgNormal);
		RightButton.setImageResource(imageResId);

		getTitleView().AddRight(RightButton);

		mTitleGroupNav.setVisibility(View.VISIBLE);

		RightButton.setOnClickListener(listener);
	}

	protected void setNavRightButton(OnClickListener listener, int id, int layoutId)
	{
		// Inflated without a parent; NavigationBar.AddRight receives the listener along with the
		// view.
		View right = LayoutInflater.from(this).inflate(layoutId, null);
		getTitleView().AddRight(right, listener);

		mTitleGroupNav.setVisibility(View.VISIBLE);
	}
	protected void setNavRightButton(OnClickListener listener, int layoutId, int... size)
	{
		View right = LayoutInflater.from(this).inflate(layoutId, null);
		// size must hold at least a width and a height: for example, 80, 40 gives an 80 by 40
		// pixel button, and fewer than two values throws ArrayIndexOutOfBoundsException.
		right.setLayoutParams(new ViewGroup.LayoutParams(size[0], size[1]));
		getTitleView().AddRight(right, listener);

		mTitleGroupNav.setVisibility(View.VISIBLE);
	}

	protected void setNavRightButton(OnClickListener listener, int id, String text,
									 int bkgNormal)
	{
		// Text size defaults to 15.
		setNavRightButton(listener, id, text, bkgNormal, 15);
	}

	protected void setNavRightButton(OnClickListener listener, int id, String text,
									 int bkgNormal, float Textstyle)
	{
		mTitleGroupNav.setVisibility(View.VISIBLE);

		RightButton.setId(id);

		// Visibility follows the text unless a background is given: empty text with bkgNormal -1
		// hides the button, while empty text with a real background still shows it with only that
		// background.
		if (!TextUtils.isEmpty(text))
		{
			RightButton.setText(text);
			RightButton.setTextSize(Textstyle);
			RightButton.setTextColor(Color.WHITE);
			RightButton.setVisibility(View.VISIBLE);
		}
		else
		{
			RightButton.setVisibility(View.GONE);
		}

		if (bkgNormal != -1)
		{
			RightButton.setBackgroundResource(bkgNormal);
			RightButton.setVisibility(View.VISIBLE);
		}

		getTitleView().AddRight(RightButton);

		RightButton.setOnClickListener(listener);
	}

	protected void removeRightButton()
	{
		if (RightButton != null)
		{
			// removeView is called on the NavigationBar that AddRight placed the button in.
			getTitleView().removeView(RightButton);
		}
	}
	protected void setNavRightButtonVisibility(int visibility)
	{
		// Requires onCreate to have run, since RightButton is used without a null check.
		RightButton.setVisibility(visibility);
	}


	protected void onResume()
	{
		super.onResume();
		// ActivityBaseManager is told of each resume and pause as well.
		ActivityBaseManager.onResume(this);
	}

	protected void onPause()
	{
		super.onPause();
		ActivityBaseManager.onPause(this);
	}

	public void onConfigurationChanged(android.content.res.Configuration newConfig)
	{
		try
		{
			super.onConfigurationChanged(newConfig);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
			}
			else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
			}
		}
		catch (Exception e)
		{
		}
	}

	protected View getLayoutInflater(int resouceId)
	{
		// A null root means the layout's root params are not applied; callers supply sizes when
		// they add the view.
		return mInflater.inflate(resouceId, null);
	}

	protected void setNavBackButton()
	{
		// The back button hides the keyboard before finishing and then fades out; 0 is passed as
		// the button id.
		setNavBackButton(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				hideSoftInputFromWindow();
				ActivityBase.this.finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}, 0);
	}

	protected void hideSoftInputFromWindow()
	{
		try
		{
			// Each guard avoids a null dereference: no decor view, no focused view, or a focused
			// view with no window token; any remaining exception is swallowed.
			if (this.getWindow().peekDecorView() != null && getCurrentFocus() != null && getCurrentFocus().getApplicationWindowToken() != null)
			{
				InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
				manager.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e)
		{
		}
	}

	protected void showSoftInputFromWindow()
	{
		try
		{
			if (this.getWindow().peekDecorView() != null && getCurrentFocus() != null && getCurrentFocus().getApplicationWindowToken() != null)
			{
				InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
				// toggleSoftInput flips the keyboard, so calling this while the keyboard is shown
				// hides it.
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e)
		{
		}
	}

	protected void showToast(String message)
	{
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示正在加载中
	 */
	protected void showLoading()
	{
		// Each showLoading should be matched by a hideLoading; the overlay stays until the count
		// returns to zero.
		mLoadingCount++;
		mLoading.setVisibility(View.VISIBLE);

	}

	protected boolean isShowLoading()
	{
		return mLoadingCount > 0;
	}

	/**
	 * 隐藏加载
	 */
	protected void hideLoading()
	{
		hideLoading(false);

	}

	protected void hideLoading(boolean is)
	{
		mLoadingCount--;
		// Example: two showLoading calls give 2; one hideLoading leaves 1 and the overlay visible,
		// a second reaches 0 and hides it, and a surplus call would reach -1 and is clamped to 0.
		// Passing true forces the count to 0 at once.
		if (is || mLoadingCount < 0)
			mLoadingCount = 0;
		if (mLoadingCount <= 0)
		{
			mLoading.setVisibility(View.GONE);
		}
	}


	protected void exit()
	{
		// Each ActivityBase registered for this action in onCreate finishes when it receives the
		// broadcast.
		sendBroadcast(new Intent("QQ:1257345"));
	}

	/**
	 * 用于隐藏输入框的
	 *
	 *
	 */
	protected void hideInputMethodManager()
	{
		try
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Throws when nothing has focus, since getCurrentFocus then returns null; the fallback
			// uses the view last added through addViewFillInRoot(int).
			imm.hideSoftInputFromWindow(ActivityBase.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch (Exception e0)
		{
			e0.printStackTrace();
			try
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected void activeInputMethodManager(View view)
	{
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles first, then asks to show the keyboard for the given view.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	private void initActivity()
	{
		dataError = findViewById(R.id.my_form_base_data_error);
		NetError = findViewById(R.id.my_form_base_net_error);
		dataError.setOnClickListener(clickListener);
		NetError.setOnClickListener(clickListener);

		// Checked once at creation: when the flag is true and no connection is possible, the
		// network error panel replaces the content.
		if ((bNetStateNoNet) && (!NetWorkUtil.IsCanConnectNet(this)))
		{
			setNetNotOpen();
		}

	}

	final OnClickListener clickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Both ids are checked independently; this listener is attached only to the two error
			// panels.
			if (v.getId() == R.id.my_form_base_data_error)
			{
				onRefresh();

			}
			if (v.getId() == R.id.my_form_base_net_error)
			{
				NetWorkUtil.SetSetting(ActivityBase.this, SETTING_ID);
			}

		}
	};

	/**
	 * 跳转Activity
	 *
	 * @param cls 类对象
	 * @param needFinish 是否需要finish
	 * @param overridePendinfTransition 是否过渡动画
	 * @param params 参数
	 */

	protected void activityJump(Class<?> cls, boolean needFinish, boolean overridePendinfTransition, Object... params)
	{
		Intent intent = new Intent(this, cls);
		// params are key-value pairs, so an odd count throws IllegalArgumentException before
		// anything starts.
		if (params.length > 0)
		{
			if (params.length % 2 != 0)
			{
				throw new IllegalArgumentException();
			}

			for (int i = 0; i < params.length; i += 2)
			{
				// Integer and Long values keep their type; any other value, including booleans, is
				// stored as its toString text, and a null value throws NullPointerException.
				// Example: ("id", 5, "name", "x") stores int id 5 and string name "x".
				Object tempO = params[i + 1];
				if (tempO instanceof Integer)
				{
					intent.putExtra(params[i].toString(), Integer.valueOf(tempO.toString()));

				}
				else if (tempO instanceof Long)
				{
					intent.putExtra(params[i].toString(), Long.valueOf(tempO.toString()));

				}
				else
				{
					intent.putExtra(params[i].toString(), tempO.toString());

				}

			}
		}
		// This overload finishes before starting the next activity; the overload below starts the
		// activity first and then finishes.
		if (needFinish)
		{
			finish();
		}
		if (overridePendinfTransition)
		{
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		startActivity(intent);
	}

	protected void activityJump(Class<?> cls, boolean needFinish, boolean overridePendinfTransition)
	{
		Intent intent = new Intent(this, cls);
		if (overridePendinfTransition)
		{
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		startActivity(intent);
		if (needFinish)
		{
			finish();
		}
	}

	/**
	 * 判断网络是否可用
	 * @return
	 */
	protected boolean isOpenNetwork()
	{
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active network that reports itself available counts; with no active network the
		// result is false.
		if (connManager != null && connManager.getActiveNetworkInfo() != null)
		{
			return connManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	public void setNetStateNoNet(boolean bNetStateNoNet)
	{
		// Also clears both error panels, so call it only after onCreate has found them.
		this.bNetStateNoNet = bNetStateNoNet;
		setNoError();
	}

	/**
	 * 设置当前没错
	 */
	protected void setNoError()
	{
		dataError.setVisibility(View.GONE);
		NetError.setVisibility(View.GONE);
		mRootViewGroup.setVisibility(View.VISIBLE);

	}

	/**
	 * 设置当前网络没打开
	 */
	protected void setNetNotOpen()
	{
		// Looks the panels up again, then hides the content and the loading overlay and arms the
		// reload, so the next CONNECTED broadcast restores the page.
		dataError = findViewById(R.id.my_form_base_data_error);
		NetError = findViewById(R.id.my_form_base_net_error);
		NetError.setVisibility(View.VISIBLE);
		mRootViewGroup.setVisibility(View.GONE);
		// Decrements the loading count once; other pending loads still hold their share.
		hideLoading();

		mIsRefreshWhenNetChange = true;

	}

	/**
	 * 用于404
	 */
	protected void set404()
	{
		// Shows the data error panel, which calls onRefresh when tapped; as in setNetNotOpen, the
		// loading count is decremented once.
		dataError.setVisibility(View.VISIBLE);
		NetError.setVisibility(View.GONE);
		mRootViewGroup.setVisibility(View.GONE);
		hideLoading();
	}

	/**
	 * 检测是否网络异常
	 * @return 是否可以链接网络
	 */
	protected boolean isCanRequest()
	{
		return NetWorkUtil.IsCanConnectNet(this);
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters before super.onDestroy so the receivers registered in onCreate are released.
		// Exceptions from super are printed and not rethrown.
		unregisterReceiver(exitRev);
		unregisterReceiver(updateNet);





		try
		{
			super.onDestroy();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	//判断是否有网络连接
	public static boolean is_Network_Available(Context context) {
		// Static, so it needs only a Context; returns true if any network reported by
		// getAllNetworkInfo is CONNECTED, not only the active one.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();
			@SuppressWarnings("unused")
			boolean state = activeInfo != null && activeInfo.isAvailable();
			// 如果仅仅是用来判断网络连接
			// 则可以使用 cm.getActiveNetworkInfo().isAvailable();
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean isTitleIsSelectable()
	{
		return TitleIsSelectable;
	}

	public void setTitleIsSelectable(boolean titleIsSelectable)
	{
		TitleIsSelectable = titleIsSelectable;
	}
}
