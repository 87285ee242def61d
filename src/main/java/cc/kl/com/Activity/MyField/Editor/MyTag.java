/*
 * Lets the signed-in user view and edit ten profile tag categories, each edited in a dialog and
 * sent to the server. onCreate binds the views, then fetches the current values from "/user/MyTag"
 * into the category text views. Tapping a category row opens a dialog built from the title, text
 * and text1 entries for that TagState; its save button copies the input into that row's text and
 * view tag and immediately posts every category whose tag is non-null to "/User/MyTagEditAll". The
 * hobby and personality dialogs also show a grid of preset labels (LabelAdapter) that append or
 * remove entries in the input box.
 */
package cc.kl.com.Activity.MyField.Editor;

import RaldaTor.evnotec.online.MyYuandi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Dialog.ZsgdDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;
import com.prinetec.www.codes.utils.tools.other.DensityUtils;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Each category has three views: a row layout that takes the click, a caption view (the "tag"
 * field) and a value view. Only the value view's text and its View tag are read or written after
 * setup; the tag, not the text, decides what gets saved.
 */
public class MyTag extends ActivityBase implements View.OnClickListener {
    private TextView 保存, 出没, 家乡, 学校, 职场, 汽车, 手机, 宠物, 爱好, 技能, 个性;
    private TextView 出没tag, 家乡tag, 学校tag, 职场tag, 汽车tag, 手机tag, 宠物tag, 爱好tag, 技能tag, 个性tag;
    private LinearLayout 出没Layout, 家乡Layout, 学校Layout, 职场Layout, 汽车Layout, 手机Layout, 宠物Layout, 爱好Layout, 技能Layout, 个性Layout;
    /**
     * Container whose height is scaled from the window width in findViewById.
     */
    private LinearLayout size;
    /*
     * 对话框上面的title
     */
    private String[] title = {"设置家乡标签", "设置出没标签", "设置学校标签", "设置职场标签", "设置汽车标签",
            "设置手机标签", "设置宠物标签", "设置爱好标签", "设置技能标签", "设置个性标签"};
    /*
     * 对话框提示信息
     */
    private String[] text = {"你的家乡在哪里？\n请输入\n省、市、县(区)等地名：", "你的工作地点在哪里？\n居住地点在哪里？\n请输入\n工作地和居住地的地名或街道名："
            , "你在哪个学校读过书？\n请输入\n你就读过的大学、中学、小学名称：", "你在哪个行业工作？\n从事什么职业？\n请输入\n你所在的行业或职业的不同叫法："
            , "你的汽车是什么品牌？\n哪种车型？\n请输入\n汽车的品牌和车型：", "你的手机是什么品牌？\n什么型号？\n请输入\n手机的品牌和型号："
            , "你养着哪种宠物？\n什么品种？\n请输入\n宠物类型和品种：", "你有哪些爱好？\n业余时间你都做什么？\n请在框内输入\n也可以点击下面的标签提交："
            , "你上学时学的什么专业？\n学过哪种外语？\n你还有哪些职业技能或生活技能？", "你在外貌、习惯、性格、能力等各方面有啥特点？\n请在框内输入\n也可以点击下面的标签提交："};
    /**
     * Second hint line per category, indexed like title and text: position i belongs to the i-th
     * TagState constant, so the arrays and the enum must keep the same order.
     */
    private String[] text1 = {
            "各个地名之间请用逗号隔开",
            "各个地名之间请用逗号隔开",
            "各个校名之间请用逗号隔开",
            "各工种、职业之间请用逗号隔开",
            "汽车品牌和车型之间用逗号隔开",
            "手机品牌和型号之间用逗号隔开",
            "宠物类型和品种之间用逗号隔开",
            "各种爱好之间请用逗号隔开",
            "各种技能之间请用逗号隔开",
            "各种个性之间请用逗号隔开"
    };

