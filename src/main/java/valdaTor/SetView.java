package valdaTor;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

public class SetView {
    private static int windowsWidth;
    private static int windowsHeight;

    /**
     * 获取屏幕大小
     */
    public static void init(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        windowsHeight = wm.getDefaultDisplay().getHeight();
    }

    /**
     * 根据当前屏幕的大小和 转入倍数计算 需要的 像素长度 int型
     *
     * @param multiple 传入的倍数
     * @return int型的 像素长度
     */
    public static int WindowsWidthMultiple(Context context, float multiple) {
        if (windowsWidth == 0)
            init(context);
        return (int) (windowsWidth * multiple);
    }

    /**
     * 根据当前屏幕的大小和 转入倍数计算 需要的 像素长度 float型
     *
     * @param multiple 传入的倍数
     * @return float型的 像素长度
     */
    public static float WindowsWidthMultipleF(Context context, float multiple) {
        if (windowsWidth == 0)
            init(context);
        return windowsWidth * multiple;
    }

    /**
     * 根据当前屏幕的大小和 转入倍数计算 需要的 像素长度
     *
     * @param multiple 传入的倍数
     * @return int型的 像素长度
     */
    public static int WindowsHeightMultiple(Context context, float multiple) {
        if (windowsWidth == 0)
            init(context);
        return (int) (getWindowsHeight(null) * multiple);
    }

    /**
     * 设置textview的字体大小
     *
     * @param TextSize  字体大小,根据屏幕计算出来的
     * @param textViews 需要设置字体大小的控件
     */
    public static void setTextSize(float TextSize, TextView... textViews) {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSize);
        }
    }

    public static void setTextSize(int TextSize, TextView... textViews) {
        setTextSize((float) TextSize, textViews);
    }

    /**
     * dp 转化为 px
     *
     * @param context 上下文
     * @param value
     * @return
     */
    public static float DP2PX(Context context, int value) {
        if (windowsWidth == 0)
            init(context);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * 设置 控件参数
     *
     * @param views        那个控件
     * @param layoutParams 布局
     */
    public static void setLayoutParams(View views, ViewGroup.LayoutParams layoutParams) {
        views.setLayoutParams(layoutParams);
    }

    public static int getWindowsWidth(Context context) {

        if (context != null && windowsWidth == 0)
            init(context);
        return windowsWidth;
    }

    public static int getWindowsHeight(Context context) {

        if (context != null && windowsWidth == 0)
            init(context);
        return windowsHeight;
    }

    /**
     * 让字体变粗
     *
     * @param textViews
     */

    public static void pulsCuTextView(TextView... textViews) {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].getPaint().setFakeBoldText(true);
        }
    }

}
