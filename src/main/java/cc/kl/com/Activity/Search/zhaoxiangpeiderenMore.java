/*
 * Shows a list of match-search conditions in a fragment, lets the user edit each one through a
 * picker dialog, saves them to the "scdata" SharedPreferences and opens SearchResultActivity with
 * the results. onCreateView runs initView, initAdapter, initData and initListener in that order.
 * initData parses the default conditions from the raw resource match_condition into mData. It
 * replaces entries with previously saved JSON copies, then hands either every entry or only the
 * first five to the adapter. Tapping a row opens a dialog chosen by its position, and the dialog's
 * OK handler writes into mData through the setValue helpers. Submitting saves every entry under
 * its type key and passes mData on in an Intent.
 */
package cc.kl.com.Activity.Search;

import BaseData.evnotec.online.BaseDataTemp;
import BaseData.evnotec.online.baseData;

import RaldaTor.evnotec.online.SearchMatchBean;
import RaldaTor.evnotec.online.SearchMatchParseBean;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.kl.com.Activity.More.RecycleViewDivider;
import cc.kl.com.CusView.FullyLinearLayoutManager;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.Tools.Helper;
import cc.kl.com.View.SelectList;
import cc.kl.com.kl.R;

import com.google.gson.Gson;

import valdaTor.Evnotec;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找象配对人更多条件
 */