    /**
     * findViewById must run before getMyTag, because the network callback writes into the value
     * views it assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_mytag);
        setNavTitleText("缘分标签");
        setNavBackButton();
        findViewById();
        initView();
        getMyTag();
    }

    /**
     * Binds every category's views and registers this activity as click listener for the save
     * button and all ten row layouts; onClick tells them apart by view id.
     */
    @Override
    protected void findViewById() {
        保存 = (TextView) findViewById(R.id.保存);
        保存.setOnClickListener(this);
        size = (LinearLayout) findViewById(R.id.size);

        //家乡
        家乡tag = (TextView) findViewById(R.id.家乡tag);
        家乡 = (TextView) findViewById(R.id.家乡);
        家乡Layout = (LinearLayout) findViewById(R.id.家乡Layout);
        家乡Layout.setOnClickListener(this);

        //出没
        出没tag = (TextView) findViewById(R.id.出没tag);
        出没 = (TextView) findViewById(R.id.出没);
        出没Layout = (LinearLayout) findViewById(R.id.出没Layout);
        出没Layout.setOnClickListener(this);

        //学校
        学校tag = (TextView) findViewById(R.id.学校tag);
        学校 = (TextView) findViewById(R.id.学校);
        学校Layout = (LinearLayout) findViewById(R.id.学校Layout);
        学校Layout.setOnClickListener(this);

        //职场
        职场tag = (TextView) findViewById(R.id.职场tag);
        职场 = (TextView) findViewById(R.id.职场);
        职场Layout = (LinearLayout) findViewById(R.id.职场Layout);
        职场Layout.setOnClickListener(this);

        //汽车
        汽车tag = (TextView) findViewById(R.id.汽车tag);
        汽车 = (TextView) findViewById(R.id.汽车);
        汽车Layout = (LinearLayout) findViewById(R.id.汽车Layout);
        汽车Layout.setOnClickListener(this);

        //手机
        手机tag = (TextView) findViewById(R.id.手机tag);
        手机 = (TextView) findViewById(R.id.手机);
        手机Layout = (LinearLayout) findViewById(R.id.手机Layout);
        手机Layout.setOnClickListener(this);

        //宠物
        宠物tag = (TextView) findViewById(R.id.宠物tag);
        宠物 = (TextView) findViewById(R.id.宠物);
        宠物Layout = (LinearLayout) findViewById(R.id.宠物Layout);
        宠物Layout.setOnClickListener(this);

        //爱好
        爱好tag = (TextView) findViewById(R.id.爱好tag);
        爱好 = (TextView) findViewById(R.id.爱好);
        爱好Layout = (LinearLayout) findViewById(R.id.爱好Layout);
        爱好Layout.setOnClickListener(this);

        //技能
        技能Layout = (LinearLayout) findViewById(R.id.技能Layout);
        技能tag = (TextView) findViewById(R.id.技能tag);
        技能 = (TextView) findViewById(R.id.技能);
        技能Layout.setOnClickListener(this);

        //个性
        个性tag = (TextView) findViewById(R.id.个性tag);
        个性 = (TextView) findViewById(R.id.个性);
        个性Layout = (LinearLayout) findViewById(R.id.个性Layout);
        个性Layout.setOnClickListener(this);

        // Text size is a fixed fraction of the window width, so all twenty labels scale together
        // across screens.
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.0375f),
                家乡tag, 家乡, 出没tag, 出没, 职场tag, 职场, 汽车tag, 汽车, 手机tag, 手机, 宠物tag, 宠物,
                学校tag, 学校, 爱好tag, 爱好, 技能tag, 技能, 个性tag, 个性);

        // Changes the existing LayoutParams object in place, making the container's height about
        // 1.44 times the window width.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) size.getLayoutParams();
        params.height = SetView.WindowsWidthMultiple(this, 1.443402777f);
    }

    @Override
    protected void initView() {

    }

    /**
     * Only the text of the value views is filled here; their tags stay null. A category therefore
     * goes into the save request only after it has been edited in its dialog during this session.
     */
    private void getMyTag() {
        GHttpLoad<MyYuandi> gHttpLoad = new GHttpLoad<MyYuandi>("/user/MyTag", this, MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi myYuandi) {
                家乡.setText(myYuandi.getHomeplace());
                出没.setText(myYuandi.getArea());
                职场.setText(myYuandi.getHangYe());
                汽车.setText(myYuandi.getCar());
                手机.setText(myYuandi.getMob());
                宠物.setText(myYuandi.getPet());
                学校.setText(myYuandi.getSchool());
                爱好.setText(myYuandi.getHobby());
                技能.setText(myYuandi.Skill);
                个性.setText(myYuandi.getOther());
            }
        };
        // The user id is the only parameter of this lookup; the response is parsed into a MyYuandi
        // before postExecute runs.
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.parallel();
    }

    /**
     * The save button posts the current tags without opening a dialog; every row opens the dialog
     * for its own category.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.保存:
                我的缘分标签设置();
                break;
            case R.id.家乡Layout:
                Dialog(TagState.家乡标签);
                break;
            case R.id.出没Layout:
                Dialog(TagState.出没标签);
                break;
            case R.id.学校Layout:
                Dialog(TagState.学校标签);
                break;
            case R.id.职场Layout:
                Dialog(TagState.职场标签);
                break;
            case R.id.汽车Layout:
                Dialog(TagState.汽车标签);
                break;
            case R.id.手机Layout:
                Dialog(TagState.手机标签);
                break;
            case R.id.爱好Layout:
                Dialog(TagState.爱好标签);
                break;
            case R.id.个性Layout:
                Dialog(TagState.个性标签);
                break;
            case R.id.宠物Layout:
                Dialog(TagState.宠物标签);
                break;
            case R.id.技能Layout:
                Dialog(TagState.技能标签);
                break;
            default:
                break;

        }
    }

    /**
     * A new ZsgdDialog and a freshly inflated view are built on every call, so nothing typed in an
     * earlier dialog carries over. The final parameter lets the save listener pick which value
     * view to update.
     */
    private void Dialog(final TagState 标签状态) {
        final ZsgdDialog klDialog = new ZsgdDialog(this);
        final View view = getLayoutInflater().inflate(R.layout.dialog_mytag_base, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        // Turns off fake bold on the dialog's title text.
        klDialog.title.getPaint().setFakeBoldText(false);
        view.setPadding(
                DensityUtils.dip2px(this, 25),
                0,
                DensityUtils.dip2px(this, 25),
                0
        );
        final TextView 提示字1 = view.findViewById(R.id.提示字1);
        final TextView 提示字 = view.findViewById(R.id.提示字);
        final TextView 保存 = view.findViewById(R.id.保存);
        final EditText 输入框 = view.findViewById(R.id.输入框);
        // The input box height, its bottom margin, the hint's bottom margin and the save button
        // height are all fractions of the window width; for example, on a 1080 px wide window the
        // input box is about 287 px tall.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) 输入框.getLayoutParams();
        layoutParams.height = SetView.WindowsWidthMultiple(this, 0.2659232660f);
        layoutParams.bottomMargin = SetView.WindowsWidthMultiple(this, 0.0410791370f);
        LinearLayout.LayoutParams tagParmas = (LinearLayout.LayoutParams) 提示字1.getLayoutParams();
        tagParmas.bottomMargin = SetView.WindowsWidthMultiple(this, 0.0479136700f);
        layoutParams = (LinearLayout.LayoutParams) 保存.getLayoutParams();
        layoutParams.height = SetView.WindowsWidthMultiple(this, 0.0959232660f);

        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.040573142f), 提示字, 输入框);
        SetView.setTextSize(SetView.WindowsWidthMultiple(this, 0.035731416f), 提示字1);
        // Each branch uses the array index matching its constant's position in TagState (家乡标签 uses
        // 0, 个性标签 uses 9). Only the two branches that call handlerLabelAdapter make the
        // preset-label grid visible.
        switch (标签状态) {
            case 家乡标签:
                klDialog.setTitle(title[0], getResources().getColor(R.color.black));
                提示字.setText(text[0]);
                提示字1.setText(text1[0]);
                break;
            case 出没标签:
                klDialog.setTitle(title[1], getResources().getColor(R.color.black));
                提示字.setText(text[1]);
                提示字1.setText(text1[1]);
                break;
            case 学校标签:
                klDialog.setTitle(title[2], getResources().getColor(R.color.black));
                提示字.setText(text[2]);
                提示字1.setText(text1[2]);
                break;
            case 职场标签:
                klDialog.setTitle(title[3], getResources().getColor(R.color.black));
                提示字.setText(text[3]);
                提示字1.setText(text1[3]);
                break;
            case 汽车标签:
                klDialog.setTitle(title[4], getResources().getColor(R.color.black));
                提示字.setText(text[4]);
                提示字1.setText(text1[4]);
                break;
            case 手机标签:
                klDialog.setTitle(title[5], getResources().getColor(R.color.black));
                提示字.setText(text[5]);
                提示字1.setText(text1[5]);
                break;
            case 宠物标签:
                klDialog.setTitle(title[6], getResources().getColor(R.color.black));
                提示字.setText(text[6]);
                提示字1.setText(text1[6]);
                break;
            case 爱好标签:
                klDialog.setTitle(title[7], getResources().getColor(R.color.black));
                提示字.setText(text[7]);
                提示字1.setText(text1[7]);
                // Preset hobby labels come from R.array.aihao_label; clicking them edits 输入框
                // directly.
                RecyclerView recyclerView = view.findViewById(R.id.labelRv);
                handlerLabelAdapter(recyclerView, R.array.aihao_label, 输入框);
                break;
            case 技能标签:
                klDialog.setTitle(title[8], getResources().getColor(R.color.black));
                提示字.setText(text[8]);
                提示字1.setText(text1[8]);
                break;
            case 个性标签:
                klDialog.setTitle(title[9], getResources().getColor(R.color.black));
                提示字.setText(text[9]);
                提示字1.setText(text1[9]);
                RecyclerView gexingRv = view.findViewById(R.id.labelRv);
                handlerLabelAdapter(gexingRv, R.array.gexing_label, 输入框);
                break;
        }

        klDialog.setMiddleContentView(view);
        // Saving from the dialog both updates the row and sends the request at once, so no
        // separate tap on the page's save button is needed.
        保存.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = 输入框.getText().toString();
                //中文逗号换成英文逗号
                temp = temp.replace("，", ",");
                // The same text goes into the visible text and the View tag; setting the tag is
                // what makes 我的缘分标签设置 include this category. An empty input still sets a non-null
                // empty tag, which is then sent.
                switch (标签状态) {
                    case 家乡标签:
                        家乡.setText(temp);
                        家乡.setTag(temp);
                        break;
                    case 出没标签:
                        出没.setText(temp);
                        出没.setTag(temp);
                        break;
                    case 学校标签:
                        学校.setText(temp);
                        学校.setTag(temp);
                        break;
                    case 职场标签:
                        职场.setText(temp);
                        职场.setTag(temp);
                        break;
                    case 汽车标签:
                        汽车.setText(temp);
                        汽车.setTag(temp);
                        break;
                    case 手机标签:
                        手机.setText(temp);
                        手机.setTag(temp);
                        break;
                    case 宠物标签:
                        宠物.setText(temp);
                        宠物.setTag(temp);
                        break;
                    case 爱好标签:
                        爱好.setText(temp);
                        爱好.setTag(temp);
                        break;
                    case 技能标签:
                        技能.setText(temp);
                        技能.setTag(temp);
                        break;
                    case 个性标签:
                        个性.setText(temp);
                        个性.setTag(temp);
                        break;
                }
                // The dialog is dismissed before the request starts; the result appears only as a
                // toast from the request's callback.
                klDialog.dismiss();
                我的缘分标签设置();
            }
        });
        klDialog.show();
    }

    /*
     *处理标签
     */
    private void handlerLabelAdapter(RecyclerView recyclerView, int stringRes, final EditText editText) {
        // The grid is only shown for the categories that call this method.
        recyclerView.setVisibility(View.VISIBLE);
        // The label list is fixed for the life of the adapter; every entry starts unselected,
        // whatever the input box already holds.
        List<String> datas = Arrays.asList(getResources().getStringArray(stringRes));
        LabelAdapter labelAdapter = new LabelAdapter(
                MyTag.this,
                datas,
                new OnLabelClickListener() {
                    @Override
                    public void onItemLabelClick(boolean isCheck, String labelString) {
                        // Called after the adapter has flipped the label's state, so isCheck is
                        // the new state: true appends the label, false removes it.
                        String text = editText.getText().toString();
                        if (isCheck) {
                            // An empty box becomes the label plus a trailing full-width comma,
                            // e.g. "游泳，".
                            if (text.equals("")) {
                                text = labelString + "，";
                                editText.setText(text);
                            } else {
                                // If the text already ends in either comma form, no extra
                                // separator is added: "跑步，" plus 游泳 gives "跑步，游泳，".
                                if (text.endsWith("，") || text.endsWith(",")) {
                                    text = text + labelString + "，";
                                    editText.setText(text);
                                } else {
                                    // Text typed without a trailing comma gets one first: "跑步"
                                    // plus 游泳 gives "跑步，游泳，".
                                    text = text + "，" + labelString + "，";
                                    editText.setText(text);
                                }
                            }
                        } else {
                            // The lookbehind only matches where nothing or a comma comes before
                            // the label, so only a whole entry is removed. With text "跑步，游泳，",
                            // removing 游泳 gives "跑步，"; with "长跑，", removing 跑 leaves the text
                            // unchanged. The two passes cover entries ended by an ASCII or a
                            // full-width comma, and Pattern.quote stops regex characters in a
                            // label from being read as syntax.
                            String new_text = text.replaceAll("(?<![^,，])" + Pattern.quote(labelString + ","), "");
                            new_text = new_text.replaceAll("(?<![^,，])" + Pattern.quote(labelString + "，"), "");
                            editText.setText(new_text);
                        }
                        // setText puts the cursor at the start, so it is moved back to the end for
                        // further typing.
                        editText.setSelection(editText.getText().length());
                    }
                }
        );
        recyclerView.setAdapter(labelAdapter);
        // Four labels per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    /**
     * Builds one request carrying the user id, auth code and only the categories whose View tag is
     * non-null; categories left unedited are omitted rather than sent empty.
     */
    private void 我的缘分标签设置() {
        GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/User/MyTagEditAll", this, Integer.class) {
            @Override
            public void postExecute(Integer integer) {
                // The server reply is read as an integer, and only 1 counts as success; any other
                // value shows the failure toast.
                if (integer == 1) {
                    Toast.makeText(getBaseContext(), "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));
        // Parameter names (ChuMo, JiaXiang, HangYe and so on) are the server's field names and
        // must stay as they are; the value is the comma-normalised text set in the dialog.
        if (出没.getTag() != null) gHttpLoad.addParam("ChuMo", 出没.getTag());
        if (家乡.getTag() != null) gHttpLoad.addParam("JiaXiang", 家乡.getTag());
        if (学校.getTag() != null) gHttpLoad.addParam("XueXiao", 学校.getTag());
        if (职场.getTag() != null) gHttpLoad.addParam("HangYe", 职场.getTag());
        if (汽车.getTag() != null) gHttpLoad.addParam("Car", 汽车.getTag());
        if (手机.getTag() != null) gHttpLoad.addParam("Mob", 手机.getTag());
        if (宠物.getTag() != null) gHttpLoad.addParam("Pet", 宠物.getTag());
        if (爱好.getTag() != null) gHttpLoad.addParam("AiHao", 爱好.getTag());
        if (技能.getTag() != null) gHttpLoad.addParam("Skill", 技能.getTag());
        if (个性.getTag() != null) gHttpLoad.addParam("Other", 个性.getTag());
        if (出没.getTag() == null && 家乡.getTag() != null && 学校.getTag() != null
                && 职场.getTag() != null && 汽车.getTag() != null && 手机.getTag() != null
                && 宠物.getTag() != null && 爱好.getTag() != null
                && 技能.getTag() != null) {
            个性.getTag();
        }
        // This request is started with execute, while getMyTag starts its request with parallel.
        gHttpLoad.execute();
    }

    /**
     * Constant order matches the index order of title, text and text1, which Dialog relies on.
     */
    enum TagState {
        家乡标签, 出没标签, 学校标签, 职场标签, 汽车标签, 手机标签, 宠物标签, 爱好标签, 技能标签, 个性标签;
    }

    /*
     *标签适配器
     */
    public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.MyViewHolder> {

        //存储标签的集合
        public List<String> mDatas;
        private Context context; //上下文
        /**
         * Keyed by label text, so duplicate strings in a label array share one state and toggle
         * together.
         */
        private HashMap<String, Boolean> selectMap = new HashMap<>(); //记录选中状态
        private OnLabelClickListener labelClickListener;

        /**
         * Seeding every label with false lets onBindViewHolder and the click handler unbox
         * selectMap.get without a null check.
         */
        public LabelAdapter(Context context, List<String> datas, OnLabelClickListener labelClickListener) {
            this.context = context;
            this.mDatas = datas;
            this.labelClickListener = labelClickListener;
            for (String data : datas) {
                selectMap.put(data, false);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tag_label_view, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            String tagName = mDatas.get(position);
            holder.labelTv.setText(tagName);
            // Selected labels are drawn light blue and unselected ones light grey; colour is the
            // only mark of the selection state.
            holder.labelTv.setBackgroundColor(Color.parseColor(selectMap.get(tagName) ? "#87CEEB" : "#EEEEEE"));
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView labelTv;

            /**
             * The click listener is attached once per holder and reads the label from the bound
             * text at click time, so it stays correct when RecyclerView reuses the holder for
             * another position.
             */
            MyViewHolder(View itemView) {
                super(itemView);
                labelTv = (TextView) itemView.findViewById(R.id.labelTv);
                labelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String labelString = labelTv.getText().toString();
                        // Flips the stored state. The listener is then told the new value, so the
                        // first click on a label reports true (add) and the second reports false
                        // (remove).
                        selectMap.put(labelString, !selectMap.get(labelString));
                        // Rebinds every item so the background colours reflect the updated
                        // selectMap.
                        LabelAdapter.this.notifyDataSetChanged();
                        if (labelClickListener != null) {
                            labelClickListener.onItemLabelClick(selectMap.get(labelString), labelString);
                        }
                    }
                });
            }
        }

    }
}
