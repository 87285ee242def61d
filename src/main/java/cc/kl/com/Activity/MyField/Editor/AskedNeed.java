/*
 * Lets the user view and edit partner requirements: an age range, a height range, an education
 * level and a set of marital statuses. onCreate binds the views, then getAskedNeed fetches the
 * saved values from /user/AskedNeed and writes them into the views as text only. Tapping a row
 * opens a KlDialog whose OK handler updates that row's text and stores the chosen values in view
 * tags. For ranges the lower bound goes on the value view and the upper bound on its tag view.
 * Tapping 保存 posts only the fields whose tags are set to /User/EditAskedNeed, so rows never
 * confirmed in a dialog are left out of the request.
 */
package cc.kl.com.Activity.MyField.Editor;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.baseData;

import RaldaTor.evnotec.online.MyYuandi;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * The four value TextViews and their tag TextViews also hold the pending edits in their tags
 * between a dialog's OK and the save request; a null tag means the user has not confirmed that
 * row.
 */
public class AskedNeed extends ActivityBase implements View.OnClickListener {
    private TextView 保存;
    private View 世界之柱;
    private LinearLayout size;
    private TextView 年龄tag, 年龄, 身高tag, 身高, 学历tag, 学历, 婚状tag, 婚状;
    private LinearLayout 年龄Layout, 身高Layout, 学历Layout, 婚状Layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_askedneed);
        setNavTitleText("交友要求");
        setNavBackButton();
        // View binding has to come before getAskedNeed, because the response callback writes
        // straight into the value views bound here.
        findViewById();
        initView();

        getAskedNeed();
    }

    @Override
    protected void findViewById() {
        保存 = (TextView) findViewById(R.id.保存);
        保存.setOnClickListener(this);

        世界之柱 = findViewById(R.id.世界之柱);
        size = (LinearLayout) findViewById(R.id.size);
        年龄tag = (TextView) findViewById(R.id.年龄tag);
        年龄 = (TextView) findViewById(R.id.年龄);
        年龄Layout = (LinearLayout) findViewById(R.id.年龄Layout);
        年龄Layout.setOnClickListener(this);
        身高tag = (TextView) findViewById(R.id.身高tag);
        身高 = (TextView) findViewById(R.id.身高);
        身高Layout = (LinearLayout) findViewById(R.id.身高Layout);
        身高Layout.setOnClickListener(this);
        学历tag = (TextView) findViewById(R.id.学历tag);
        学历 = (TextView) findViewById(R.id.学历);
        学历Layout = (LinearLayout) findViewById(R.id.学历Layout);
        学历Layout.setOnClickListener(this);
        婚状tag = (TextView) findViewById(R.id.婚状tag);
        婚状 = (TextView) findViewById(R.id.婚状);
        婚状Layout = (LinearLayout) findViewById(R.id.婚状Layout);
        婚状Layout.setOnClickListener(this);

        // All eight labels get a text size computed by SetView.WindowsWidthMultiple from the
        // fraction 0.0375.
        SetView.setTextSize(SetView.WindowsWidthMultiple(getBaseContext(), 0.0375f), 年龄tag, 年龄, 身高tag, 身高, 婚状tag, 婚状, 学历tag, 学历);

        // The existing LayoutParams objects are changed in place, giving both containers a height
        // derived from the window width.
        FrameLayout.LayoutParams sizeParams = (FrameLayout.LayoutParams) size.getLayoutParams();
        sizeParams.height = SetView.WindowsWidthMultiple(this, 0.43472221f);

        LinearLayout.LayoutParams linearparams = (LinearLayout.LayoutParams) 世界之柱.getLayoutParams();
        linearparams.height = SetView.WindowsWidthMultiple(this, 0.17222223f);

    }

    /**
     * Loads the stored requirements for the current user and shows them as text. It leaves every
     * tag null, so opening the screen and saving at once sends only UserID and AuthCode.
     */
    private void getAskedNeed() {
        GHttpLoad<MyYuandi> gHttpLoad = new GHttpLoad<MyYuandi>("/user/AskedNeed", this, MyYuandi.class) {
            @Override
            public void postExecute(MyYuandi myYuandi) {
                年龄.setText(myYuandi.getBAge() + "~" + myYuandi.getEAge() + "岁");
                身高.setText(myYuandi.getBHeight() + "~" + myYuandi.getEHeight() + "公分");
                myYuandi.getNEdu().equals("不限");
                学历.setText(myYuandi.getNEdu());
                String t = "";
                // Three or more statuses are shown as 不限. Fewer are joined with a full-width
                // comma, and each entry is a numeric string used as an index into
                // BaseDataTemp.marriageInf. For example, entries "1" and "3" show the titles at
                // indexes 1 and 3.
                if (myYuandi.getNMarry().size() < 3) {
                    for (int i = 0; i < myYuandi.getNMarry().size(); i++) {
                        if (i > 0)
                            t += "，";
                        t += BaseDataTemp.marriageInf.get(Integer.valueOf(myYuandi.getNMarry().get(i)).intValue()).getTitle();
                    }
                } else
                    t = "不限";
                婚状.setText(t);
            }
        };
        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.parallel();

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        // Each row opens its own dialog; only 保存 sends anything to the server.
        switch (v.getId()) {
            case R.id.保存:
                找什么样的人();
                break;
            case R.id.年龄Layout:
                年龄Dialog();
                break;
            case R.id.身高Layout:
                身高Dialog();
                break;
            case R.id.学历Layout:
                学历Dialog();
                break;
            case R.id.婚状Layout:
                婚状Dialog();
                break;
        }
    }

    /**
     * Two wheels built from the same BaseDataTemp.heightList: the first picks the lower bound and
     * the second the upper bound.
     */
    private void 身高Dialog() {
        final KlDialog klDialog = new KlDialog(this);
        klDialog.setTitle("选择身高", getResources().getColor(R.color.TextA3A2A7));
        final SelectList son = new SelectList(this);
        final SelectList selectList = new SelectList(this);
        selectList.allDateChange(BaseDataTemp.heightList);
        son.allDateChange(BaseDataTemp.heightList);
        klDialog.addMiddleContentView(selectList);
        klDialog.addMiddleContentView(son);

        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IDs are compared as numbers. Picking 160 and 175 shows "160~175公分" and stores
                // 160 on 身高 and 175 on 身高tag. Picking 180 and 170 shows a toast and leaves the
                // dialog open.
                if (selectList.getSelectPositionData().getID() <= son.getSelectPositionData().getID()) {
                    身高.setText(selectList.getSelectPositionData().getID() + "~" + son.getSelectPositionData().getID() + "公分");
                    身高.setTag(selectList.getSelectPositionData().getID());
                    身高tag.setTag(son.getSelectPositionData().getID());
                    klDialog.dismiss();
                } else{
                    Toast.makeText(getBaseContext(),"请正确选择身高范围 ！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        klDialog.show();
    }

    /**
     * Works like the height dialog. The difference is that choosing a lower age rebuilds the
     * upper-age wheel from that entry's getCities list.
     */
    private void 年龄Dialog() {
        final KlDialog klDialog = new KlDialog(this);
        klDialog.setTitle("选择年龄", getResources().getColor(R.color.TextA3A2A7));
        final SelectList son = new SelectList(this);
        final SelectList selectList = new SelectList(this);
        selectList.allDateChange(BaseDataTemp.年龄List);
        son.allDateChange(BaseDataTemp.年龄List);
        selectList.addSelectListener(new SelectList.selectListener() {
            @Override
            public void onSelectListener(baseData data) {
                // p is the upper age selected before the rebuild, or 0 when none is selected or it
                // has no ID.
                int p = 0;
                if (son.getSelectPositionData() != null && son.getSelectPositionData().getID() != null)
                    p = son.getSelectPositionData().getID();

                List<baseData> list = new ArrayList<>();
                // A null child list becomes an empty list. The loop below then never runs, so the
                // upper wheel's position is not set.
                list = data.getCities() == null ? list : data.getCities();
                son.allDateChange(data.getCities() == null ? list : data.getCities());

                // Keep the previous upper bound selected if it is still offered, else fall back to position 2
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getID().intValue() == p) {
                        son.setSelectPosition(i + 2);
                        break;
                    } else if (i == list.size() - 1) {
                        son.setSelectPosition(2);
                    }
                }
            }
        });
        klDialog.addMiddleContentView(selectList);
        klDialog.addMiddleContentView(son);

        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as for height: lower ID must not exceed upper ID. The lower age is
                // kept on 年龄 and the upper age on 年龄tag for the save request.
                if (selectList.getSelectPositionData().getID() <= son.getSelectPositionData().getID()) {
                    年龄.setText(selectList.getSelectPositionData().getID() + "~" + son.getSelectPositionData().getID() + "岁");
                    年龄.setTag(selectList.getSelectPositionData().getID());
                    年龄tag.setTag(son.getSelectPositionData().getID());
                    klDialog.dismiss();
                } else{
                    Toast.makeText(getBaseContext(),"请正确选择年龄范围 ！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        klDialog.show();
    }

    /**
     * Single-choice dialog over BaseDataTemp.EDUList1. It is the only dialog whose list is built
     * with the base context instead of the activity.
     */
    private void 学历Dialog() {
        final KlDialog klDialog = new KlDialog(this);
        klDialog.setTitle("选择学历", getResources().getColor(R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getBaseContext());
        selectList.allDateChange(BaseDataTemp.EDUList1);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final baseData data = selectList.getSelectPositionData();
                Evnotec.i("选中的是" + data.getTitle());
                data.getTitle().equals("不限");
                学历.setText(data.getTitle());
                // The item's ID, not its title, is what the save request sends as EduID.
                学历.setTag(data.getID());
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * Multi-choice dialog. It is built fresh on each open, so all three statuses start unselected
     * regardless of what the row currently shows.
     */
    private void 婚状Dialog() {
        final KlDialog klDialog = new KlDialog(this);
        klDialog.setTitle("选择婚状", getResources().getColor(R.color.TextA3A2A7));
        View v = getLayoutInflater().inflate(R.layout.dialog_hunzhuangselect, null);
        // Height and side margins of the inflated content are derived from the window width, and
        // the content is centred.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SetView.WindowsWidthMultiple(this, 0.30215827f));
        params.leftMargin = (SetView.WindowsWidthMultiple(this, 0.07673861f));
        params.rightMargin = (SetView.WindowsWidthMultiple(this, 0.040767387f));
        params.gravity = Gravity.CENTER;


        final LinearLayout 未婚Layout = (LinearLayout) v.findViewById(R.id.未婚Layout);
        final LinearLayout 离异Layout = (LinearLayout) v.findViewById(R.id.离异Layout);
        final LinearLayout 丧偶Layout = (LinearLayout) v.findViewById(R.id.丧偶Layout);

        // The row tags 1, 2 and 3 let a single listener tell the rows apart. They are also the
        // codes sent in SMarry.
        未婚Layout.setTag(1);
        离异Layout.setTag(2);
        丧偶Layout.setTag(3);

        final TextView 未婚 = (TextView) v.findViewById(R.id.未婚);
        final TextView 离异 = (TextView) v.findViewById(R.id.离异);
        final TextView 丧偶 = (TextView) v.findViewById(R.id.丧偶);
        未婚.setTag(0);//0 未选中，1 选中
        离异.setTag(0);//0 未选中，1 选中
        丧偶.setTag(0);//0 未选中，1 选中
        // Each tap flips one status between 0 and 1 and swaps its background to match. Tapping the
        // same row twice returns it to unselected.
        View.OnClickListener btnlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch ((int) v.getTag()) {
                    case 1://未婚
                        if ((int) 未婚.getTag() == 0) {//选择
                            未婚.setTag(1);
                            未婚.setBackground(getResources().getDrawable(R.drawable.hunzhuangxuanzhong));
                        } else {
                            未婚.setTag(0);
                            未婚.setBackground(getResources().getDrawable(R.drawable.hunzhuangweixuanzhong));
                        }
                        break;
                    case 2://离异
                        if ((int) 离异.getTag() == 0) {//选择
                            离异.setTag(1);
                            离异.setBackground(getResources().getDrawable(R.drawable.hunzhuangxuanzhong));
                        } else {
                            离异.setTag(0);
                            离异.setBackground(getResources().getDrawable(R.drawable.hunzhuangweixuanzhong));
                        }
                        break;
                    case 3://丧偶
                        if ((int) 丧偶.getTag() == 0) {//选择
                            丧偶.setTag(1);
                            丧偶.setBackground(getResources().getDrawable(R.drawable.hunzhuangxuanzhong));
                        } else {
                            丧偶.setTag(0);
                            丧偶.setBackground(getResources().getDrawable(R.drawable.hunzhuangweixuanzhong));
                        }
                        break;
                }
            }
        };
        未婚Layout.setOnClickListener(btnlistener);
        离异Layout.setOnClickListener(btnlistener);
        丧偶Layout.setOnClickListener(btnlistener);


        v.setLayoutParams(params);
        klDialog.setMiddleContentView(v);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses are collected in the fixed order 未婚, 离异, 丧偶, independent of tap order.
                List<String> hunzhuang = new ArrayList<>();
                if ((int) 未婚.getTag() == 1)
                    hunzhuang.add("未婚");
                if ((int) 离异.getTag() == 1)
                    hunzhuang.add("离异");
                if ((int) 丧偶.getTag() == 1)
                    hunzhuang.add("丧偶");
                String h = "";
                String m = "";
                // h builds the comma-separated codes and m the display titles. Selecting 未婚 and 丧偶
                // gives h "1,3" and m "未婚,丧偶". Selecting none gives two empty strings, and the tag
                // is then "" rather than null.
                for (int i = 0; i < hunzhuang.size(); i++) {
                    if (i > 0) {
                        h += ",";
                        m += ",";
                    }
                    if (hunzhuang.get(i).equals("未婚"))
                        h += "1";
                    if (hunzhuang.get(i).equals("离异"))
                        h += "2";
                    if (hunzhuang.get(i).equals("丧偶"))
                        h += "3";

                    m += hunzhuang.get(i);
                }
                婚状.setTag(h);
                Evnotec.w("hunzhuang======" + m);

                // With all three selected, the text reads 不限 while the tag still carries "1,2,3".
                m = hunzhuang.size() >= 3 ? "不限" : m;
                婚状.setText(m);

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * Sends the edited requirements. On a result of 1 it toasts success and closes the activity;
     * any other result toasts failure and keeps the screen open.
     */
    private void 找什么样的人() {
        final GHttpLoad<Integer> gHttpLoad = new GHttpLoad<Integer>("/User/EditAskedNeed", this, Integer.class) {
            @Override
            public void postExecute(Integer result) {
                if (result == 1) {
                    Toast.makeText(getBaseContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getBaseContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        gHttpLoad.addParam("UserID", UserInfor.getUserID(this));
        gHttpLoad.addParam("AuthCode", UserInfor.getAuthCode(this));

        // Range bounds are added as a pair. The value view's tag being non-null is the signal that
        // the matching dialog stored both bounds.
        if (身高.getTag() != null) {
            gHttpLoad.addParam("BHeight", 身高.getTag());
            gHttpLoad.addParam("EHeight", 身高tag.getTag());
        }
        if (年龄.getTag() != null) {
            gHttpLoad.addParam("BAge", 年龄.getTag());
            gHttpLoad.addParam("EAge", 年龄tag.getTag());
        }
        if (学历.getTag() != null) {
            gHttpLoad.addParam("EduID", 学历.getTag());
        }
        // SMarry is sent whenever the marital-status dialog was confirmed, including the empty
        // string when nothing was selected.
        if (婚状.getTag() != null) {
            gHttpLoad.addParam("SMarry", 婚状.getTag());
        }


        gHttpLoad.execute();
    }

}
