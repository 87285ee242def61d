/*
 * Renders a user's lifestyle profile from JSON and lets the user edit each of its fourteen topics.
 * setData hands the list to setDataHandler, which inflates a row layout, wires each topic TextView
 * to dialog, adjusts the rows according to model, and then fills text and photo grids from the
 * Data array keyed by LfTyp. dialog shows the topic's prompt from tishiText. On save, shezhi posts
 * the answer with lfTtp[what] as LfTyp and writes it back into the same TextView when the server
 * code matches. The topic index 0..13 is shared by the click listeners, tishiText, lfTtp and the
 * shezhi switch, so all four must stay aligned.
 */
package cc.kl.com.Activity.MyField.ZiliaoShedingMoudel;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Activity.Album.XXDtouxiangBeanIgnoreData;
import cc.kl.com.Activity.MyField.mylive.MyLive;
import cc.kl.com.Activity.MyField.mylive.MyliveFieldPhotoAdapter;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Fragment.BackCallback;
import cc.kl.com.Fragment.ListBase;
import cc.kl.com.kl.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.prinetec.www.codes.utils.tools.other.ActivityUtils;
import com.prinetec.www.codes.utils.tools.other.DensityUtils;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpTask;
import http.evnotec.online.HttpConstants;

import java.util.List;

/**
 * A ListBase container whose children are replaced on every build; after setData it holds only the
 * view built for the last list element, and the topic TextView fields plus model are the state
 * shared between building, editing and saving.
 */
public class MyLiveModel extends ListBase {
    /**
     * Layout mode read by setDataHandler. With 1, the third child of every 3k row is collapsed.
     * With 0, rows 3k and 3k+1 open MyLive and rows 3k and 3k+2 are shown. Any other value leaves
     * the layout as inflated. It must be set before setData to have any effect.
     */
    public int model;
    /**
     * Prompt text per topic index 0..13, shown above the input in dialog. The order must match the
     * index each TextView's click listener passes: index 4 (饮食偏好) asks about food preferences and
     * index 5 (拿手饭菜) about cooking, in the same order as the listeners.
     */
    public String[] tishiText = new String[]{
            "\n你的工作要求几点上班？几点下班？\n" +
            "有加班情况吗？\n" +
            "周末和节假日能正常休息吗？\n",
            "\n你从事什么职业？\n" +
                    "职务名称是什么？\n" +
            "主要工作内容有哪些？\n",
            "\n你有什么业余爱好吗？\n" +
            "下班后和周末你都干什么？\n",
            "\n你睡觉和起床有规律吗？\n" +
            "通常几点睡觉？几点起床？\n" +
            "你周末睡懒觉吗？能睡到几点？\n",
            "\n你喜欢吃什么？\n" +
                    "不爱吃什么？\n" +
                    "有什么忌口？\n",
            "\n你爱做饭吗？\n" +
                    "会做什么主食？\n" +
                    "有什么拿手菜？\n",
            "\n你平时怎样锻炼身体？\n" +
                    "什么时间锻炼？\n" +
                    "去健身房吗？\n" +
                    "目前体重多少公斤？\n",
            "\n你喜欢阅读吗？\n" +
                    "爱看纸质书还是电子书？\n" +
                    "哪类书籍看的最多？\n" +
                    "最近读了哪些书？\n",
            "\n你吸烟吗？\n" +
                    "一天能抽多少？\n" +
                    "常买哪个品牌的烟？\n",
            "\n你爱喝酒吗？\n" +
                    "什么情况下喝酒？\n" +
                    "喜欢喝哪种酒？\n" +
                    "最多能喝多少？\n",

            "\n你的父母是做什么职业的？\n" +
            "他们多大年龄了？\n" +
            "你兄弟姐妹几个？他们现在什么情况？\n",
            "\n如果你结过婚，那么有孩子吗？\n" +
                    "男孩还是女孩？\n" +
                    "多大年龄？几年级了？\n" +
                    "归谁抚养呢？\n",
            "\n你有哪些关系亲密的朋友？\n" +
                    "你们怎么认识的？\n" +
            "经常见面吗？\n",
            "\n你信教吗？\n" +
                    "信仰哪种宗教？\n" +
                    "你为什么信仰这种宗教？\n"
    };
    /**
     * These fourteen fields are rebound on every pass of setDataHandler, so after setData they
     * point into the last inflated view; the click lambdas and shezhi both read them at the time
     * they run.
     */
    TextView 上班时段;
    TextView 工作内容;
    TextView 业余生活;
    TextView 作息规律;
    TextView 拿手饭菜;
    TextView 饮食偏好;
    TextView 锻炼习惯;
    TextView 阅读习惯;
    TextView 是否吸烟;
    TextView 是否喝酒;
    TextView 原生家庭;
    TextView 有无子女;
    TextView 社交活动;
    TextView 宗教信仰;
    public MyLiveModel(Context context) {
        super(context);
    }
    @Override
    public void setData(List data) {
        // The list is stored in the inherited data field before any view work happens.
        this.data=data;
        if (data!=null&&data.size()>0){
            removeAllViews();
            setDataHandler(data);
        }
        // An empty list clears the container; a non-empty one is also cleared inside
        // setDataHandler before each add.
        if (data.size()<=0){
            removeAllViews();
        }
    }

