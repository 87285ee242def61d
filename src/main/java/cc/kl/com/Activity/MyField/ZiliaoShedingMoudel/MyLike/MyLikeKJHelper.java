/*
 * Converts a preference string into styled, clickable text. getSpan splits it on '#', greys each
 * '#' and turns every non-empty piece between them into a ClickableSpan. That span opens
 * TagSearchActivity with the piece and a field code. setGravity prepares a TextView so those spans
 * receive taps and its text is left-aligned after layout. The View given to the constructor
 * supplies the context for starting the activity.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyLike;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian.TagSearchActivity;

import valdaTor.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class MyLikeKJHelper {
    /**
     * Used only for its context when a tag is clicked.
     */
    private View view;

    public MyLikeKJHelper(View view) {
        this.view = view;
    }

    /**
     * 解析数据，实现标签值插入，文字拼装等操作
     */
    public SpannableStringBuilder getSpan(final String str, final int TagTy) {
        // s keeps the input unless the loop below breaks. For example, in "a#b" the '#' is at 1
        // and 1+2 is not below 3, so a space goes before it and s becomes "a #b".
        String s = str;
        if (str != null && (!str.isEmpty())) {
            StringBuilder sb = new StringBuilder(str);
            int fromIndex = 0;
            while (sb.indexOf("#", fromIndex) != -1) {
                int index = sb.indexOf("#", fromIndex);
                // A '#' with at least two characters after it gets spaces inserted around it,
                // while one in the last two positions ends the loop.
                if (index + 2 < sb.length()) {
                    // fromIndex is 0 only on the first pass, so the first '#' found gets a single
                    // space at position 1, after the first character, instead of spaces on both
                    // sides.
                    if (fromIndex == 0) {
                        sb.insert(1, " ");
                        fromIndex = index + 1;
                    } else {
                        sb.insert(index + 1, " ");
                        sb.insert(index, " ");
                        fromIndex = index + 2;
                    }
                } else {
                    sb.insert(index, " ");
                    // 只有在末尾的标签处中断时才采用插入空格后的文本
                    s = sb.toString();
                    break;
                }
            }
        }
        // A null input is shown as "未填写"; an empty string passes through unchanged.
        s = s == null ? "未填写" : s;

        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        ssb.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String[] tags = s.split("#");
        List<Integer> rIndex = new ArrayList<>();
        int shiftIndex = 0;
        if (s.contains("#")) {
            // Colours each '#' grey. The loop ends once the last '#' found is the final character
            // or no further '#' remains.
            while ((rIndex.size() == 0 ? 0 : rIndex.get(rIndex.size() - 1)) < s.length() - 1) {
                // Each search starts one past the last recorded '#', so every '#' is found once;
                // the first search starts at 0.
                int index = s.indexOf("#", rIndex.size() == 0 ? 0 : rIndex.get(rIndex.size() - 1) + 1);
                if (index == -1) {
                    break;
                }
                rIndex.add(index);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#B8B8B8"));
                ssb.setSpan(foregroundColorSpan, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Each non-empty piece becomes a click target, and its text, spaces included, is sent as
        // STag, with TagTy sent as a string.
        for (String tag : tags) {
            if (!tag.equals("")) {
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#dd959a"));

                    }

                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(MyLikeKJHelper.this.view.getContext(), TagSearchActivity.class);
                        i.putExtra("flag", "/TagLike/ShowByLikeTag");
                        i.putExtra("TagTy", String.valueOf(TagTy));
                        i.putExtra("STag", tag);
                        MyLikeKJHelper.this.view.getContext().startActivity(i);
                    }
                };
                // Searching only from shiftIndex stops a repeated piece from matching an earlier
                // copy. In "a #b", "a " spans 0 to 2 and shiftIndex becomes 2; "b" is then found
                // at 1 in "#b", so it spans 3 to 4.
                int nowIndex = s.substring(shiftIndex, s.length()).indexOf(tag);
                int start = nowIndex + shiftIndex;
                ssb.setSpan(clickSpan, start, start + tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                shiftIndex += nowIndex + tag.length();

            }
        }
        return ssb;
    }

    /**
     * 为装配进来的TextView添加监听，在布局完成后左对齐，并使标签可点击
     *
     * @param t 需要左对齐的TextView
     */
    public void setGravity(TextView t) {
        // The listener stays registered and runs on every layout pass of the TextView, copying its
        // text size into its paint and forcing left gravity.
        t.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextPaint textPaint = t.getPaint();
                textPaint.setTextSize(t.getTextSize());
                t.setGravity(Gravity.LEFT);
            }
        });
        // ClickableSpans only react to taps when the TextView has a link-handling movement method;
        // this line installs the shared instance.
        t.setMovementMethod(CustomLinkMovementMethod.getInstance());
    }

}
