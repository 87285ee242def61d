/*
 * Lets the user pick one staff member in each of up to three departments and submit that choice to
 * the server. onCreate resets the selection statics, reads fromType from the intent, and
 * getSrvStaff loads the departments and their staff into staffs01 to staffs03, labelling the three
 * buttons and showing the first department's list. Clicking a department button swaps the
 * SelectServiceAdapter's list. The adapter writes the ticked StaffID into staffID01 to staffID03
 * through the shared static fields, and getAddSrvStaff reads them on submit. A fromType of 2
 * changes the title and both server endpoints.
 */
package cc.kl.com.Activity.MyField;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectServiceActivity extends ActivityBase implements View.OnClickListener
{
    private TextView gongshe1;
    private TextView gongshe2;
    private TextView gongshe3;
    private RecyclerView fwxg_rv;
    private LinearLayout gongshe3_ll;
    private TextView fwxg_tj_tv;
    private SelectServiceAdapter adapter;

    //2表示更改服务主管，其它表示选择服务协管
    public static  int fromType = 0;

    //当前选中的科室ID，-1表示尚未选择
    public static int selectedShopID;
    /**
     * These are static so SelectServiceAdapter can read them. They outlive this activity.
     * onCreate resets selectedShopID and the staff IDs. Department IDs keep earlier values until
     * they are overwritten.
     */
    public static int shopID01=0;
    public static int shopID02=0;
    public static int shopID03=0;


    //记录各科室选取的StaffID
    public static  int staffID01=0;
    public static  int staffID02=0;
    public static  int staffID03=0;


    /**
     * Staff lists per department, filled by getSrvStaff. The adapter adds these same Staff objects
     * to its own list and toggles their Checked flag, so a tick survives switching to another
     * department and back.
     */
    private ArrayList<Staff> staffs01 = new ArrayList<>();
    private ArrayList<Staff> staffs02 = new ArrayList<>();
    private ArrayList<Staff> staffs03 = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setNavTitleText("选择服务协管");
        setNavBackButton();
        addViewFillInRoot(R.layout.activity_selectservicezhuguan);
        setbackgroundColor(getResources().getColor(R.color.BackgroundF2F2F2));

        //初始化信息
        selectedShopID=-1;
        staffID01=0;
        staffID02=0;
        staffID03=0;
        // The extra's key is the string "0"; without it fromType is 0, which uses the SrvStaff and
        // AddSrvStaff endpoints, and 1 also hides the third department button in initView.
        fromType = getIntent().getIntExtra("0", 0);
        if(fromType==2){
            setNavTitleText("更改服务主管");
        }
        // Order matters: the views must be found before initView wires them, and initView creates
        // the adapter that the getSrvStaff callback fills.
        findViewById();
        initView();
        getSrvStaff();
    }

    @Override
    protected void findViewById()
    {
        gongshe1 = (TextView) findViewById(R.id.gongshe1);
        gongshe2 = (TextView) findViewById(R.id.gongshe2);
        gongshe3 = (TextView) findViewById(R.id.gongshe3);
        gongshe3_ll = (LinearLayout)findViewById(R.id.gongshe3_ll);
        fwxg_rv = (RecyclerView) findViewById(R.id.fwxg_rv);
        fwxg_tj_tv = (TextView) findViewById(R.id.fwxg_tj_tv);
    }

    @Override
    protected void initView()
    {
        gongshe1.setOnClickListener(this);
        gongshe2.setOnClickListener(this);
        gongshe3.setOnClickListener(this);
        fwxg_tj_tv.setOnClickListener(this);

        fwxg_rv.setFocusable(true);
        fwxg_rv.setFocusableInTouchMode(true);
        fwxg_rv.requestFocus();
        // The adapter created here is the one that onClick and the getSrvStaff callback hand their
        // lists to.
        fwxg_rv.setAdapter(adapter = new SelectServiceAdapter(this, fwxg_rv));
        fwxg_rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        //根据来源类型，判断第三个按钮的可见性
        if(fromType==1){
            gongshe3_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.gongshe1:
                // Clicking the department already shown does nothing; otherwise the adapter's list
                // is replaced and the buttons are restyled so only the clicked one has the
                // selected background and white text. The other two cases follow the same pattern.
                if(selectedShopID!=shopID01) {
                    adapter.onDateChange(staffs01);
                    selectedShopID=shopID01;
                    gongshe1.setBackgroundResource(R.drawable.buttonbg_xzfwzgxz);
                    gongshe1.setTextColor(Color.WHITE);
                    gongshe2.setBackgroundResource(R.drawable.buttonbg_xzfwzgwxz);
                    gongshe2.setTextColor(Color.BLACK);
                    gongshe3.setBackgroundResource(R.drawable.buttonbg_xzfwzgwxz);
                    gongshe3.setTextColor(Color.BLACK);
                }
                break;
            case R.id.gongshe2:
                if(selectedShopID!=shopID02) {
                    adapter.onDateChange(staffs02);
                    selectedShopID=shopID02;
                    gongshe1.setBackgroundResource(R.drawable.buttonbg_xzfwzgwxz);
                    gongshe1.setTextColor(Color.BLACK);
                    gongshe2.setBackgroundResource(R.drawable.buttonbg_xzfwzgxz);
                    gongshe2.setTextColor(Color.WHITE);
                    gongshe3.setBackgroundResource(R.drawable.buttonbg_xzfwzgwxz);
                    gongshe3.setTextColor(Color.BLACK);
                }
                break;
            case R.id.gongshe3:
                if(selectedShopID!=shopID03) {
                    adapter.onDateChange(staffs03);
                    selectedShopID=shopID03;
                    gongshe1.setBackgroundResource(R.drawable.buttonbg_xzfwzgwxz);
                    gongshe1.setTextColor(Color.BLACK);
                    gongshe2.setBackgroundResource(R.drawable.buttonbg_xzfwzgwxz);
                    gongshe2.setTextColor(Color.BLACK);
                    gongshe3.setBackgroundResource(R.drawable.buttonbg_xzfwzgxz);
                    gongshe3.setTextColor(Color.WHITE);
                }
                break;
            case R.id.fwxg_tj_tv://提交更新服务协管
                getAddSrvStaff();
                break;

        }
    }


    //根据来源类型，从服务器获取三个按钮的科室名称及各科室的协管列表
    private void getSrvStaff(){
        String cAction ="/Staff/SrvStaff";

        // With fromType 2 the list comes from StaffShow; both endpoints are parsed by the same
        // code below, so both are read with the same Data, Staff and field keys.
        if(fromType==2){
            cAction="/Staff/StaffShow";
        }

        GHttpLoadEx<String> lload = new GHttpLoadEx<String>(cAction, this, String.class)
        {
            @Override
            public void postExecute(String string)
            {
                // A null response, like the empty error callback, leaves the buttons and list as
                // they were.
                if (string != null)
                {
                    try
                    {
                        JSONObject  jsonObject = new JSONObject(string);
                        JSONArray dataArray = jsonObject.getJSONArray("Data");
                        // Only the first three departments are used: for an index above 2 no
                        // branch matches, so its staff are parsed but put in no list.
                        for (int shopIndex=0;shopIndex<dataArray.length();shopIndex++){
                            // Each element is re-parsed from its string form; any missing key
                            // makes getInt or getString throw JSONException, which ends parsing at
                            // that point and falls to the catch below.
                            JSONObject catyObj = new JSONObject(dataArray.getJSONObject(shopIndex).toString());
                            JSONArray staffArray = catyObj.getJSONArray("Staff");
                            //科室按钮赋值
                            if(shopIndex==0){
                                shopID01=catyObj.getInt("ID");
                                gongshe1.setText(catyObj.getString("Title"));
                                // Only the first load after onCreate finds -1 here, so the first
                                // department becomes the one shown.
                                if(selectedShopID==-1){
                                    selectedShopID=shopID01;
                                }

                            }
                            if(shopIndex==1){
                                shopID02=catyObj.getInt("ID");
                                gongshe2.setText(catyObj.getString("Title"));
                            }
                            if(shopIndex==2){
                                shopID03=catyObj.getInt("ID");
                               gongshe3.setText(catyObj.getString("Title"));
                            }

                            //下方RCV
                            for (int staffIndex=0;staffIndex<staffArray.length();staffIndex++){
                                JSONObject staffObj = new JSONObject(staffArray.getJSONObject(staffIndex).toString());
                                Staff staffinit = new Staff();
                                staffinit.setStaffID(staffObj.getInt("StaffID"));
                                staffinit.setStaffName(staffObj.getString("StaffName"));
                                staffinit.setStore(staffObj.getString("Store"));
                                staffinit.setStaffMob(staffObj.getString("StaffMob"));
                                staffinit.setHeadPic(staffObj.getString("HeadPic"));
                                staffinit.setPosi(staffObj.getString("Posi"));
                                staffinit.setChecked(staffObj.getInt("Checked"));
                                if(shopIndex==0){
                                    staffs01.add(staffinit);
                                    // A row whose Checked is 1 becomes the department's
                                    // preselected StaffID; if several rows have Checked 1, the
                                    // last one wins.
                                    if(staffObj.getInt("Checked")==1){
                                        staffID01=staffObj.getInt("StaffID");
                                    }
                                }
                                if(shopIndex==1){
                                    staffs02.add(staffinit);
                                    if(staffObj.getInt("Checked")==1){
                                        staffID02=staffObj.getInt("StaffID");
                                    }
                                }
                                if(shopIndex==2){
                                    staffs03.add(staffinit);
                                    if(staffObj.getInt("Checked")==1){
                                        staffID03=staffObj.getInt("StaffID");
                                    }
                                }


                            }

                        }

                        //初始进入，显示当前选中科室的列表
                        if(selectedShopID==shopID01){
                            adapter.onDateChange(staffs01);
                        }
                        if(selectedShopID==shopID02){
                            adapter.onDateChange(staffs02);
                        }
                        if(selectedShopID==shopID03){
                            adapter.onDateChange(staffs03);
                        }


                    } catch (JSONException e)
                    {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorExecute()
            {

            }
        };

        // Both requests send the stored UserID and AuthCode; parallel() starts the request and the
        // response arrives in postExecute.
        lload.addParam("UserID", UserInfor.getUserID(this));
        lload.addParam("AuthCode", UserInfor.getAuthCode(this));
        lload.parallel();
    }

    //按当前科室向服务器提交选中的StaffID，成功则关闭页面，失败则提示
    private void getAddSrvStaff()
    {
        String cAction="/Staff/AddSrvStaff";
        // fromType 2 submits to ChgStaff instead of AddSrvStaff, with the same parameters.
        if(fromType==2){
            cAction="/Staff/ChgStaff";
        }
        GHttpLoadEx<String> lload = new GHttpLoadEx<String>(cAction, this, String.class)
        {
            @Override
            public void onErrorExecute()
            {
                Toast.makeText(SelectServiceActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void postExecute(String string)
            {
                // Success is recognised only by the response containing A00004; any other content
                // shows the failure toast and leaves the page open so the user can retry.
                if (string.contains("A00004"))
                {
                    Toast.makeText(SelectServiceActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    SelectServiceActivity.this.finish();
                } else
                {
                    Toast.makeText(SelectServiceActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();

                }
            }
        };

        //提交协管信息
        lload.addParam("UserID", UserInfor.getUserID(this));
        lload.addParam("AuthCode", UserInfor.getAuthCode(this));

        // StaffID is taken from the static value that the adapter records on a click. With no
        // click, it holds the server-preselected row, or 0 when none is preselected; unticking the
        // chosen row sets it back to 0.
        if(selectedShopID==shopID01){
            lload.addParam("StaffID", staffID01);
        }
        if(selectedShopID==shopID02){
            lload.addParam("StaffID", staffID02);
        }
        if(selectedShopID==shopID03){
            lload.addParam("StaffID", staffID03);
        }

        lload.parallel();
    }

}
