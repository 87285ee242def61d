/*
 * Predicts how many lines a TextView's current text will take at a given width, without waiting
 * for the view's own layout pass. It builds a StaticLayout from the view's paint, spacing, padding
 * and ellipsize settings. On API 23 and up it uses StaticLayout.Builder, and below that the older
 * constructor. It returns the smaller of the layout's line count and the view's maxLines.
 */
package cc.kl.com.Tools;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

/**
 * 获取TextView可能的最终显示行数
 * 最终显示行数 = TextView布局下可显示的适当最大行数
 * 您所设置的最大行数
 * 以两者中取小
 */
public class TextViewLinesUtil {

    /**
     * @param maxWidth 该TextView的最大宽度值
     */
    public static int getTextViewLines(TextView textView, int maxWidth) {

        // The text width is maxWidth less the compound paddings, so 500 - 16 - 16 = 468 px; the
        // trailing -0 changes nothing.
        int promptTextViewWidth = maxWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight()-0;
        StaticLayout staticLayout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            staticLayout = getStaticLayout23(textView, promptTextViewWidth);
        }else {
            staticLayout = getStaticLayout(textView,promptTextViewWidth);
        }

        // 最终显示行数=TextView布局下可显示的行数与您所设置的最大行数(getMaxLines())中较小的值
        int actualCurrentTextViewlines = staticLayout.getLineCount();
        // A getMaxLines() of -1 counts as no limit. A 5-line layout returns 3 with maxLines 3, and
        // 5 with maxLines 8 or -1.
        int realFinalLinesNummber = (textView.getMaxLines() == -1 || textView.getMaxLines()>actualCurrentTextViewlines)?actualCurrentTextViewlines:(textView.getMaxLines());
        return realFinalLinesNummber;
    }

    private static StaticLayout getStaticLayout23(TextView textView, int width) {
        // A maxLines of -1 is mapped to Integer.MAX_VALUE so that an unset limit does not cap this
        // layout.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())//行间距
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        // Justification mode exists only from API 26, so it is copied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsize is copied only for views without a key listener, and the ellipsized width
        // equals the text width.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(width);
        }
        return builder.build();
    }


    /**
     * On the pre-23 path, spacing, font padding and ellipsize are passed straight through with no
     * line cap, so maxLines is applied only by the min in getTextViewLines.
     */
    private static StaticLayout getStaticLayout(TextView textView, int width) {
        return new StaticLayout(
                textView.getText(),
                0,
                textView.getText().length(),
                textView.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding(),
                textView.getEllipsize(),
                width);
    }

}
