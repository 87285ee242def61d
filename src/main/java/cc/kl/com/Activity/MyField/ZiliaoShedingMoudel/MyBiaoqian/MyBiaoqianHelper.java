/*
 * Turns a '#'-separated tag string into styled text for a TextView. getSpan pads the separators
 * with spaces and greys every '#'. It makes each non-empty piece between separators a link that
 * opens TagSearchActivity, passing the piece as "STag" and the given tag type. setGravity aligns
 * the view by measured text width and installs a link movement method on it. The constructor's
 * view supplies the Context for every launch.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import valdaTor.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class MyBiaoqianHelper {
    private View view;
    public MyBiaoqianHelper(View view) {
        this.view=view;
    }

    public SpannableStringBuilder getSpan(String fsbiaoqian, final int TagTy) {

        if (fsbiaoqian!=null &&!fsbiaoqian.isEmpty()){
            // i is where the next '#' search starts; each branch moves it past the spaces just
            // inserted so the same '#' is not padded again.
            int i=0;
            StringBuilder sb=new StringBuilder(fsbiaoqian);
            // pad the '#' separators with spaces
            while (sb.indexOf("#",i)!=-1){
                int a = sb.indexOf("#", i);
                // A '#' that is the last or next-to-last character only gets a space before it,
                // and padding stops; e.g. "#a#b" becomes "# a#b" on the first pass, then "# a #b"
                // here, which is copied back into fsbiaoqian.
                if(a+2>=sb.length()){
                    sb.insert(a, " ");
                    fsbiaoqian=sb.toString();
                    break;
                }
                if (i==0){
                    sb.insert(1, " ");
                    i=a+1;
                }else {
                    sb.insert(a + 1, " ");
                    sb.insert(a, " ");
                    i = a + 2;
                }
            }
        }

        String fsbiaoqian_wtx="";
        // Null input is replaced by a placeholder; having no '#', it ends up as one clickable
        // piece.
        if(fsbiaoqian==null)
            fsbiaoqian_wtx+="未填写";
        else
            fsbiaoqian_wtx+=""+fsbiaoqian;
        SpannableStringBuilder style=new SpannableStringBuilder(fsbiaoqian_wtx);
        style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT),0,0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        String[] tags = fsbiaoqian_wtx.split("#");
        Integer hashIndex=null;
        List<Integer> list=new ArrayList<Integer>();
        // grey out every '#' separator
        if(fsbiaoqian_wtx.contains("#"))
            while((list.size()==0?0:list.get(list.size()-1))<fsbiaoqian_wtx.length()-1){
                hashIndex=(fsbiaoqian_wtx.indexOf("#",(list.size()==0?0:list.get(list.size()-1)+1)));
                if(hashIndex==-1)
                    break;
                list.add(hashIndex);

                style.setSpan(new ForegroundColorSpan(Color.parseColor("#898989")),hashIndex,hashIndex+1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }


        int char_before=0;
        // Leading or doubled '#' give empty pieces from split, which are skipped; pieces keep
        // their padding spaces, which TagSearchActivity trims before sending.
        for (final String s : tags) {
            if(s.equals("")) {
                continue;
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#95b5db"));
                }

                @Override
                public void onClick(View widget) {

                    Intent intent = new Intent(view.getContext(), TagSearchActivity.class);
                    intent.putExtra("flag", "/LuckQuery/ShowByTag");
                    intent.putExtra("TagTy",String.valueOf(TagTy));
                    intent.putExtra("STag", s);
                    view.getContext().startActivity(intent);

                }
            };
            // Searching from char_before maps repeated text to successive occurrences; with "# a
            // #b", " a " is spanned at 1..4, char_before becomes 4, and "b" is found at 5..6.
            int index = fsbiaoqian_wtx.substring(char_before, fsbiaoqian_wtx.length()).indexOf(s);
            style.setSpan(clickableSpan, index + char_before, index+s.length()+char_before, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            char_before += (index + s.length());
        }
        return style;
    }



    public void setGravity(final TextView textview){
        // The listener is never removed, so alignment is rechecked on every layout pass.
        textview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextPaint paint = textview.getPaint();
                paint.setTextSize(textview.getTextSize());
                int tv_width = (int) paint.measureText(textview.getText().toString());
                int width = textview.getWidth();
                if(tv_width>width)
                    textview.setGravity(Gravity.RIGHT);
                else
                    textview.setGravity(Gravity.END);

            }
        });
        textview.setMovementMethod(CustomLinkMovementMethod.getInstance());

    }
}
