/*
 * Builds one row per MyYuandi item showing partner requirements: an age range, a height range,
 * education and allowed marriage states. Each value turns into display text, and a missing value
 * shows "未填写". setData rebuilds the rows for a non-empty list and removes them for a null or empty
 * one.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import BaseData.evnotec.online.BaseDataTemp;

import RaldaTor.evnotec.online.MyYuandi;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import java.util.List;

public class ZeOuYaoQiu extends ListBase {

    public ZeOuYaoQiu(Context context) {
        super(context);
    }

    @Override
    public void setData(List data) {
        this.data = data;
        if(data!=null&&data.size()>0)
        {

            removeAllViews();
            setDataHandler(data);
        }
        if(data==null||data.size()<=0)removeAllViews();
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
            View view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_mylivemodel, null);
            view.setLayoutParams(ps);
            view.setTag(data.get(i));

            TextView 年龄=(TextView) view.findViewById(R.id.年龄);
            TextView 身高=(TextView) view.findViewById(R.id.身高);
            TextView 学历=(TextView) view.findViewById(R.id.学历);
            TextView 婚状=(TextView) view.findViewById(R.id.婚状);
            String str;
            String nAge1;
            // A null bound becomes the marker "null" and 0 means no limit; only the upper age gets
            // "岁".
            if(yuandi.getBAge()==null)
            {
                nAge1="null";
            }
            else
            {
                if(yuandi.getBAge()==0)
                    nAge1="不限";
                else
                    nAge1=yuandi.getBAge()+"";}

            if(yuandi.getEAge()==null)
            {
                str="null";
            }
            else
            {
                if(yuandi.getEAge()==0)
                    str="不限";
                else
                    str=yuandi.getEAge()+"岁";}


            String 年龄范围=nAge1+"~"+str;
            // Any missing bound replaces the whole range: BAge 20 and EAge 0 give "20~不限", and a
            // null BAge gives "未填写".
            if(年龄范围.indexOf("null")!=-1){
                年龄范围="未填写";
            }
            年龄.setText(年龄范围);

            // Height follows the age rules in the same str variable: 160 and 175 give "160~175公分",
            // and 0 and 175 give "不限~175公分".
            if(yuandi.getBHeight()==null){
                str="null";
            }else {
                if(yuandi.getBHeight()==0){
                    str="不限";
                }else{
                    str=yuandi.getBHeight()+"";
                }
            }
            if(yuandi.getEHeight()==null){
                str+="~null";
            }else {
                if(yuandi.getEHeight()==0){
                    str+="~不限";
                }else{
                    str=str+"~"+yuandi.getEHeight()+"公分";
                }
            }
            if(str.indexOf("null")!=-1){str="未填写";}
            身高.setText(str);
            if(yuandi.getNEdu1()==null){

            }else {
                if(yuandi.getNEdu1().equals("不限"))
                {
                }}
            String strEdu="";
            strEdu =yuandi.getNEdu1();
            // Education is shown as stored, and null becomes "未填写".
            if(strEdu==null||strEdu.indexOf("null")!=-1)
            {
                strEdu="未填写";
            }
            学历.setText(strEdu);
            String markstr="";
            // A null list gives "未填写" and three or more entries give "不限". Otherwise each entry is
            // parsed as an index into BaseDataTemp.marriageInf and the titles are joined with "，",
            // so ["1","2"] gives two titles. An empty list leaves the text empty, and a
            // non-numeric entry or an index out of range throws.
            if(yuandi.getNMarry()==null)
            {markstr="未填写";}
            else
            {if(yuandi.getNMarry().size()>=3)
            {markstr="不限";}
            else{
                for(int k=0;k<yuandi.getNMarry().size();k++)
                {
                    if(k>0){markstr+="，";}
                    markstr+=BaseDataTemp.marriageInf.get(Integer.parseInt(yuandi.getNMarry().get(k))).getTitle();
                }}}

            婚状.setText(markstr);

            this.setViewHandler(data.get(i),view);
            this.addView(view);


        }}

    private void setViewHandler(Object data,View view) {
        if(data==null||view==null)return;
    }


}
