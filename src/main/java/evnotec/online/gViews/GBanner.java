/*
 * Shows a looping image carousel in a fragment: updateData loads every URL with Glide into size*4
 * ImageViews, waits on a pool thread until at least one image arrives, then installs an adapter
 * whose page positions wrap onto those views by modulo. When there are two or more URLs, a
 * background thread moves the pager one page forward every scrollTimeOffset milliseconds on the UI
 * thread until onDestroy sets isStop. Views whose willGo entry is non-empty carry that entry as
 * their tag and share the click listener given to newInstance. updateData needs onCreateView to
 * have run, since it uses viewPager and getActivity().
 */
package evnotec.online.gViews;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import valdaTor.SetView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import evnotec.online.R;
import evnotec.online.handler.ThreadPool;

public class GBanner extends Fragment {

    private View.OnClickListener onClickListener;

    private Animation operatingAnim;//显示加载动画资源
    private DisplayImageOptions options;//显示图片设置资源
    private ImageLoader imageLoader = ImageLoader.getInstance();//ImageLoader


    private GViewPager viewPager;
    /**
     * URLs to show; addImage replaces null with a one-item list holding an empty string.
     */
    List<String> imageIDs;
    private List<ImageView> imageViewContainer = null;//动态滚动展示图——存放网络抓取图片的资源
    private List<Drawable> imageViewDrawable = null;//动态滚动展示图——存放网络抓取图片资源

    private TextView tvBannerTextDesc;//点击轮播图时，在轮播图最底部进行说明的文字
    private int preDotPosition = 0;//当前位置标志
    private String[] bannerTextDescArray = new String[]{
            "0"
    };
    private Timer timer;

    /**
     * Written on the main thread in onDestroy and read by scrollThread, so it is volatile.
     */
    private volatile boolean isStop = false;

    private Thread scrollThread;

    /**
     * Count of Glide loads that have finished, loaded or failed; initView resets it to 0 and its
     * polling task compares it with imageViewContainer.size().
     */
    private volatile int settledLoads = 0;

    /**
     * Auto-scroll period in milliseconds: 10000 means one page every ten seconds.
     */
    private long scrollTimeOffset = 10000L;

    /**
     * Per-image click targets, matched to views by i % willGo.size(); they must be set before
     * updateData for tags and listeners to be applied.
     */
    List<String> willGo;

    public static GBanner newInstance(List<String> ids,View.OnClickListener onClickListener){
        GBanner banner = newInstance(ids);
        banner.onClickListener = onClickListener;
        return banner;
    }

    public static GBanner newInstance(List<String> ids) {
        GBanner banner = new GBanner();
        banner.setImageIDs(ids);
        Bundle args = new Bundle();
        banner.setArguments(args);
        return banner;
    }

    public void setImageIDs(List<String> imageIDs) {
        this.imageIDs = imageIDs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gbanner_fragment,container,false);
        viewPager = (GViewPager) rootView.findViewById(R.id.viewpager);
        tvBannerTextDesc = (TextView) rootView.findViewById(R.id.tv_banner_text_desc);
        tvBannerTextDesc.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Order matters: initView starts the loads, the wait for the adapter and turns swiping off,
     * then setScrollType turns swiping and auto-scroll on only for two or more ids, so a single
     * image stays fixed.
     */
    public void updateData(List<String> ids){
        setImageIDs(ids);
        InitGImage();
        initView();
        setScrollType();
    }