public class zhaoxiangpeiderenMore extends Fragment implements View.OnClickListener, AdapterMatchMember.CusOnItemClickListener {
    private static final String TAG = zhaoxiangpeiderenMore.class.getSimpleName();
    /**
     * The text of this label decides which list is shown: when it is contained in "基本条件" or "返回"
     * the full list is shown, otherwise only the first five rows.
     */
    private TextView mBaseConditionTV;
    private View mBaseConditionLL;
    private View mRoot;
    private RecyclerView mConditionRV;
    /**
     * Full list of conditions in resource order. Row positions 0–14 in onItemClick index into it
     * directly, and every dialog writes its result back here.
     */
    private ArrayList<SearchMatchBean> mData = new ArrayList<>();
    private AdapterMatchMember mAdapterMatchMember;
    /**
     * Set to false when the full list is shown and to true when the five-row list is shown.
     */
    private boolean mFlag;
    /**
     * Holds the first five entries of mData as the same objects, not copies, so an edit made
     * through mData also shows in this list.
     */
    private ArrayList<SearchMatchBean> mBaseData = new ArrayList<>(5);
    /**
     * Guards against repeated submit taps; background threads in onClick reset it after about 200
     * ms.
     */
    private boolean submitFlag;
    private TextView shanchulishijilu;
    /**
     * Stays null until createView opens it, so initData, the clear-history click and
     * findMatchMember all depend on the view having been created first.
     */
    SharedPreferences sp =null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All view setup is done in createView; this override only delegates to it.
        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_zhaoxiangpeideren_more, container, false);
        // Must be assigned before initData runs, because initData reads the saved conditions from
        // it. Each condition is stored as a JSON string under its type key.
        sp=getActivity().getSharedPreferences("scdata",Context.MODE_PRIVATE);

        // The order matters. initView finds the RecyclerView that initAdapter configures and the
        // label that initData reads. initAdapter creates the adapter that initData fills and
        // initListener registers on.
        initView();
        initAdapter();
        initData();
        initListener();
        return mRoot;
    }

    /**
     * Creates the adapter and attaches it to mConditionRV with a vertical
     * FullyLinearLayoutManager. Nested scrolling is turned off and a thin divider is added, with
     * thickness from Helper.dp2px(0.2f) and the posture_line colour.
     */
    private void initAdapter() {
        mAdapterMatchMember = new AdapterMatchMember(getActivity());
        mConditionRV.setAdapter(mAdapterMatchMember);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mConditionRV.setNestedScrollingEnabled(false);
        mConditionRV.setLayoutManager(linearLayoutManager);
        RecycleViewDivider itemDecoration = new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, Helper.dp2px(0.2f), ContextCompat.getColor(getActivity(), R.color.posture_line), 0);
        mConditionRV.addItemDecoration(itemDecoration);
    }

    /**
     * Builds mData from the raw resource and then overlays any saved values. It ends by filling
     * the adapter with either the full list or the five-row list, depending on the label text.
     */
    private void initData() {

        InputStream inputStream = super.getResources().openRawResource(R.raw.match_condition);
        Scanner s = new Scanner(inputStream);
        StringBuffer sb = new StringBuffer();
        // Scanner.next splits on whitespace, so every run of spaces, tabs or line breaks in the
        // resource becomes one newline in the text Gson parses.
        while (s.hasNext()) {
            sb.append(s.next());
            sb.append("\n");
        }
        s.close();
        try {
            //记得关闭输入流
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Gson maps the JSON onto SearchMatchParseBean, and its data list supplies the default
        // entries appended to mData below.
        SearchMatchParseBean searchMatchParseBean = new Gson().fromJson(sb.toString(), SearchMatchParseBean.class);
        //更多条件SharedPreferences操作在这里

        mData.addAll(searchMatchParseBean.data);
        //直接把对应的SharedPreferences给SearchMatchBean
        int k = sp.getString("性别", "").length();
        // The saved value under key 性别 is a JSON object string written by findMatchMember, so a
        // length above 2 means a previous submit has stored data. A missing key gives "" with
        // length 0, and every entry then keeps its resource default.
        if(k>2){
            for(int i=0;i<mData.size();i++) {
                // Each entry is looked up by its own type. A missing key yields "", for which the
                // JSONObject constructor throws JSONException, and a missing field makes a getter
                // throw. Either way the catch leaves that entry as parsed from the resource.
                try {
                    //取出sp数据，赋值给searchMatchBean
                    SearchMatchBean searchMatchBean = new SearchMatchBean();
                    JSONObject saved = new JSONObject(sp.getString(mData.get(i).type, ""));

                    searchMatchBean.paramFlag =  saved.getBoolean("paramFlag");
                    searchMatchBean.id = saved.getInt("id");
                    searchMatchBean.type = saved.getString("type");
                    searchMatchBean.value = saved.getString("value");
                    searchMatchBean.proviceId = saved.getInt("proviceId");
                    searchMatchBean.age[0] = saved.getInt("age[0]");
                    searchMatchBean.age[1] = saved.getInt("age[1]");
                    searchMatchBean.height[0] = saved.getInt("height[0]");
                    searchMatchBean.height[1] = saved.getInt("height[1]");


                    // Runs only when every field above was read successfully, so an entry is never
                    // half replaced.
                    mData.set(i, searchMatchBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //sp操作结束
        //-------------------------------------------------------------------------------

        for (int i = 0; i < 5; i++) {
            mBaseData.add(mData.get(i));
        }
        // String.contains here tests whether the label is a substring of the fixed word. For
        // example, a label of "返回" selects the full list, while "更多条件" is not a substring of
        // either word and selects the five-row list.
        if ("基本条件".contains(mBaseConditionTV.getText()) || "返回".contains(mBaseConditionTV.getText())) {
            mAdapterMatchMember.append(mData);
        } else {
            mAdapterMatchMember.append(mBaseData);
        }
    }


    private void initView() {
        //更多条件
        mBaseConditionTV = mRoot.findViewById(R.id.tv_base_condition);
        mBaseConditionLL = mRoot.findViewById(R.id.ll_base_condition);
        shanchulishijilu = mRoot.findViewById(R.id.shanchulishijilu);

        //主条件列表
        mConditionRV = mRoot.findViewById(R.id.rv_condition);

    }

    /**
     * The base-condition row, the clear-history text, the submit button and adapter row taps all
     * report to this fragment.
     */
    private void initListener() {
        mBaseConditionLL.setOnClickListener(this);
        shanchulishijilu.setOnClickListener(this);
        mAdapterMatchMember.setCusOnItemClickListener(this);
        mRoot.findViewById(R.id.tv_submit).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更多条件
            case R.id.ll_base_condition:
                // Toggles the list. From label "更多条件" it shows all of mData and changes the label
                // to "返回". From "返回" or "基本条件" it shows the first five and sets the label to
                // "更多条件", which initData's check also understands.
                if (!"基本条件".contains(mBaseConditionTV.getText()) && !"返回".contains(mBaseConditionTV.getText())) {
                    mFlag = false;
                    mAdapterMatchMember.append(mData);
                    mBaseConditionTV.setText("返回");
                } else {
                    //更多条件
                    mFlag = true;
                    mAdapterMatchMember.append(mBaseData);
                    mBaseConditionTV.setText("更多条件");
                }
                break;
            case R.id.shanchulishijilu:
                //清除本地历史
                SharedPreferences.Editor editor =sp.edit();//获取编辑器
                // clear removes every key in the "scdata" file, not only the condition entries.
                // commit writes synchronously before the reload below reads the file.
                editor.clear();
                editor.commit();

                // Both lists are emptied before initData re-parses the resource. With the 性别 key
                // now gone, k is 0 and only resource defaults are loaded.
                mData.clear();
                mBaseData.clear();
                initData();
                break;

            case R.id.tv_submit:
                // Only a tap that finds the flag false saves and opens the result screen. A second
                // tap within the reset window is skipped.
                if (!submitFlag) {
                    submitFlag = true;
                    findMatchMember();
                    // Clears the flag from a background thread after about 200 ms, which ends the
                    // window in which further taps are ignored.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(200);
                            submitFlag = false;
                        }
                    }).start();
                }

                    // This thread is started on every submit tap, whether or not the guard above
                    // let the tap through, and it also clears the flag after 200 ms.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            submitFlag = false;
                        }
                    }).start();

                 break;
        }
    }

    /**
     * Stores one string and writes it with commit, which blocks until the value reaches disk. Its
     * boolean result is not checked.
     */
    public static void intoSharedPreferencesS(SharedPreferences sp,String key,String value){ SharedPreferences.Editor editor=sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Serialises every entry in mData into a JSONObject whose keys exactly match the names
     * initData reads back, including the literal keys "age[0]" and "height[1]". Each object is
     * stored under the entry's type, so two entries sharing a type leave only the later one saved.
     * It then starts SearchResultActivity with the flag string and the whole list.
     */
    private void findMatchMember() {
        for (SearchMatchBean searchMatchBean : mData) {
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("paramFlag",searchMatchBean.paramFlag);


                jsonObject.put("id", searchMatchBean.id);
                jsonObject.put("type", searchMatchBean.type);
                jsonObject.put("value", searchMatchBean.value);
                jsonObject.put("proviceId", searchMatchBean.proviceId);
                jsonObject.put("age[0]", searchMatchBean.age[0]);
                jsonObject.put("age[1]", searchMatchBean.age[1]);
                jsonObject.put("height[0]", searchMatchBean.height[0]);
                jsonObject.put("height[1]", searchMatchBean.height[1]);

            } catch (JSONException e) {

                // If a put throws, the fields added before it are still saved as a partial object
                // by the next line, and initData will later reject that object.
                e.printStackTrace();
            }

            intoSharedPreferencesS(sp,searchMatchBean.type,jsonObject.toString());

        }

        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
        intent.putExtra("flag", "/LuckQuery/Show");
        // ArrayList picks the Serializable overload of putExtra, so each SearchMatchBean must be
        // serializable when the Intent is delivered.
        intent.putExtra("data", mData);
        getActivity().startActivity(intent);

    }


    @Override
    public void onItemClick(View view, int position) {

        // Positions must follow the row order of match_condition, because each dialog writes into
        // mData at the position it was given. Positions outside 0–14 open nothing.
        switch (position) {
            case 0:
                性别Dialog(position);
                break;
            case 1:
                年龄Dialog(position);
                break;
            case 2:
                //身高  范围Dialog
                身高Dialog(position);
                break;
            case 3:
                学历Dialog(position);
                break;
            case 4:
                婚状Dialog(position);
                break;
            case 5:
                京房Dialog(position);
                break;
            case 6:
                京车Dialog(position);
                break;
            case 7:
                原籍Dialog(position);
                break;
            case 8:
                户籍Dialog(position);
                break;
            case 9:
                月薪Dialog(position);
                break;
            case 10:
                星座Dialog(position);
                break;
            case 11:
                属相Dialog(position);
                break;
            case 12:
                民族Dialog(position);
                break;
            case 13:
                职业Dialog(position);
                break;
            case 14:
                排序Dialog(position);
                break;
        }
    }

    //排序
    private void 排序Dialog(final int position) {
        // Every single-list dialog below follows this pattern. The OK handler treats a selected
        // title of "请选择" as "no choice": it clears paramFlag and leaves the old value and id in
        // place. Any other choice writes the title and ID through setValue and sets paramFlag to
        // true.
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择排序", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // The options come from BaseDataTemp.sortList; the chosen item's ID becomes the entry's
        // id.
        selectList.allDateChange(BaseDataTemp.sortList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }
    //学历
    private void 学历Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择学历", ContextCompat.getColor(getContext(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Education options come from BaseDataTemp.EDUList3, and the selected ID is stored as id.
        selectList.allDateChange(BaseDataTemp.EDUList3);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    //月薪
    private void 月薪Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择月薪", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Income options come from BaseDataTemp.IncomeList, handled with the same "请选择" check.
        selectList.allDateChange(BaseDataTemp.IncomeList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }
//婚状
    private void 婚状Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择婚状", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Marriage-status options come from BaseDataTemp.marriageList. The chosen title is also
        // logged before it is stored.
        selectList.allDateChange(BaseDataTemp.marriageList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    Evnotec.i("选中的是" + selected.getTitle());
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    //京房
    private void 京房Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择京房", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Options come from BaseDataTemp.hostList, and the chosen title and ID go into this row.
        selectList.allDateChange(BaseDataTemp.hostList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    //京车
    private void 京车Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择京车", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Options come from BaseDataTemp.carList, stored the same way as the other single-list
        // dialogs.
        selectList.allDateChange(BaseDataTemp.carList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    //原籍
    private void 原籍Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择原籍", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // The list is province data from BaseDataTemp.areaProvList and is added with
        // addMiddleContentView rather than setMiddleContentView.
        selectList.allDateChange(BaseDataTemp.areaProvList);
        klDialog.addMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {

                    // Unlike the other dialogs, the entry's id becomes -1 and the chosen province
                    // ID goes into proviceId via setValue2. Both calls trigger a row refresh.
                    setValue(position, selectList.getSelectPositionData().getTitle(), -1);
                    int proviceId = selectList.getSelectPositionData().getID();
                    setValue2(position, proviceId, -1);
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    //户籍
    private void 户籍Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择户口", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Uses the same province list as 原籍Dialog but writes into its own row, so the two rows
        // keep separate proviceId values.
        selectList.allDateChange(BaseDataTemp.areaProvList);
        klDialog.addMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    setValue(position, selectList.getSelectPositionData().getTitle(), -1);
                    int proviceId = selectList.getSelectPositionData().getID();
                    setValue2(position, proviceId, -1);

                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();

    }

    //星座
    private void 星座Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择星座", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Options come from BaseDataTemp.SignList; the selected title is logged and then stored
        // with its ID.
        selectList.allDateChange(BaseDataTemp.SignList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    Evnotec.i("选中的是" + selected.getTitle());
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();

    }

    //属相
    private void 属相Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择属相", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Options come from BaseDataTemp.CnSignList, handled like the other single-list dialogs.
        selectList.allDateChange(BaseDataTemp.CnSignList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    Evnotec.i("选中的是" + selected.getTitle());
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();

    }

    //民族
    private void 民族Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择民族", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        // Options come from BaseDataTemp.raceList, with the same "请选择" handling.
        selectList.allDateChange(BaseDataTemp.raceList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    Evnotec.i("选中的是" + selected.getTitle());
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    //职业
    private void 职业Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        // Reads the title colour through Resources.getColor rather than ContextCompat; the options
        // come from BaseDataTemp.vocationList.
        klDialog.setTitle("选择职业", getResources().getColor(R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        selectList.allDateChange(BaseDataTemp.vocationList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {
                    baseData selected = selectList.getSelectPositionData();
                    Evnotec.i("选中的是" + selected.getTitle());
                    setValue(position, selected.getTitle(), selected.getID());
                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }


    //身高   联动---范围Dialog
    private void 身高Dialog(final int position) {
        // Builds a linked pair of lists for a height range: selectList picks the lower bound and
        // son the upper bound. Both start with BaseDataTemp.heightList, but picking in the first
        // list replaces son's options with the picked entry's getCities() list.
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择身高", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        final SelectList son = new SelectList(getActivity());
        selectList.allDateChange(BaseDataTemp.heightList);
        son.allDateChange(BaseDataTemp.heightList);
        selectList.addSelectListener(new SelectList.selectListener() {
            @Override
            public void onSelectListener(baseData baseData) {
                //先把son的显示挪到正确的位置去
                int selectID = 0;

                // getID returns an object that can be null, so it is checked before unboxing.
                // Without a usable current choice, selectID stays 0.
                if (son.getSelectPositionData() != null && son.getSelectPositionData().getID() != null) {
                    selectID = son.getSelectPositionData().getID();
                }

                Evnotec.i("当前选中的身高=" + selectID);
                List<baseData> temp = new ArrayList<>();
                // A null getCities() is replaced by an empty list, which leaves son with no
                // options and skips the loop below, so no position is set.
                List<baseData> sonTemp = baseData.getCities() == null ? temp : baseData.getCities();
                son.allDateChange(baseData.getCities() != null ? baseData.getCities() : temp);

                for (int i = 0; i < sonTemp.size(); i++) {
                    //找到那个值
                    if (sonTemp.get(i).getID() == selectID) {
                        // SelectList positions are the data index plus 2. For example, if son
                        // showed ID 170 and the new list has 170 at index 5, position 7 is
                        // selected. If the value is absent, the check on the last index selects
                        // position 2, the first data item.
                        son.setSelectPosition(i + 2);
                        break;
                    }
                    if (i == sonTemp.size() - 1) {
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
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {

                    // For example, lower ID 160 and upper ID 175 give the title "160 cm  ~  175
                    // cm" and height {160, 175}. The entry's id is not touched.
                    int min = selectList.getSelectPositionData().getID();
                    int max = son.getSelectPositionData().getID();
                    String title = min + " cm" + "  ~  " + max + " cm";
                    int[] minAndmax = {min, max};
                    setValueHeight(position, title, minAndmax);

                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();

    }

    /**
     * Single-list height picker. It always stores the chosen ID as both the id and a "公分" title,
     * with no "请选择" check and no change to paramFlag.
     */
    private void 身高Dialog1(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择身高", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        selectList.allDateChange(BaseDataTemp.heightList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                baseData selected = selectList.getSelectPositionData();
                Evnotec.i("选中的是" + selected.getTitle());
                String title = selected.getID() + " 公分";
                setValue(position, title, selected.getID());

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    //性别
    private void 性别Dialog(final int position) {
        // Has no "请选择" check, so any confirmed selection sets paramFlag to true and writes the
        // chosen title and ID.
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择性别", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));
        final SelectList selectList = new SelectList(getActivity());
        selectList.allDateChange(BaseDataTemp.sexList);
        klDialog.setMiddleContentView(selectList);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseData selected = selectList.getSelectPositionData();
                Evnotec.e("选中的是" + selected.getTitle());
                mData.get(position).paramFlag = true;
                setValue(position, selected.getTitle(), selected.getID());
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }
///------------------年龄----------------------------------------------------------------------------------

    //年龄
    private void 年龄Dialog1(final int position) {
        //获取日期
        String[] x = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()).split("-");
        int[] values = new int[]{Integer.parseInt(x[0]), Integer.parseInt(x[1]), Integer.parseInt(x[2])};
        Evnotec.i("年" + values[0] + "月" + values[1] + "日" + values[2]);

        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择出生日期", getResources().getColor(R.color.TextA3A2A7));
        final SelectList publicDateSP = new SelectList(getActivity());
        final SelectList monthDateSP = new SelectList(getActivity());
        final SelectList dayDateSP = new SelectList(getActivity());
        publicDateSP.allDateChange(BaseDataTemp.yearList);
        monthDateSP.allDateChange(BaseDataTemp.monthList);
        dayDateSP.allDateChange(BaseDataTemp.dayList);
        // Year position is the year minus 1970 plus 2, so a year 30 after 1970 selects position
        // 32. Month and day use value plus 1, so month 3 selects position 4 and day 15 selects
        // position 16.
        publicDateSP.setSelectPosition(values[0] - 1970 + 2);
        monthDateSP.setSelectPosition(values[1] + 1);
        dayDateSP.setSelectPosition(values[2] + 1);
        klDialog.addMiddleContentView(publicDateSP);
        klDialog.addMiddleContentView(monthDateSP);
        klDialog.addMiddleContentView(dayDateSP);
        klDialog.setOK("确  定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                Date curDate = new Date(System.currentTimeMillis());
                // The value has the form "year-month-day   N岁", with N computed the same way as
                // age below.
                String datePattern = publicDateSP.getSelectPositionData().getID() + "-"
                        + monthDateSP.getSelectPositionData().getID() + "-"
                        + dayDateSP.getSelectPositionData().getID() + "   "
                        + (Integer.parseInt((formatter.format(curDate))) - publicDateSP.getSelectPositionData().getID()) + "岁";
                // age holds the age in whole years, taken from the year only: current year minus
                // the chosen birth year. The month and day do not change it.
                int age = Integer.parseInt((formatter.format(curDate))) - publicDateSP.getSelectPositionData().getID();

                setValue(position, datePattern, age);
                klDialog.dismiss();
            }
        });
        klDialog.show();
    }

    /**
     * Age-range counterpart of 身高Dialog, using BaseDataTemp.年龄List for both lists. The second list
     * is rebuilt and reselected the same way whenever the first changes.
     */
    private void 年龄Dialog(final int position) {
        final KlDialog klDialog = new KlDialog(getActivity());
        klDialog.setTitle("选择年龄范围", ContextCompat.getColor(getActivity(), R.color.TextA3A2A7));

        final SelectList selectList = new SelectList(getActivity());
        final SelectList son = new SelectList(getActivity());
        selectList.allDateChange(BaseDataTemp.年龄List);
        son.allDateChange(BaseDataTemp.年龄List);
        selectList.addSelectListener(new SelectList.selectListener() {
            @Override
            public void onSelectListener(baseData baseData) {
                //先把son的显示挪到正确的位置去
                int selectID = 0;

                if (son.getSelectPositionData() != null && son.getSelectPositionData().getID() != null) {
                    selectID = son.getSelectPositionData().getID();
                }
                List<baseData> temp = new ArrayList<>();
                List<baseData> sonTemp = baseData.getCities() == null ? temp : baseData.getCities();
                son.allDateChange(baseData.getCities() != null ? baseData.getCities() : temp);
                for (int i = 0; i < sonTemp.size(); i++) {
                    //找到那个值
                    if (sonTemp.get(i).getID() == selectID) {
                        // As in the height dialog, index i maps to position i + 2, and a missing
                        // value falls back to position 2.
                        son.setSelectPosition(i + 2);
                        break;
                    }
                    if (i == sonTemp.size() - 1) {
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
                if (!selectList.getSelectPositionData().getTitle().equals("请选择")) {

                    // For example, min 25 and max 30 give the title "25 岁  ~  30 岁" and age {25,
                    // 30}. The entry's id keeps its previous value.
                    int min = selectList.getSelectPositionData().getID();
                    int max = son.getSelectPositionData().getID();
                    String title = min + " 岁" + "  ~  " + max + " 岁";
                    int[] minAndmax = {min, max};
                    setValueAge(position, title, minAndmax);

                    mData.get(position).paramFlag = true;
                } else {
                    mData.get(position).paramFlag = false;
                }

                klDialog.dismiss();
            }
        });
        klDialog.show();
    }


///------------------年龄----------------------------------------------------------------------------------

    private void setValue(int position, String strValue, int intValue) {
        mData.get(position).value = strValue;
        mData.get(position).id = intValue;
        mAdapterMatchMember.notifyItemChanged(position);

    }

    /**
     * Only proviceId is written here, followed by a refresh of that row.
     */
    private void setValue2(int position, int cnProvId, int id) {
        mData.get(position).proviceId = cnProvId;
        mAdapterMatchMember.notifyItemChanged(position);

    }

    /**
     * Copies the first two elements of intValues into age[0] and age[1], so the array passed in
     * needs at least two elements.
     */
    private void setValueAge(int position, String strValue, int[] intValues) {
        mData.get(position).value = strValue;
        mData.get(position).age[0] = intValues[0];
        mData.get(position).age[1] = intValues[1];
        mAdapterMatchMember.notifyItemChanged(position);

    }

    /**
     * Same as setValueAge but for height. The id field is left as it was, and the saved range
     * lives only in height[].
     */
    private void setValueHeight(int position, String strValue, int[] intValues) {
        mData.get(position).value = strValue;
        mData.get(position).height[0] = intValues[0];
        mData.get(position).height[1] = intValues[1];
        mAdapterMatchMember.notifyItemChanged(position);

    }
}
