/*
 * Backs the photo ViewPager: each page is a new ImageView showing the URL at its position, loaded
 * through ImageOptions at a third of the screen-derived size. The constructor copies the initial
 * URLs into mData, and append adds more and refreshes the page count.
 */
package cc.kl.com.Activity.More;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.kl.com.Main.ImageOptions;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import valdaTor.SetView;

import java.util.ArrayList;

/*
* 活动剪影适配器
* */
public class ActPhotoAdapter extends PagerAdapter {

    private static final String TAG = ActPhotoAdapter.class.getSimpleName();

    //context上下文
    private Context mCtx;

    //获取图片
    ImageView iv_pic = null;

    //图片的数量
    private int mPicCount;

    //数据容器
    public ArrayList<String> mData = new ArrayList<String>();
    public ArrayList<String> mDataTemp = new ArrayList<String>();

    //视图
    private View mView;

    public ActPhotoAdapter(Context ctx, ArrayList<String> data) {
        mCtx = ctx;

        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not reach the pager.
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView iv = new ImageView(mCtx);
        iv.setMaxWidth(SetView.getWindowsWidth(mCtx));//设置最大宽度
        // The height cap is the window width scaled by the same factor used for the decode size
        // below.
        iv.setMaxHeight(SetView.WindowsWidthMultiple(mCtx, 1.3611112F));//设置最大高度
        iv.setId(position);
        iv.setAdjustViewBounds(true);//匹配资源图片大小
        // Decodes the image at one third of the maximum width and height, which limits memory per
        // page.
        ImageSize imageSize = new ImageSize(SetView.getWindowsWidth(mCtx) / 3, SetView.WindowsWidthMultiple(mCtx, 1.3611112F) / 3, 0);
        ImageOptions.showImage(mData.get(position), iv, imageSize, ImageOptions.getMyOptionAdapt_Cache2(), null);
        ((ViewPager)container).addView(iv, 0);
        return iv;
    }



    public void append(ArrayList<String> data) {
        mData.addAll(data);
        // Only the count changes for the pager; getItemPosition is not overridden, so existing
        // pages stay where they are.
        notifyDataSetChanged();
    }


    /*
    * 内部类：数据
    * */
    class Data {
        public String url;//图片地址
        public View iv;//图片View

        public Data(String url, View iv) {
            this.url = url;
            this.iv = iv;
        }
    }

}