    private void InitGImage() {

        //加载图片资源
        operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.resumloading);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        //显示图片的配置
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.loading_photo10_1)
                .showImageForEmptyUri(R.drawable.loading_photo10_1)
                .showImageOnFail(R.drawable.loading_photo10_1).cacheInMemory(false).cacheOnDisc(false)
                .displayer(new RoundedBitmapDisplayer(0)).build();
    }

    private void setScrollType() {
        //设置滚动条或不可滚动
        if (imageIDs.size()>1){
            startBannerScrollThread();
            viewPager.setScrollable(true);
        }
    }

    private void startBannerScrollThread() {
        // A second updateData while the thread is still running reuses it instead of starting
        // another.
        if (scrollThread != null && scrollThread.isAlive()) {
            return;
        }
        scrollThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // isStop is checked before each sleep, so after onDestroy the thread can still
                // finish one sleep and post one last advance, unless getActivity() is null by
                // then.
                while (true) {
                    if (isStop) {
                        break;
                    }
                    SystemClock.sleep(scrollTimeOffset);
                    Activity activity = getActivity();
                    if (activity!=null)
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Going to getCurrentItem()+1 moves one page forward; the adapter's
                            // Integer.MAX_VALUE count leaves room to keep going.
                            int nowCount = viewPager.getCurrentItem();
                            nowCount++;
                            viewPager.setCurrentItem(nowCount);
                        }
                    });
                }
            }
        });
        scrollThread.start();
    }

    private void initView() {
        imageViewContainer = new ArrayList<ImageView>();//动态滚动展示图——存放网络抓取图片的资源
        imageViewDrawable = new ArrayList<>();
        settledLoads = 0;
        addImage();
        viewPager.setScrollable(false);
        // 等待至少一张图片加载完成后再设置适配器
        ThreadPool.post(new Runnable() {
            @Override
            public void run() {
                // Re-posts itself until Glide has delivered at least one image or every load has
                // finished. The adapter is installed only once an image has loaded, so the pager
                // stays empty while nothing has loaded. settledLoads is read before the list, so
                // once every load has settled an image that loaded is seen.
                int settled = settledLoads;
                if (imageViewDrawable.size()==0){
                    if (settled < imageViewContainer.size()) {
                        ThreadPool.post(this);
                    }
                    return;
                }
                // handler was built without a Looper argument, so it runs on the thread that
                // created this fragment, where case 7700 installs the adapter.
                handler.obtainMessage(7700).sendToTarget();
            }
        });

    }

    private void addImage() {
        // 添加原点

        if (imageIDs ==null){
            // A null list becomes one empty URL, so one image slot is still created.
            imageIDs = new ArrayList<>();
            imageIDs.add("");
        }
        creatImageList();


        for (int i = 0; i < imageIDs.size(); i++) {
            String url = imageIDs.get(i);
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.dot_bg_selector);
            // Each dot is square, using the same factor for width and height, and every dot after
            // the first gets a left margin of twice that size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SetView.WindowsWidthMultiple(getContext(),0.020833334f), SetView.WindowsWidthMultiple(getContext(),0.020833334f));
            if (i != 0) {
                params.leftMargin = SetView.WindowsWidthMultiple(getContext(),0.020833334f)*2;// 第一个点没有向左的边距
            }

            dot.setEnabled(false);// 初始都是不可用的状态
            dot.setLayoutParams(params);

        }
    }

    /*获取图片列表*/
    private void creatImageList() {
        //加载图片资源
        for (int i = 0; i < imageIDs.size()*4; i++) {
            ImageView imageView = new ImageView(getActivity());
            if (getActivity()!=null){
                // Both callbacks raise settledLoads so the polling task in initView can tell when
                // every load is done; only successes add to imageViewDrawable.
                Glide.with(getActivity()).load(imageIDs.get(i%imageIDs.size())).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        imageViewDrawable.add(resource);
                        settledLoads++;
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        settledLoads++;
                    }
                });
            }

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//切割适应
            if (willGo!=null){
                // A null or empty entry leaves the view without tag or listener; the index wraps
                // like the URLs, so view 4 with 3 entries uses entry 1.
                String t = willGo.get(i%willGo.size());
                if (t!=null&&!t.equals("")){
                    imageView.setTag(t);
                    imageView.setOnClickListener(onClickListener);
                }
            }

            imageViewContainer.add(imageView);
        }
    }



    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Example: with 3 ids, position 7 gives 7 % 3 = 1.
            int selectedPosition = position % imageIDs.size();
            preDotPosition = selectedPosition;
        }

    }


    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports a practically endless page count so the pager can keep moving forward; every
            // position is folded back onto the real views by modulo.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the same modulo as instantiateItem, so the view removed is the one that was
            // added for this position.
            container.removeView(imageViewContainer.get(position
                    % imageViewContainer.size()));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: with 12 views, position 25 uses view 1.
            final ImageView imageView = imageViewContainer.get(position % imageViewContainer.size());
            container.addView(imageView);
            return imageView;
        }
    }


    public List<String> getWillGo() {
        return willGo;
    }

    public void setWillGo(List<String> willGo) {
        this.willGo = willGo;
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 1993:// 随意
                    return false;
                case 5050:
                    return false;
                case 7700://同步显示图片
                    viewPager.setCurrentItem(1073741820+imageViewContainer.size());
                    viewPager.setAdapter(new BannerAdapter());
                    viewPager.addOnPageChangeListener(new BannerPageChangeListener());
                    return false;
            }
            return false;
        }
    });

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1993);
        }
    };


    @Override
    public void onDestroy() {
        // Ends the auto-scroll loop at its next check; the sleeping thread is not interrupted.
        isStop = true;
        super.onDestroy();
    }
}
