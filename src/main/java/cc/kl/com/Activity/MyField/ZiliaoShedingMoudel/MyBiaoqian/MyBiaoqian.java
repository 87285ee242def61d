/*
 * Turns each MyYuandi item in the list into one inflated row of tag categories and adds the rows
 * in list order. Each category is shown only when its value is non-null, with its divider view
 * where it has one, and its text is built by MyBiaoqianHelper.getSpan with a numeric code per
 * category. setData stores the list and rebuilds every row when the list is non-empty; an empty
 * list leaves no child views.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.MyBiaoqian;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import java.util.List;

public class MyBiaoqian extends ListBase {

    public MyBiaoqian(Context context) {
        super(context);
    }

    @Override
    public void setData(List data) {
        this.data = data;
        // A non-empty list throws away the old rows before building new ones, so repeated calls
        // never stack rows.
        if(data!=null&&data.size()>0)
        {

            removeAllViews();
            setDataHandler(data);
        }
        // Clears the rows when the list is empty.
        if(data.size()<=0)removeAllViews();
    }
    @Override
    public void setr(BackCallback back) {
        this.callback = back;
    }
    @Override
    public void setBackOnClick(OnClickListener on) {
        this.BackOnClick = on;
    }

    private void setDataHandler(List<?> data) {
        for(int i=0;i<data.size();i++)
        {
            MyYuandi yuandi=(MyYuandi) data.get(i);
            LinearLayout.LayoutParams ps=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Needs the view's context to be an Activity for its inflater; with no parent given,
            // the layout params are set on the next line.
            View view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_mybiaoqian, null);
            view.setLayoutParams(ps);
            // Each row carries its source item as its tag.
            view.setTag(data.get(i));

            TextView 家乡 = (TextView) view.findViewById(R.id.家乡);
            TextView 出没 = (TextView) view.findViewById(R.id.出没);
            TextView 学校 = (TextView) view.findViewById(R.id.学校);
            TextView 职场 = (TextView) view.findViewById(R.id.职场);
            TextView 汽车 = (TextView) view.findViewById(R.id.汽车);
            TextView 手机 = (TextView) view.findViewById(R.id.手机);
            TextView 宠物 = (TextView) view.findViewById(R.id.宠物);
            TextView 爱好 = (TextView) view.findViewById(R.id.爱好);
            TextView 技能 = (TextView) view.findViewById(R.id.技能);
            TextView 个性 = (TextView) view.findViewById(R.id.个性);


            // Divider views for eight categories; 技能 and 个性 have none, so only their FrameLayouts
            // are toggled below.
            View jx = view.findViewById(R.id.jiaxiangxian);
            View cm = view.findViewById(R.id.chumoxian);
            View xx = view.findViewById(R.id.xuexiaoxian);
            View zc = view.findViewById(R.id.hangyexian);
            View ah = view.findViewById(R.id.aihaoxian);
            View qc = view.findViewById(R.id.qichexian);
            View sj = view.findViewById(R.id.shoujixian);
            View cw = view.findViewById(R.id.chongwuxian);

            // Each category hides or shows its divider and the TextView's parent together, and the
            // cast needs that parent to be a FrameLayout in the layout.
            if(yuandi.getHomeplace()==null){
                jx.setVisibility(View.GONE);
                ((FrameLayout)家乡.getParent()).setVisibility(View.GONE);
            }else{
                jx.setVisibility(View.VISIBLE);
                ((FrameLayout)家乡.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getArea()==null){
                cm.setVisibility(View.GONE);
                ((FrameLayout)出没.getParent()).setVisibility(View.GONE);
            }else{
                cm.setVisibility(View.VISIBLE);
                ((FrameLayout)出没.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getSchool()==null){
                xx.setVisibility(View.GONE);
                ((FrameLayout)学校.getParent()).setVisibility(View.GONE);
            }else{
                xx.setVisibility(View.VISIBLE);
                ((FrameLayout)学校.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getHangYe()==null){
                zc.setVisibility(View.GONE);
                ((FrameLayout)职场.getParent()).setVisibility(View.GONE);
            }else{
                zc.setVisibility(View.VISIBLE);
                ((FrameLayout)职场.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getCar()==null){
                qc.setVisibility(View.GONE);
                ((FrameLayout)汽车.getParent()).setVisibility(View.GONE);
            }else{
                qc.setVisibility(View.VISIBLE);
                ((FrameLayout)汽车.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getMob()==null){
                sj.setVisibility(View.GONE);
                ((FrameLayout)手机.getParent()).setVisibility(View.GONE);
            }else{
                sj.setVisibility(View.VISIBLE);
                ((FrameLayout)手机.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getPet()==null){
                cw.setVisibility(View.GONE);
                ((FrameLayout)宠物.getParent()).setVisibility(View.GONE);
            }else{
                cw.setVisibility(View.VISIBLE);
                ((FrameLayout)宠物.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getHobby()==null){
                ah.setVisibility(View.GONE);
                ((FrameLayout)爱好.getParent()).setVisibility(View.GONE);
            }else{
                ah.setVisibility(View.VISIBLE);
                ((FrameLayout)爱好.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.Skill==null){
                ((FrameLayout)技能.getParent()).setVisibility(View.GONE);
            }else{
                ((FrameLayout)技能.getParent()).setVisibility(View.VISIBLE);
            }
            if(yuandi.getOther()==null){
                ((FrameLayout)个性.getParent()).setVisibility(View.GONE);
            }else{
                ((FrameLayout)个性.getParent()).setVisibility(View.VISIBLE);
            }
            // When these five values are all null, the school cell, already GONE, becomes
            // INVISIBLE, so it keeps its space in the row instead of collapsing.
            if(yuandi.getHomeplace()==null&&yuandi.getArea()==null
                    &&yuandi.getSchool()==null&&yuandi.getHangYe()==null&&yuandi.getHobby()==null){
                ((FrameLayout)学校.getParent()).setVisibility(View.INVISIBLE);
            }


            // A new helper is built for each row and given this view; each category passes its own
            // code: home 1, school 2, industry 3, area 4, hobby 5, skill 6, other 7, phone 8, car
            // 9, pet 10.
            MyBiaoqianHelper myBiaoqianHelper = new MyBiaoqianHelper(this);
            // Text is set even for hidden categories.
            家乡.setText(myBiaoqianHelper.getSpan(yuandi.getHomeplace(),1));
            myBiaoqianHelper.setGravity(家乡);
            出没.setText(myBiaoqianHelper.getSpan(yuandi.getArea(),4));
            myBiaoqianHelper.setGravity(出没);
            学校.setText(myBiaoqianHelper.getSpan(yuandi.getSchool(),2));
            myBiaoqianHelper.setGravity(学校);
            职场.setText(myBiaoqianHelper.getSpan(yuandi.getHangYe(),3));
            myBiaoqianHelper.setGravity(职场);
            汽车.setText(myBiaoqianHelper.getSpan(yuandi.getCar(),9));
            myBiaoqianHelper.setGravity(汽车);
            手机.setText(myBiaoqianHelper.getSpan(yuandi.getMob(),8));
            myBiaoqianHelper.setGravity(手机);
            宠物.setText(myBiaoqianHelper.getSpan(yuandi.getPet(),10));
            myBiaoqianHelper.setGravity(宠物);
            爱好.setText(myBiaoqianHelper.getSpan(yuandi.getHobby(),5));
            myBiaoqianHelper.setGravity(爱好);
            技能.setText(myBiaoqianHelper.getSpan(yuandi.Skill,6));
            myBiaoqianHelper.setGravity(技能);
            个性.setText(myBiaoqianHelper.getSpan(yuandi.getOther(),7));
            myBiaoqianHelper.setGravity(个性);

            // Rows are appended, so they appear in the same order as the list.
            this.addView(view);




        }}

    private void setViewHandler(Object data,View view) {
        if(data==null||view==null)return;
    }


}
