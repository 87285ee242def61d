/*
 * A screen with three grids of members who are coming tonight, one grid per store id (1, 9 and 2),
 * each backed by its own AShopMembersAdapter. onCreate wires views, click handlers and adapters,
 * then calls initJwshlDate. That method posts the user id, parses the JSON reply, and hands each
 * store's InviteUser list to the matching adapter. Three text buttons open a confirmation dialog
 * for going to one store. Its OK button posts that store id, and a reply containing the success
 * code triggers initJwshlDate again so the grids refresh.
 */
package cc.kl.com.Activity.YueBa;

import RaldaTor.evnotec.online.AComeShopMember;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.Dialog.KlDialog;
import cc.kl.com.kl.R;

import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.SetView;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoadEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JWSHLActivity extends ActivityBase {
    private GridView ldr_wgc_gv;
    private GridView ldr_cym_gv;
    private GridView ldr_gmq_gv;
    /**
     * The wgc, cym and gmq prefixes pair a grid, an adapter and a button with store ids 1, 9 and 2
     * respectively, matching both jwwqbiu and the StoreID routing in initJwshlDate.
     */
    private AShopMembersAdapter wgcAdapter;
    private AShopMembersAdapter cymAdapter;
    private AShopMembersAdapter gmqAdapter;
    private TextView jwwq_wgc_tv;
    private TextView jwwq_cym_tv;
    private TextView jwwq_gmq_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_jwshl);
        setNavTitleText("今晚谁会来");
        setNavBackButton();
        // The order matters. The lookups must run before initView and setAdapter, which use these
        // fields. The adapters must exist before initJwshlDate, whose callback calls append on
        // them.
        findViewById();
        initView();
        setAdapter();
        initJwshlDate();
    }

    @Override
    protected void findViewById() {
        ldr_wgc_gv = (GridView) findViewById(R.id.ldr_wgc_gv);
        ldr_cym_gv = (GridView) findViewById(R.id.ldr_cym_gv);
        ldr_gmq_gv = (GridView) findViewById(R.id.ldr_gmq_gv);
        jwwq_wgc_tv = (TextView) findViewById(R.id.jwwq_wgc_tv);
        jwwq_cym_tv = (TextView) findViewById(R.id.jwwq_cym_tv);
        jwwq_gmq_tv = (TextView) findViewById(R.id.jwwq_gmq_tv);

    }
    public void setAdapter() {
        // The activity is passed as the Context because the adapter casts it to Activity when it
        // builds its own dialog.
        wgcAdapter = new AShopMembersAdapter(JWSHLActivity.this);
        ldr_wgc_gv.setAdapter(wgcAdapter);
        cymAdapter = new AShopMembersAdapter(JWSHLActivity.this);
        ldr_cym_gv.setAdapter(cymAdapter);
        gmqAdapter = new AShopMembersAdapter(JWSHLActivity.this);
        ldr_gmq_gv.setAdapter(gmqAdapter);
    }
    public void initData() {
    }

    @Override
    protected void onResume() {
        // Data is loaded only in onCreate and after a successful going request, not on each
        // resume.
        super.onResume();
    }

    @Override
    protected void initView() {
        jwwq_wgc_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number passed is the store id that is sent to the server and used to pick
                // the dialog text.
                jwwqbiu(1);
            }
        });
        jwwq_cym_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwwqbiu(9);
            }
        });
        jwwq_gmq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jwwqbiu(2);
            }
        });
    }

    /*************************
     * 今晚我去   对话框
     */
    private void jwwqbiu(final int id) {
        final KlDialog dialog=new KlDialog(JWSHLActivity.this);
        TextView content = new TextView(this);
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.setLineSpacing(0f, 1.3f);
        content.setMinHeight(SetView.WindowsWidthMultiple(this, 0.233333333f));
        content.setGravity(Gravity.CENTER);
        content.setTextColor(this.getResources().getColor(R.color.black));
        String name = "";
        // Each of the three ids gets its own store name. Any other id leaves the name empty, so
        // the question shows no store.
        switch (id) {
            case 1:
                name = "人民大学店";
                break;
            case 9:
                name="东直门店";
                break;
            case 2:
                name = "国贸桥店";
                break;
        }
        content.setText("\n您今晚要去" + name + "吗 ？");
        content.setTextColor(this.getResources().getColor(R.color.black));
        dialog.setMiddleContentView(content);
        dialog.setOK("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply body is taken as a raw String, so success and failure are told apart
                // by inspecting the text itself.
                GHttpLoadEx<String> httpLoadEx = new GHttpLoadEx<String>("/bar/PreGoBar",
                        JWSHLActivity.this, String.class) {
                    @Override
                    public void postExecute(String data) {
                        // A plain substring test on the body, not on a parsed Code field. Any
                        // reply containing "A00004" counts as success and reloads all three grids.
                        if (data.contains("A00004")) {
                            initJwshlDate();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // On any other reply the server's OtherData text is shown. If the
                                // body is not JSON, or lacks OtherData, a fixed failure message is
                                // shown instead.
                                DialogHelper.oneLineDialog(JWSHLActivity.this,jsonObject.getString("OtherData"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogHelper.oneLineDialog(JWSHLActivity.this,"\n提交失败!");
                            }

                        }
                    }
                };
                httpLoadEx.addParam("StoreID", id);
                httpLoadEx.addParam("AuthCode", UserInfor.getAuthCode(JWSHLActivity.this));
                httpLoadEx.addParam("UserID", UserInfor.getUserID(JWSHLActivity.this));
                httpLoadEx.parallel();
                // The dialog closes right after the request starts, without waiting for the reply.
                dialog.dismiss();
            }
        });
        dialog.setCancle("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    private void initJwshlDate() {
        // Fetches every store's invite list in one request keyed only by the current user id.
        GHttpLoadEx<String> httpLoadEx = new GHttpLoadEx<String>("/bar/InviteCameBarMember", this, String.class) {
            @Override
            public void postExecute(String data) {
                // Parsing runs only when the body is non-null and contains "Code". Any code other
                // than "A00005" returns early and leaves every grid unchanged.
                if (data != null && data.contains("Code")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (!jsonObject.getString("Code").equals("A00005")) {
                            return;
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // jsonObject is reused for the current store entry. This is harmless
                            // because the top-level object is not read again after Data is taken.
                            jsonObject = jsonArray.getJSONObject(i);
                            // The three blocks for stores 1, 9 and 2 are identical apart from the
                            // target adapter. An entry with any other StoreID is ignored.
                            if (jsonObject.getInt("StoreID") == 1) {
                                AComeShopMember comeShopMember = new AComeShopMember();
                                comeShopMember.Title = jsonObject.getString("Title");
                                comeShopMember.StoreID = jsonObject.getInt("StoreID");
                                JSONArray jsonArray1 = jsonObject.getJSONArray("InviteUser");
                                // An empty InviteUser array skips append. A grid that already held
                                // members keeps them: if store 1 had three users and the new reply
                                // lists none, the three stay visible.
                                if (jsonArray1.length() > 0) {
                                    for (int k = 0; k < jsonArray1.length(); k++) {
                                        JSONObject userObject = jsonArray1.getJSONObject(k);
                                        AComeShopMember.Body1 body1 = new AComeShopMember.Body1();
                                        // Every field is read with a strict getter, so one missing
                                        // or mistyped key throws JSONException. That abandons the
                                        // rest of the loop, leaving stores already appended
                                        // updated and later ones untouched.
                                        body1.UserID = userObject.getInt("UserID");
                                        body1.UserName = userObject.getString("UserName");
                                        body1.HeadPic = userObject.getString("HeadPic");
                                        body1.Age = userObject.getInt("Age");
                                        body1.UserLvID = userObject.getInt("UserLvID");
                                        body1.UserLvName = userObject.getString("UserLvName");
                                        body1.SexN = userObject.getString("SexN");
                                        body1.ShowSt = userObject.getInt("ShowSt");
                                        body1.IsNeed = userObject.getBoolean("IsNeed");
                                        body1.IsFellow = userObject.getBoolean("IsFellow");
                                        body1.IsMyFollow = userObject.getBoolean("IsMyFollow");
                                        body1.IsFollowMe = userObject.getBoolean("IsFollowMe");
                                        comeShopMember.InviteUser.add(body1);
                                    }
                                    // append clears the adapter before adding, so this list
                                    // replaces what the grid showed.
                                    wgcAdapter.append(comeShopMember.InviteUser);
                                }
                            }
                            if (jsonObject.getInt("StoreID") == 9) {
                                AComeShopMember comeShopMember = new AComeShopMember();
                                comeShopMember.Title = jsonObject.getString("Title");
                                comeShopMember.StoreID = jsonObject.getInt("StoreID");
                                JSONArray jsonArray1 = jsonObject.getJSONArray("InviteUser");
                                if (jsonArray1.length() > 0) {
                                    for (int k = 0; k < jsonArray1.length(); k++) {
                                        JSONObject userObject = jsonArray1.getJSONObject(k);
                                        AComeShopMember.Body1 body1 = new AComeShopMember.Body1();
                                        body1.UserID = userObject.getInt("UserID");
                                        body1.UserName = userObject.getString("UserName");
                                        body1.HeadPic = userObject.getString("HeadPic");
                                        body1.Age = userObject.getInt("Age");
                                        body1.UserLvID = userObject.getInt("UserLvID");
                                        body1.UserLvName = userObject.getString("UserLvName");
                                        body1.SexN = userObject.getString("SexN");
                                        body1.ShowSt = userObject.getInt("ShowSt");
                                        body1.IsNeed = userObject.getBoolean("IsNeed");
                                        body1.IsFellow = userObject.getBoolean("IsFellow");
                                        body1.IsMyFollow = userObject.getBoolean("IsMyFollow");
                                        body1.IsFollowMe = userObject.getBoolean("IsFollowMe");
                                        comeShopMember.InviteUser.add(body1);
                                    }
                                    cymAdapter.append(comeShopMember.InviteUser);
                                }
                            }

                            if (jsonObject.getInt("StoreID") == 2) {
                                AComeShopMember comeShopMember = new AComeShopMember();
                                comeShopMember.Title = jsonObject.getString("Title");
                                comeShopMember.StoreID = jsonObject.getInt("StoreID");
                                JSONArray jsonArray1 = jsonObject.getJSONArray("InviteUser");
                                if (jsonArray1.length() > 0) {
                                    for (int k = 0; k < jsonArray1.length(); k++) {
                                        JSONObject userObject = jsonArray1.getJSONObject(k);
                                        AComeShopMember.Body1 body1 = new AComeShopMember.Body1();
                                        body1.UserID = userObject.getInt("UserID");
                                        body1.UserName = userObject.getString("UserName");
                                        body1.HeadPic = userObject.getString("HeadPic");
                                        body1.Age = userObject.getInt("Age");
                                        body1.UserLvID = userObject.getInt("UserLvID");
                                        body1.UserLvName = userObject.getString("UserLvName");
                                        body1.SexN = userObject.getString("SexN");
                                        body1.ShowSt = userObject.getInt("ShowSt");
                                        body1.IsNeed = userObject.getBoolean("IsNeed");
                                        body1.IsFellow = userObject.getBoolean("IsFellow");
                                        body1.IsMyFollow = userObject.getBoolean("IsMyFollow");
                                        body1.IsFollowMe = userObject.getBoolean("IsFollowMe");
                                        comeShopMember.InviteUser.add(body1);
                                    }
                                    gmqAdapter.append(comeShopMember.InviteUser);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged and the user sees no message.
                        e.printStackTrace();
                    }
                }
            }
        };
        httpLoadEx.addParam("UserID", UserInfor.getUserID(this));
        httpLoadEx.parallel();
    }
}
