/*
 * Lets the user write a text post, optionally with an image whose file path arrives in the
 * "imagePath" extra, and pick groups for it, then hands the result back through setResult rather
 * than posting it here. Group choices live in the static groutIsCheck map: onCreate clears it,
 * getHudong fills it from the server list with every group unchecked, and both send handlers read
 * it. The navigation-bar button and sendTv run identical send logic, so a change to one must be
 * copied to the other.
 */
package cc.kl.com.Activity.yuanquan;

import RaldaTor.evnotec.online.QGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Activity.MyField.ZiliaoShedingMoudel.FayuanquanqunzuAdapter;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Main.ImageOptions;
import cc.kl.com.kl.R;

import com.blankj.utilcode.util.ObjectUtils;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadingYuanQuanActivity extends ActivityBase {

    private EditText edittext1;
    private ImageView img;
    private TextView sendTv;
    private TextView fayuanquanqunzutv;
    private RecyclerView group_recyclerview;
    FayuanquanqunzuAdapter groupAdapter;
    List<QGroup.Entity> groupList = null;
    /**
     * Maps each group's GrpID to whether it is chosen; null until the group request succeeds with
     * at least one group. Being static, it outlives an instance, and nothing in this class sets an
     * entry to true.
     */
    public static Map<Integer, Boolean> groutIsCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addViewFillInRoot(R.layout.activity_uploading_yuan_quan);

        setNavTitleText("发缘圈");
        setNavBackButton();
        // Twin of the sendTv handler in initView, which shows how the id list and the text are
        // built.
        setNavRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = edittext1.getText().toString().trim();
                //setResult()获取群组Id
                StringBuffer groupId = new StringBuffer();
                if(groutIsCheck != null && groutIsCheck.size() > 0){
                    for(Map.Entry<Integer, Boolean> map : groutIsCheck.entrySet()){
                        if(map.getValue()){
                            if(groupId.length()>0){
                                groupId.append(",");
                            }
                            groupId.append(map.getKey());
                        }
                    }
                }

                if (ObjectUtils.isEmpty(msg)) {
                    DialogHelper.oneLineDialog(UploadingYuanQuanActivity.this, "\n" + "请填写文字说明 ！");
                } else {
                    Intent intent = new Intent();
                    String x = msg.replaceAll(",", ",\n").replaceAll("，", "，\n").replaceAll("\\.", ".\n")
                            .replaceAll("。", "。\n").replaceAll("!", "!\n").replaceAll("！", "！\n")
                            .replaceAll(":", ":\n").replaceAll("：", "：\n").replaceAll(";", ";\n").replaceAll("；", "；\n");
                    String[] xs = x.split("\\n");
                    String result = "";
                    for (int i = 0; i < xs.length; i++) {
                        result += xs[i];
                        if (i != xs.length - 1) {
                            result += "\n";
                        }
                    }
                    intent.putExtra("msg", result);
                    intent.putExtra("checkGroup", groupId.toString());
                    if (img.getVisibility() == View.GONE) {
                        setResult(2, intent);
                    } else {
                        setResult(1, intent);
                    }
                    UploadingYuanQuanActivity.this.finish();
                }
            }
        }, 0, "  发表  ");
        setNavRightButtonBackground(R.drawable.textview_border_redbg, 1);

        // Cleared before initView starts the group request, so selections left in the static map
        // by an earlier instance are not sent, and the fresh map the response builds is not wiped
        // afterwards.
        groutIsCheck = null;
        findViewById();
        initView();

        String Path = getIntent().getStringExtra("imagePath");
        // With no path the image view is hidden, and the send handlers read that visibility to
        // pick result code 2 instead of 1.
        if (ObjectUtils.isEmpty(Path)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            // The path is a local file, so it gets the file scheme prefix for the image loader.
            ImageOptions.showImage("file://" + Path, img,
                    ImageOptions.getMyOptionAdapt(), null);
        }

        //下面代码不会影响EditText以外的控件
        edittext1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //EditText 可以滚动时才执行以下代码
                if(edittext1.canScrollVertically(1) || edittext1.canScrollVertically(-1)){
                    //防止主布局父类拦截滑动时间
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        //继续放行交还ScrollView等父类继续滚动控制权
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so typing,
                // cursor placement and its scrolling still work.
                return false;
            }
        });
    }

    @Override
    protected void findViewById() {
        img = (ImageView) findViewById(R.id.img);
        sendTv = (TextView) findViewById(R.id.sendTv);
        edittext1 = (EditText) findViewById(R.id.edittext1);
        group_recyclerview = findViewById(R.id.group_recyclerview);
        fayuanquanqunzutv = findViewById(R.id.fayuanquanqunzutv);
    }

    @Override
    protected void initView() {
        // Sizes the image preview as fractions of the window width by changing the existing params
        // object in place.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        params.width = SetView.WindowsWidthMultiple(this, 0.6064748f);
        params.height = SetView.WindowsWidthMultiple(this, 0.40431654f);

        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = edittext1.getText().toString().trim();
                //setResult()获取群组Id
                StringBuffer groupId = new StringBuffer();
                // Only checked entries are joined, with a comma between ids and none leading:
                // checked groups 3 and 7 give "3,7" or "7,3", since HashMap order is unspecified.
                // A null or empty map gives "".
                if(groutIsCheck != null && groutIsCheck.size() > 0){
                    for(Map.Entry<Integer, Boolean> map : groutIsCheck.entrySet()){
                        if(map.getValue()){
                            if(groupId.length()>0){
                                groupId.append(",");
                            }
                            groupId.append(map.getKey());
                        }
                    }
                }

                // The text is trimmed first, so whitespace-only input counts as empty and shows
                // the dialog without finishing.
                if (ObjectUtils.isEmpty(msg)) {
                    DialogHelper.oneLineDialog(UploadingYuanQuanActivity.this, "\n" + "请填写文字说明 ！");
                } else {
                    Intent intent = new Intent();
                    // Puts a line break after each ASCII or full-width comma, period, exclamation
                    // mark, colon and semicolon; the period is escaped because replaceAll takes a
                    // regex.
                    String x = msg.replaceAll(",", ",\n").replaceAll("，", "，\n").replaceAll("\\.", ".\n")
                            .replaceAll("。", "。\n").replaceAll("!", "!\n").replaceAll("！", "！\n")
                            .replaceAll(":", ":\n").replaceAll("：", "：\n").replaceAll(";", ";\n").replaceAll("；", "；\n");
                    // split drops trailing empty strings, so the break added after final
                    // punctuation is removed: "Hi,ok." becomes "Hi,\nok.\n", splits into ["Hi,",
                    // "ok."] and rejoins as "Hi,\nok.". Interior empty strings stay, so a break
                    // the user typed right after punctuation becomes a blank line.
                    String[] xs = x.split("\\n");
                    String result = "";
                    for (int i = 0; i < xs.length; i++) {
                        result += xs[i];
                        if (i != xs.length - 1) {
                            result += "\n";
                        }
                    }
                    intent.putExtra("msg", result);
                    intent.putExtra("checkGroup", groupId.toString());
                    // Result code 2 means no image was attached and 1 means one was; the intent
                    // carries the text in "msg" and the ids in "checkGroup".
                    if (img.getVisibility() == View.GONE) {
                        setResult(2, intent);
                    } else {
                        setResult(1, intent);
                    }
                    UploadingYuanQuanActivity.this.finish();
                }
            }
        });

        getHudong();
    }

    /**
     * Fetches the current user's groups in one request. On success, each group gets an unchecked
     * entry in a new groutIsCheck map and a row in the list; otherwise a notice replaces the list.
     */
    public void getHudong() {//获取群组列表
        GHttpLoad<QGroup> setting = new GHttpLoad<QGroup>("/QGroup/Show",
                this, QGroup.class) {
            @Override
            public void postExecute(QGroup info) {
                // With no groups, groutIsCheck keeps its old value, which onCreate sets to null,
                // so the post carries an empty checkGroup.
                if (info.Entity != null && info.Entity.size() > 0) {
                    groupList = info.Entity;
                    groutIsCheck = new HashMap<>();
                    for (QGroup.Entity entity : groupList){
                        // Entries are keyed by GrpID, so two groups with the same id collapse into
                        // one entry.
                        groutIsCheck.put(entity.GrpID , false);
                    }
                    LinearLayoutManager groupLayoutManager = new LinearLayoutManager(getContext());
                    group_recyclerview.setLayoutManager(groupLayoutManager);
                    group_recyclerview.setNestedScrollingEnabled(false);
                    groupAdapter = new FayuanquanqunzuAdapter(getContext(), group_recyclerview, groupList);
                    group_recyclerview.setAdapter(groupAdapter);
                }else{
                    fayuanquanqunzutv.setText("你还未加入任何群组哦！");
                    group_recyclerview.setVisibility(View.GONE);
                }
            }
        };

        setting.addParam("UserID", UserInfor.getUserID(this));
        setting.addParam("PageNo", 0);
        setting.addParam("PageSize", 10086);
        setting.parallel();
    }

}