    @Override
    public void setr(BackCallback callback) {
        this.callback=callback;
    }

    @Override
    public void setBackOnClick(OnClickListener v) {
        BackOnClick=v;
    }
    /**
     * Server LfTyp code for each topic index 0..13. Indexes 0..3 send 1..4 and indexes 4..13 send
     * 7..16, skipping 5 and 6; for example what=6 (锻炼习惯) sends 9. These codes must agree with the
     * switch in setDataHandler that reads LfTyp back.
     */
    public int[]lfTtp=new int[]{
            1,2,3,4,
            7,8,9,10,
            11,12,13,14,
            15,16};

    /**
     * Builds the view from the list. Each pass removes all children before adding, so only the
     * last inflated view stays attached. Text content and the tag both come from element i.
     */
    private void setDataHandler(List list){
        for (int i=0;i<list.size();i++){
            // Each element must be a JSONObject; any other type makes this cast throw
            // ClassCastException.
            JSONObject jobj= (JSONObject) list.get(i);
            // Inflated with a null root, so the layout's own root params are dropped; the params
            // set next supply them instead.
            View view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.yuandilayout_zeouyaoqiu, null);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            // The whole JSON element is stored as the view's tag.
            view.setTag(list.get(i));
            上班时段 = (TextView) view.findViewById(R.id.上班时段);
            工作内容 = (TextView) view.findViewById(R.id.工作内容);
            业余生活 = (TextView) view.findViewById(R.id.业余生活);
            作息规律 = (TextView) view.findViewById(R.id.作息规律);
            饮食偏好 = (TextView) view.findViewById(R.id.饮食偏好);
            拿手饭菜 = (TextView) view.findViewById(R.id.拿手饭菜);
            锻炼习惯 = (TextView) view.findViewById(R.id.锻炼习惯);
            阅读习惯 = (TextView) view.findViewById(R.id.阅读习惯);
            是否吸烟 = (TextView) view.findViewById(R.id.是否吸烟);
            是否喝酒 = (TextView) view.findViewById(R.id.是否喝酒);
            原生家庭 = (TextView) view.findViewById(R.id.原生家庭);
            有无子女 = (TextView) view.findViewById(R.id.有无子女);
            社交活动 = (TextView) view.findViewById(R.id.社交活动);
            宗教信仰 = (TextView) view.findViewById(R.id.宗教信仰);
            // Each listener passes the field's current text and a fixed topic index to dialog. The
            // lambda reads the field when clicked, not when created, so it uses whichever view the
            // field points to at that moment.
            上班时段.setOnClickListener(view1 -> {
                dialog(上班时段.getText().toString(),0);
            });
            工作内容.setOnClickListener(view1 -> {
                dialog(工作内容.getText().toString(),1);
            });
            业余生活.setOnClickListener(view1 -> {
                dialog(业余生活.getText().toString(),2);
            });
            作息规律.setOnClickListener(view1 -> {
                dialog(作息规律.getText().toString(),3);
            });
            饮食偏好.setOnClickListener(view1 -> {
                dialog(饮食偏好.getText().toString(),4);
            });
            拿手饭菜.setOnClickListener(view1 -> {
                dialog(拿手饭菜.getText().toString(),5);
            });
            锻炼习惯.setOnClickListener(view1 -> {
                dialog(锻炼习惯.getText().toString(),6);
            });
            阅读习惯.setOnClickListener(view1 -> {
                dialog(阅读习惯.getText().toString(),7);
            });
            是否吸烟.setOnClickListener(view1 -> {
                dialog(是否吸烟.getText().toString(),8);
            });
            是否喝酒.setOnClickListener(view1 -> {
                dialog(是否喝酒.getText().toString(),9);
            });
            原生家庭.setOnClickListener(view1 -> {
                dialog(原生家庭.getText().toString(),10);
            });
            有无子女.setOnClickListener(view1 -> {
                dialog(有无子女.getText().toString(),11);
            });
            社交活动.setOnClickListener(view1 -> {
                dialog(社交活动.getText().toString(),12);
            });
            宗教信仰.setOnClickListener(view1 -> {
                dialog(宗教信仰.getText().toString(),13);
            });
            // The switch below treats child 3k+1 as topic k's photo row, passed to showImage, and
            // child 3k+2 as the child shown after it, for k from 0 to 13 in topic-index order.
            LinearLayout ll_zeouyaoqiu=(LinearLayout)view.findViewById(R.id.ll_zeouyaoqiu);
            LogUtils.dTag("[FuckY]","model:"+model);
            if (model==1){//需要过滤掉多的
                for (int j=0;j<ll_zeouyaoqiu.getChildCount();j++){//获取当前子View的个数
                    // In mode 1, child 2 of each 3k row gets zero width and zero left margin as
                    // well as INVISIBLE, so it takes no space even though it is not GONE.
                    if (j%3==0){
                        View childAt=((LinearLayout) ll_zeouyaoqiu.getChildAt(j)).getChildAt(2);
                        ((LinearLayout.LayoutParams) childAt.getLayoutParams()).width=0;
                        ((LinearLayout.LayoutParams) childAt.getLayoutParams()).leftMargin=0;
                        childAt.setVisibility(INVISIBLE);
                    }
                }
            }else if (model==0){//不需要过滤了
                for (int j=0;j<ll_zeouyaoqiu.getChildCount();j++){//获取当前子View的个数
                    // Rows 3k and 3k+1 open the MyLive screen when tapped.
                    if (j%3==0||j%3==1){
                        ((LinearLayout) ll_zeouyaoqiu.getChildAt(j)).setOnClickListener(view1 -> {
                            ActivityUtils.activityJump(((Activity)getContext()), MyLive.class,
                                    false,true);
                        });
                    }

                    // Rows 3k and 3k+2 are forced visible; the 3k+1 photo rows keep their inflated
                    // state until the data switch shows them.
                    if (j%3==0||j%3==2){
                        ll_zeouyaoqiu.getChildAt(j).setVisibility(VISIBLE);
                    }
                }
            }
            // padding5 is 5 dp converted to pixels and is used as the top and bottom padding of
            // each text row.
            int padding5= (int) SetView.DP2PX(getContext(),5);
            for (int j=0;j<ll_zeouyaoqiu.getChildCount();j++){
                // Only LinearLayout children not tagged 图片 get this treatment; the instanceof
                // check keeps the casts below from failing on other child types.
                if (ll_zeouyaoqiu.getChildAt(j) instanceof LinearLayout){
                    LinearLayout lll_zeouyaoqiu= (LinearLayout) ll_zeouyaoqiu.getChildAt(j);
                    // WRAP_CONTENT height lets multi-line answers grow the row.
                    if (!"图片".equals(lll_zeouyaoqiu.getTag())){
                        ((LinearLayout.LayoutParams) lll_zeouyaoqiu.getLayoutParams()).height=LinearLayout.LayoutParams.WRAP_CONTENT;
                        lll_zeouyaoqiu.setPadding(0,padding5,0,padding5);
                        ((LinearLayout.LayoutParams) lll_zeouyaoqiu.getChildAt(0).getLayoutParams()).gravity=Gravity.TOP;
                        ((TextView)lll_zeouyaoqiu.getChildAt(1)).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                ((TextView) lll_zeouyaoqiu.getChildAt(1)).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LinearLayout.LayoutParams layoutParams=((LinearLayout.LayoutParams)
                                                        lll_zeouyaoqiu.getChildAt(2).getLayoutParams());
                                // Example: a two-line answer gives a line count of 2, so child 2
                                // is pinned to BOTTOM and the text gets 1.3x spacing; a one-line
                                // answer centres child 2 vertically with normal 1.0x spacing.
                                if (((TextView) lll_zeouyaoqiu.getChildAt(1)).getLineCount()>1){//多于一行
                                    layoutParams.gravity=Gravity.BOTTOM;
                                    ((TextView) lll_zeouyaoqiu.getChildAt(1)).setGravity(Gravity.START);
                                    ((TextView) lll_zeouyaoqiu.getChildAt(1)).setLineSpacing(0,1.3F);
                                }else{//单行
                                    layoutParams.gravity=Gravity.CENTER_VERTICAL;
                                    ((TextView) lll_zeouyaoqiu.getChildAt(1)).setGravity(Gravity.START);
                                    ((TextView) lll_zeouyaoqiu.getChildAt(1)).setLineSpacing(0,1.0F);
                                }
                                // Setting the same params object again requests a layout pass, so
                                // the new gravity takes effect.
                                lll_zeouyaoqiu.getChildAt(2).setLayoutParams(layoutParams);
                                    }
                                });
                            }
                        });
                    }
                }
            }
            // getJSONArray returns null when Data is absent, so a missing array leaves every topic
            // in its inflated state.
            JSONArray jary=jobj.getJSONArray("Data");
            if (jary!=null){
                // The double cast is needed because JSONArray is a List of Object; any element
                // that is not a JSONObject throws ClassCastException when the loop reads it.
                for (JSONObject item : (List<JSONObject>)(List)jary){
                    // getIntValue gives 0 for a missing LfTyp, and codes 0, 5, 6 or above 16 match
                    // no case and are skipped. Example: LfTyp 9 is topic k=6, so it fills 锻炼习惯,
                    // sends its photos to child 19 (3*6+1) and shows child 20.
                    switch (item.getIntValue("LfTyp")){
                        case 1://上班....
                            上班时段.setText(item.getString("LfCTxt"));
                            ((LinearLayout)上班时段.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(1), item);
                            ll_zeouyaoqiu.getChildAt(2).setVisibility(VISIBLE);
                            break;
                        case 2://工作内容....
                            工作内容.setText(item.getString("LfCTxt"));
                            ((LinearLayout)工作内容.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(4), item);
                            ll_zeouyaoqiu.getChildAt(5).setVisibility(VISIBLE);
                            break;
                        case 3://业余生活...
                            业余生活.setText(item.getString("LfCTxt"));
                            ((LinearLayout)业余生活.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(7), item);
                            ll_zeouyaoqiu.getChildAt(8).setVisibility(VISIBLE);
                            break;
                        case 4://作息规律
                            作息规律.setText(item.getString("LfCTxt"));
                            ((LinearLayout)作息规律.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(10), item);
                            ll_zeouyaoqiu.getChildAt(11).setVisibility(VISIBLE);
                            break;
                        case 7://饮食偏好(ok)
                            饮食偏好.setText(item.getString("LfCTxt"));
                            ((LinearLayout)饮食偏好.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(13), item);
                            ll_zeouyaoqiu.getChildAt(14).setVisibility(VISIBLE);
                            break;
                        case 8://拿手饭菜(ok)
                            拿手饭菜.setText(item.getString("LfCTxt"));
                            ((LinearLayout)拿手饭菜.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(16), item);
                            ll_zeouyaoqiu.getChildAt(17).setVisibility(VISIBLE);
                            break;
                        case 9://锻炼习惯(ok)
                            锻炼习惯.setText(item.getString("LfCTxt"));
                            ((LinearLayout)锻炼习惯.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(19), item);
                            ll_zeouyaoqiu.getChildAt(20).setVisibility(VISIBLE);
                            break;
                        case 10://阅读习惯(ok)
                            阅读习惯.setText(item.getString("LfCTxt"));
                            ((LinearLayout)阅读习惯.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(22), item);
                            ll_zeouyaoqiu.getChildAt(23).setVisibility(VISIBLE);
                            break;
                        case 11://是否吸烟(ok)
                            是否吸烟.setText(item.getString("LfCTxt"));
                            ((LinearLayout)是否吸烟.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(25), item);
                            ll_zeouyaoqiu.getChildAt(26).setVisibility(VISIBLE);
                            break;
                        case 12://是否喝酒(ok)
                            是否喝酒.setText(item.getString("LfCTxt"));
                            ((LinearLayout)是否喝酒.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(28), item);
                            ll_zeouyaoqiu.getChildAt(29).setVisibility(VISIBLE);
                            break;
                        case 13://原生家庭(ok)
                            原生家庭.setText(item.getString("LfCTxt"));
                            ((LinearLayout)原生家庭.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(31), item);
                            ll_zeouyaoqiu.getChildAt(32).setVisibility(VISIBLE);
                            break;
                        case 14://有无子女(ok)
                            有无子女.setText(item.getString("LfCTxt"));
                            ((LinearLayout)有无子女.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(34), item);
                            ll_zeouyaoqiu.getChildAt(35).setVisibility(VISIBLE);
                            break;
                        case 15://社交活动(ok)
                            社交活动.setText(item.getString("LfCTxt"));
                            ((LinearLayout)社交活动.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(37), item);
                            ll_zeouyaoqiu.getChildAt(38).setVisibility(VISIBLE);
                            break;
                        case 16://宗教信仰
                            宗教信仰.setText(item.getString("LfCTxt"));
                            ((LinearLayout)宗教信仰.getParent()).setVisibility(VISIBLE);
                            showImage((LinearLayout) ll_zeouyaoqiu.getChildAt(40), item);
                            break;
                    }
                }
            }

            setViewHandler(list.get(i),view);
            removeAllViews();
            addView(view);
        }
    }

    private void setViewHandler(Object o, View view) {
    }

    /**
     * Opens an edit dialog for topic "what" (0..13, indexes tishiText). currentText is the current
     * text of that topic's TextView.
     */
    private void dialog(String currentText,int what) {
        // KlDialog supplies the middle container, the title views and the OK and cancel buttons
        // configured below.
        KlDialog klDialog = new KlDialog(((Activity) getContext()));
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // With a non-null root, inflate attaches the layout and returns the root itself, so
            // from is klDialog.middle and the params and padding below apply to that container.
            View from = inflater
                    .inflate(R.layout.dialog_mylive_base, klDialog.middle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            from.setLayoutParams(params);
            klDialog.titleLayout.setVisibility(View.GONE);
            klDialog.title.getPaint().setFakeBoldText(false);
            from.setPadding(DensityUtils.dip2px(getContext(), 25), 0, DensityUtils.dip2px(getContext(), 25), 0);
            TextView 标题文字= (TextView) from.findViewById(R.id.提示字1);
            标题文字.setText("");
            TextView 提示文字=(TextView) from.findViewById(R.id.提示字);
            // what selects the prompt, so it must be within 0..13 or this index throws.
            提示文字.setText(tishiText[what]);
            TextView 区分线= (TextView) from.findViewById(R.id.区分线);
            区分线.setVisibility(View.GONE);
            EditText 输入框 = (EditText) from.findViewById(R.id.输入框);
            输入框.setHint("别用词语回答问题，请用完整的句子讲述自己的情况！加一些表情符号更好看哦！");
            // Current text containing 未填写 is treated as a placeholder, so the input starts empty;
            // any other text is offered for editing as it is.
            if (currentText.contains("未填写")){
                输入框.setText("");
            }else {
                输入框.setText(currentText);
            }
            ((LinearLayout.LayoutParams) 输入框.getLayoutParams()).height = SetView.WindowsWidthMultiple(getContext(), 0.26592326F);//显示的高度
            提示文字.setPadding(0, SetView.WindowsWidthMultiple(getContext(),0.08107914F), 0, 0);
            LinearLayout.LayoutParams linearLayoutParam=(LinearLayout.LayoutParams)标题文字.getLayoutParams();
            linearLayoutParam.bottomMargin=SetView.WindowsWidthMultiple(getContext(),0.04791367F);
            linearLayoutParam.topMargin=SetView.WindowsWidthMultiple(getContext(),0.04791367F);
            ((LinearLayout.LayoutParams)区分线.getLayoutParams()).height= SetView.WindowsWidthMultiple(getContext(),0.09592326F);
            SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.040573142F),提示文字,输入框);
            SetView.setTextSize(SetView.WindowsWidthMultiple(getContext(),0.035731416F),标题文字);
            klDialog.setCancle("取消", v -> {
                klDialog.dismiss();
            });
            klDialog.setOK("保存", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty input sends nothing, and the dialog closes on both paths, so the
                    // outcome of a save is reported only by the toast in shezhi.
                    if (!输入框.getText().toString().equals("")){
                        shezhi(what,输入框.getText().toString());
                    }
                    klDialog.dismiss();
                }
            });
            klDialog.show();
        }
    }

    /**
     * Posts one topic's answer and copies it into that topic's TextView only when the response
     * Code contains A00004, so the visible text changes only after a save the server accepted.
     * what must be 0..13, because lfTtp[what] is read while the request is being built.
     */
    private void shezhi(int what,String answer) {
        GHttpTask<XXDtouxiangBeanIgnoreData>gHttpTask=new GHttpTask<XXDtouxiangBeanIgnoreData>(
                getContext(), HttpConstants.getHttpAddress("/UserLife/AddMyLife"),XXDtouxiangBeanIgnoreData.class) {
            @Override
            protected void onErrorExecute() {
                // Errors only defer to the base handling: no toast and no TextView change.
                super.onErrorExecute();
            }

            @Override
            public void postExecute(XXDtouxiangBeanIgnoreData obj1) {
                if (obj1.Code.contains("A00004")){
                    // Maps the index back to the same field the dialog was opened from; setText
                    // also fires that row's TextWatcher, so the row's alignment is recomputed.
                    switch (what){
                        case 0:
                            上班时段.setText(answer);
                            break;
                        case 1:
                            工作内容.setText(answer);
                            break;
                        case 2:
                            业余生活.setText(answer);
                            break;
                        case 3:
                            作息规律.setText(answer);
                            break;
                        case 4:
                            饮食偏好.setText(answer);
                            break;
                        case 5:
                            拿手饭菜.setText(answer);
                            break;
                        case 6:
                            锻炼习惯.setText(answer);
                            break;
                        case 7:
                            阅读习惯.setText(answer);
                            break;
                        case 8:
                            是否吸烟.setText(answer);
                            break;
                        case 9:
                            是否喝酒.setText(answer);
                            break;
                        case 10:
                            原生家庭.setText(answer);
                            break;
                        case 11:
                            有无子女.setText(answer);
                            break;
                        case 12:
                            社交活动.setText(answer);
                            break;
                        case 13:
                            宗教信仰.setText(answer);
                            break;
                    }
                    Toast.makeText(getContext(),"保存成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(),"保存失败",Toast.LENGTH_SHORT).show();
                }
            }
        };
        gHttpTask.addParam("UserID", UserInfor.getUserID(getContext()));//用户ID
        gHttpTask.addParam("AuthCode",UserInfor.getAuthCode(getContext()));
        // Example: what=4 sends LfTyp 7, the same code the Data switch maps to 饮食偏好.
        gHttpTask.addParam("LfTyp",lfTtp[what]);//1 工作时间 2 工作内容 3 业余爱好 4 作息规律 7 饮食偏好 8 拿手饭菜 9 锻炼习惯 10 阅读习惯 11 是否吸烟
        gHttpTask.addParam("LfCTxt",answer);
        gHttpTask.setGetOpost(GHttpTask.POST);
        gHttpTask.excute();
    }

    /**
     * Makes a topic's photo row visible and fills its second child, a RecyclerView, with a
     * three-column grid built from the item's LfPic array. A new adapter is set on each call, so a
     * later call replaces earlier contents. When LfPic is missing or empty, the RecyclerView
     * becomes GONE but the row itself stays visible.
     */
    private void showImage(LinearLayout item, JSONObject jsonObject) {
        item.setVisibility(View.VISIBLE);
        RecyclerView recyclerView=(RecyclerView)item.getChildAt(1);
        // The grid's height is fixed through SetView.WindowsWidthMultiple rather than wrapping its
        // content.
        recyclerView.getLayoutParams().height=SetView.WindowsWidthMultiple(getContext(),0.13666667F);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));//布局管理器
        recyclerView.setAdapter(new MyliveFieldPhotoAdapter(((Activity)
                getContext()),recyclerView));
        MyliveFieldPhotoAdapter myliveFieldPhotoAdapter= (MyliveFieldPhotoAdapter) recyclerView.getAdapter();
        Evnotec.w("item.getJSONArray(\"LfPic\")="+jsonObject.getJSONArray("LfPic"));
        if (myliveFieldPhotoAdapter!=null){
            myliveFieldPhotoAdapter.onDc(jsonObject.getJSONArray("LfPic"));
        }
        if (jsonObject.getJSONArray("LfPic")==null||
                jsonObject.getJSONArray("LfPic").size()==0) {
            recyclerView.setVisibility(GONE);
        }
    }

    /**
     * Loads up to three SmallPic thumbnails from lfPic into img1, img2 and img3 with Glide and
     * shows the container; a null or empty array sets the container to GONE instead. Elements past
     * the third are ignored.
     */
    private void handlerImgView(JSONArray lfPic, LinearLayout ll_zeouyaoqiu, ImageView img1, ImageView img2, ImageView img3) {
        if (lfPic!=null&&lfPic.size()>0){
            ll_zeouyaoqiu.setVisibility(VISIBLE);
            // The checks add up in order. With 2 pictures, the first block hides img2 and img3,
            // then the second loads img2 and shows it, leaving img3 INVISIBLE. img1's own
            // visibility is never changed.
            if (lfPic.size()>=1){
                Glide.with(this).load(lfPic.getJSONObject(0).getString("SmallPic")).into(img1);
                img2.setVisibility(INVISIBLE);
                img3.setVisibility(INVISIBLE);
            }
            if (lfPic.size()>=2){
                Glide.with(this).load(lfPic.getJSONObject(1).getString("SmallPic")).into(img2);
                img2.setVisibility(VISIBLE);
                img3.setVisibility(INVISIBLE);
            }
            if (lfPic.size()>=3){
                Glide.with(this).load(lfPic.getJSONObject(2).getString("SmallPic")).into(img3);
                img2.setVisibility(VISIBLE);
                img3.setVisibility(VISIBLE);
            }
        }else{
            ll_zeouyaoqiu.setVisibility(GONE);
        }
    }
}
