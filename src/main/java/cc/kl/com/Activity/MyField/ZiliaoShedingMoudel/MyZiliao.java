/*
 * Turns each MyYuandi record into an inflated profile view, fills it from the model's getters, and
 * appends it to the container. Rows for the major are hidden when Major is null. When wellGone has
 * been set, rows whose text holds a placeholder value, or whose house or car ID is -1, are also
 * hidden. A user level of 100 hides a fixed group of rows whatever the flag.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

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

public class MyZiliao extends ListBase{
    /**
     * Stays false until setWellGone is called, and nothing resets it. It must be set before
     * setData to affect the rows being built.
     */
    private boolean wellGone = false;
    public MyZiliao(Context context) {
        super(context);
    }

    /**
     * A non-empty list rebuilds, an empty list clears, and null leaves the current views.
     */
    @Override
    public void setData(List data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            removeAllViews();
            setDataHandler(data);
        }
        if (data != null && data.size() <= 0) {removeAllViews(); }
    }

    @Override
    public void setr(BackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setBackOnClick(OnClickListener BackOnClick) {
        this.BackOnClick = BackOnClick;
    }
    /**
     * Views are appended for every element, in order. The container is cleared once, in setData,
     * not per element.
     */
    private void  setDataHandler(List data){
        for(int a =0;a<data.size();a++){
            MyYuandi model = (MyYuandi)data.get(a);
            View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_myziliao, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            view.setTag(data.get(a));
            view = setViewHandler(data.get(a),view);

            TextView 昵称 = (TextView) view.findViewById(R.id.昵称);
            TextView 性别 = (TextView) view.findViewById(R.id.性别);
            TextView 年龄 = (TextView) view.findViewById(R.id.年龄);
            TextView 身高 = (TextView) view.findViewById(R.id.身高);
            TextView 学历 = (TextView) view.findViewById(R.id.学历);
            TextView 婚状 = (TextView) view.findViewById(R.id.婚状);
            TextView 月薪 = (TextView) view.findViewById(R.id.月薪);
            TextView 京房 = (TextView) view.findViewById(R.id.京房);
            TextView 购车 = (TextView) view.findViewById(R.id.购车);
            TextView 户籍 = (TextView) view.findViewById(R.id.户籍);
            TextView 户口 = (TextView) view.findViewById(R.id.户口);
            TextView 职业 = (TextView) view.findViewById(R.id.职业);
            TextView 属相 = (TextView) view.findViewById(R.id.属相);
            TextView 星座 = (TextView) view.findViewById(R.id.星座);
            TextView 民族 = (TextView) view.findViewById(R.id.民族);
            TextView 专业 = (TextView) view.findViewById(R.id.专业);
            // Removes every full-width space (U+3000) from the race text before showing it.
            民族.setText(model.getRace().replace("　",""));
            昵称.setText(model.getUserName()+"");
            性别.setText(model.getSex());
            // Age 28 shows as "28岁" and height 170 as "170公分".
            年龄.setText(String.valueOf(model.getAge())+"岁");
            身高.setText(String.valueOf(model.getHeight())+"公分");
            学历.setText(model.getEdu());
            月薪.setText(model.getIncome());
            京房.setText(model.getHouse());
            购车.setText(model.getCar());
            户籍.setText(model.getHousehold());
            户口.setText(model.getIDRegAddr());
            婚状.setText(model.getMarriage());
            职业.setText(model.getVocation());
            属相.setText(model.getCnSign());
            星座.setText(model.getSign());
            // Only null hides the major rows (the row and its line). An empty Major string still
            // shows the row.
            if (model.Major==null){
                view.findViewById(R.id.zhuanyeXian).setVisibility(View.GONE);
                view.findViewById(R.id.zhuanyeLayout).setVisibility(View.GONE);
            }else {
                专业.setText(model.Major);
            }
            // These checks read back the text set above, so they must follow the setText calls.
            if (wellGone&&京房.getText().toString().contains("保密")){
                view.findViewById(R.id.jingfang).setVisibility(View.GONE);
                view.findViewById(R.id.jingfang1).setVisibility(View.GONE);
            }
            if (wellGone&&购车.getText().toString().contains("保密")){
                view.findViewById(R.id.gouche).setVisibility(View.GONE);
                view.findViewById(R.id.gouche1).setVisibility(View.GONE);
            }
            // A placeholder income also hides 婚状线, but the else branches below can show it again.
            if (wellGone&&月薪.getText().toString().contains("请设定")){
                view.findViewById(R.id.yuexin).setVisibility(View.GONE);
                view.findViewById(R.id.yuexin1).setVisibility(View.GONE);
                view.findViewById(R.id.婚状线).setVisibility(View.GONE);
            }
            if (wellGone&&户籍.getText().toString().contains("未填写")){
                view.findViewById(R.id.huji).setVisibility(View.GONE);
                view.findViewById(R.id.huji1).setVisibility(View.GONE);
            }
            if (wellGone&&户口.getText().toString().contains("未知")){
                view.findViewById(R.id.hukou).setVisibility(View.GONE);
                view.findViewById(R.id.hukou1).setVisibility(View.GONE);
            }
            // A house ID of -1 hides the same jingfang rows as the text check above, so either
            // condition hides them.
            if (wellGone&&model.getHouseID()==-1){
                view.findViewById(R.id.jingfang).setVisibility(View.GONE);
                view.findViewById(R.id.jingfang1).setVisibility(View.GONE);
            }else {
                // This branch and the two like it make 婚状线 visible whenever wellGone is false or
                // the condition fails. So 婚状线 stays hidden only if wellGone is true, the income
                // contains "请设定", the house and car IDs are both -1, and the vocation equals
                // "未填写".
                view.findViewById(R.id.婚状线).setVisibility(View.VISIBLE);
            }
            if (wellGone&&model.getCarID()==-1){
                view.findViewById(R.id.gouche).setVisibility(View.GONE);
                view.findViewById(R.id.gouche1).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.婚状线).setVisibility(View.VISIBLE);
            }
            // Here the vocation must equal "未填写" exactly, while the other checks test whether the
            // text contains the string.
            if (wellGone&&model.getVocation().equals("未填写")){
                view.findViewById(R.id.zhiye).setVisibility(View.GONE);
                view.findViewById(R.id.zhiye1).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.婚状线).setVisibility(View.VISIBLE);
            }
            if (wellGone&&民族.getText().toString().contains("未填写")){
                view.findViewById(R.id.minzu).setVisibility(View.GONE);
                view.findViewById(R.id.minzu1).setVisibility(View.GONE);
            }
            if (wellGone&&属相.getText().toString().contains("请设定")){
                view.findViewById(R.id.shuxiang).setVisibility(View.GONE);
                view.findViewById(R.id.shuxiang1).setVisibility(View.GONE);
            }
            // The constellation check hides only one view, xingzuo, with no companion line.
            if (wellGone&&星座.getText().toString().contains("请设定")){
                view.findViewById(R.id.xingzuo).setVisibility(View.GONE);
            }
            // Level 100 runs last and ignores wellGone, so it overrides any VISIBLE set on 婚状线
            // above.
            if (model.getUserLvID()==100){
                view.findViewById(R.id.nianling).setVisibility(View.GONE);
                view.findViewById(R.id.nianling_x).setVisibility(View.GONE);
                view.findViewById(R.id.xueli).setVisibility(View.GONE);
                view.findViewById(R.id.xueli_x).setVisibility(View.GONE);
                view.findViewById(R.id.yuexin).setVisibility(View.GONE);
                view.findViewById(R.id.yuexin1).setVisibility(View.GONE);
                view.findViewById(R.id.婚状ll).setVisibility(View.GONE);
                view.findViewById(R.id.婚状线).setVisibility(View.GONE);
            }
            addView(view);
        }

    }

    private View setViewHandler(Object item,View view){
        return view;
    }

    /**
     * One-way switch that turns on the placeholder hiding for every view built afterwards.
     */
    public void setWellGone(){
        wellGone = true;
    }

}
