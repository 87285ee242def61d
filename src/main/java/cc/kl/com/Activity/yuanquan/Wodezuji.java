/*
 * Lets the user pick a nearby place and either publish it as a moment or send it as a chat message
 * to another user. After location permission is granted, each fix from the map's location layer
 * starts an asynchronous POI search within 1000 metres. Results arrive in onPoiSearched, are
 * appended to the static details list and passed to FujindedizhiAdapter; scrolling to the bottom
 * asks for the next page of 30. The OK button uses the static selectposition and details, or else
 * the typed text with the current fix, then sends through sendMsg, posYuanquan or
 * CaptureUtil.postYuanQuan. The activity callbacks pass their lifecycle on to the map view, and
 * onDestroy resets the static state.
 */
package cc.kl.com.Activity.yuanquan;

import Camera.evnotec.online.CaptureUtil;
import Camera.evnotec.online.SavePhoto2Service;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.kl.com.Activity.HuiyuanField.ChatEntity;
import cc.kl.com.Dialog.DialogHelper;
import cc.kl.com.kl.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.prinetec.www.codes.base.ActivityBase;

import valdaTor.Evnotec;
import valdaTor.UserInfor;

import http.evnotec.online.GHttpLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evnotec.online.gViews.GSnackBar;

import org.json.JSONException;
import org.json.JSONObject;

import peimission.evnotec.online.PermissionHelp;

/*
 * 我的足迹
 * */
public class Wodezuji extends ActivityBase implements View.OnClickListener, PoiSearch.OnPoiSearchListener {
    MapView mMapView = null;
    AMap aMap;
    ImageView wdzj_jiaqujing, wdzj_qujing;
    TextView wdzj_jiaqujing_tv;
    PoiSearch poiSearch;
    PoiSearch.Query query;
    EditText wdzj_shouxie_et;
    /**
     * Page number for the shared POI query, starting at 1. Each bottom-of-list scroll adds one and
     * nothing resets it, so later location fixes search with the last page reached.
     */
    int queryPage = 1;
    Button wdzj_caclebtn, wdzj_okbtn;
    /**
     * Latest fix from the map's location layer. It centres every POI search and supplies the
     * coordinates when the user types a place instead of choosing one.
     */
    Location nowLocation;
    public int UserID = 0;//0 发布动态；非0 私信给该用户
    RecyclerView wdzj_recyclerview;
    FujindedizhiAdapter adapter;

    /**
     * Every POI loaded so far, across pages and location fixes. It is static, so it outlives the
     * activity instance, and onDestroy clears it together with selectposition.
     */
    public static List<FujindedizhiDetail> details = new ArrayList<>();
    /**
     * Index into details that the OK button reads. It counts as a choice only when it is in range
     * and that entry is checked.
     */
    public static int selectposition = 0;
    /**
     * When true, the next edit of the text field skips adapter.onSelectChange and the flag is
     * cleared; initView resets it to false.
     */
    public static boolean from_click = false;
    /**
     * Created when a camera view is clicked. While it is non-null, OK publishes through it, and
     * activity and permission results are forwarded to it.
     */
    private CaptureUtil mCaptureUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addViewFillInRoot(R.layout.activity_wodezuji);
        setNavTitleText("我的足迹");
        setNavBackButton();
        UserID = getIntent().getIntExtra("UserID", 0);
        findViewById();
        initView();
        mMapView.onCreate(savedInstanceState);// 此方法必须重写

        // The privacy show and agree flags are set before onCallPermission, which is where the map
        // is first obtained and searches begin.
        MapsInitializer.updatePrivacyShow(
                this,
                true,
                true
        );
        MapsInitializer.updatePrivacyAgree(
                this,
                true
        );
        onCallPermission();
    }

    private PermissionHelp ph;

    public void onCallPermission() {
        // Kept in ph so that onRequestPermissionsResult can hand the system's answer back to it.
        ph = new PermissionHelp(this);
        ph.setPermissions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        });
        ph.setFailureHint(new String[]{
                "访问位置权限被禁用"
        });
        ph.CallPermissions(new PermissionHelp.onPermissionListener() {
            @Override
            public void successful() {
                if (aMap == null) {
                    aMap = mMapView.getMap();
                }
                MyLocationStyle myLocationStyle;
                myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                // Zero stroke and a transparent fill hide the accuracy circle, so only the loclogo
                // icon marks the position.
                myLocationStyle.strokeWidth(0f);
                myLocationStyle.radiusFillColor(Color.TRANSPARENT);
                myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.loclogo));
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
                // Equal max and min values pin the zoom at level 15, and the zoom buttons are
                // hidden to match.
                aMap.setMaxZoomLevel(15.0f);
                aMap.setMinZoomLevel(15.0f);
                aMap.getUiSettings().setZoomControlsEnabled(false);
                // The query is built once here; the scroll listener later changes only its page
                // number before reusing it.
                query = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                query.setPageSize(30);// 设置每页最多返回多少条poiitem
                query.setPageNum(queryPage);//设置查询页码

                aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                        // Every location change starts a fresh search around the new fix with the
                        // current query page, and its results are added to details rather than
                        // replacing them.
                        nowLocation = location;
                        poiSearch = new PoiSearch(Wodezuji.this, query);
                        poiSearch.setOnPoiSearchListener(Wodezuji.this);
                        // 设置搜索区域为以当前位置为圆心，其周围1000米范围
                        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(nowLocation.getLatitude(), nowLocation.getLongitude()), 1000));
                        poiSearch.searchPOIAsyn();// 异步搜索
                    }
                });
            }

            @Override
            public void failure() {
                Evnotec.i("授权失败");
            }
        });
    }

    @Override
    protected void findViewById() {
        mMapView = findViewById(R.id.wdzj_map);
        wdzj_caclebtn = findViewById(R.id.wdzj_caclebtn);
        wdzj_okbtn = findViewById(R.id.wdzj_okbtn);
        wdzj_qujing = findViewById(R.id.wdzj_qujing);
        wdzj_jiaqujing = findViewById(R.id.wdzj_jiaqujing);
        wdzj_jiaqujing_tv = findViewById(R.id.wdzj_jiaqujing_tv);
        wdzj_recyclerview = findViewById(R.id.wdzj_recyclerview);
        wdzj_shouxie_et = findViewById(R.id.wdzj_shouxie_et);
    }

    @Override
    protected void initView() {
        // The field is static, so it is cleared here to keep a leftover true from an earlier
        // instance from swallowing the first text change.
        from_click = false;
        wdzj_caclebtn.setOnClickListener(this);
        wdzj_okbtn.setOnClickListener(this);
        wdzj_qujing.setOnClickListener(this);
        wdzj_jiaqujing.setOnClickListener(this);

        // Requesting focus on the list puts the initial focus there instead of on the text field.
        wdzj_recyclerview.setFocusable(true);
        wdzj_recyclerview.setFocusableInTouchMode(true);
        wdzj_recyclerview.requestFocus();
        wdzj_recyclerview.setAdapter(adapter = new FujindedizhiAdapter(this, wdzj_recyclerview));
        wdzj_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        wdzj_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // canScrollVertically(1) is false once the list cannot move further down. In that
                // state each onScrolled call increments queryPage and searches for the next 30
                // results around nowLocation.
                if (!rv.canScrollVertically(1)) {
                    queryPage = queryPage + 1;
                    query.setPageNum(queryPage);
                    poiSearch = new PoiSearch(Wodezuji.this, query);
                    poiSearch.setOnPoiSearchListener(Wodezuji.this);
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(nowLocation.getLatitude(), nowLocation.getLongitude()), 1000));
                    poiSearch.searchPOIAsyn();
                }
            }
        });


        wdzj_shouxie_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change made while from_click is set is consumed once: the flag is cleared and
                // the adapter is not told. Otherwise adapter.onSelectChange runs on every edit.
                if (!from_click) {
                    adapter.onSelectChange();
                } else {
                    from_click = false;
                }
            }
        });
        // In chat mode, meaning a non-zero UserID, the + view and its label are hidden.
        if (UserID != 0) {
            wdzj_jiaqujing_tv.setVisibility(View.GONE);
            wdzj_jiaqujing.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        // details and selectposition are static, so they are reset here; otherwise the next
        // instance would start with the old list and choice.
        details.clear();
        selectposition = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();// 在activity执行onResume时执行mMapView.onResume(),实现地图生命周期管理
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();// 在activity执行onPause时执行mMapView.onPause(),实现地图生命周期管理
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);// 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // detailList holds only this page and goes to the adapter. The same items are also
        // appended to the static details, which selectposition indexes.
        List<FujindedizhiDetail> detailList = new ArrayList<>();
        for (PoiItem poiItem : poiResult.getPois()) {
            FujindedizhiDetail model = new FujindedizhiDetail();
            // Only the first item loaded while details is empty is checked. For example, with 30
            // results and an empty list, item 0 is checked and details already has size 1 by item
            // 1, so items 1 to 29 are unchecked.
            if (details.size() > 0) {
                model.setCheck(false);
            } else {
                model.setCheck(true);
            }
            model.setDistance(poiItem.getDistance());
            model.setLatitude(poiItem.getLatLonPoint().getLatitude());
            model.setLongitude(poiItem.getLatLonPoint().getLongitude());
            // The name stored for display and sending is poiItem.toString().
            model.setPoiItemName(poiItem.toString());
            model.setSnippet(poiItem.getSnippet());
            detailList.add(model);
            details.add(model);
        }
        adapter.onDateChange(detailList);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wdzj_caclebtn://x
                finish();
                break;
            case R.id.wdzj_jiaqujing://+
            case R.id.wdzj_qujing://取景
                // The + view and the viewfinder image start the same capture flow, and each click
                // replaces any earlier CaptureUtil.
                mCaptureUtil = new CaptureUtil(Wodezuji.this, CaptureUtil.MODE_CAPTURE, SavePhoto2Service.WHERE_LiuYing);
                // When CaptureUtil reports that its post is finished, the activity closes with
                // RESULT_CANCELED.
                mCaptureUtil.setOnPostExecuteListener(new CaptureUtil.onPostExecute() {
                    @Override
                    public void onExecute() {
                        mCaptureUtil = null;
                        Wodezuji.this.setResult(RESULT_CANCELED);
                        Wodezuji.this.finish();
                    }
                });
                if (mCaptureUtil != null) {
                    mCaptureUtil.setLocalImageOK(new CaptureUtil.localImageOK() {
                        @Override
                        public void imageOK(String path) {
                            // The chosen image is loaded from its local file path with memory and
                            // disk caching off, so each load reads the file afresh. The + view and
                            // its label are then hidden.
                            wdzj_qujing.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions()
                                    .skipMemoryCache(true)//true 不缓存
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)//不需要缓存
                                    .fitCenter();

                            Glide.with(Wodezuji.this)
                                    .load("file://" + path)
                                    .apply(options)
                                    .into(wdzj_qujing);
                            wdzj_jiaqujing.setVisibility(View.GONE);
                            wdzj_jiaqujing_tv.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case R.id.wdzj_okbtn://确定
                /**
                 * CText
                 * Lng：经度
                 * Lat：纬度
                 * Loc：位置下标，如：天安门广场（北京市东城区）
                 */
                Map<String, Object> map = new HashMap<String, Object>();
                JSONObject o = new JSONObject();
                try {
                    map.put("CText", "我在这儿呢！");
                    // A list choice wins when selectposition is within details and that entry is
                    // checked. Otherwise the typed text is required and is paired with
                    // nowLocation.
                    if (selectposition < details.size() && details.get(selectposition).isCheck()) {
                        map.put("Lng", details.get(selectposition).getLongitude());
                        map.put("Lat", details.get(selectposition).getLatitude());
                        // For the moment post, Loc joins name and snippet; for example, name A and
                        // snippet B give A（B）. The chat JSON below keeps only the name.
                        map.put("Loc", details.get(selectposition).getPoiItemName() + "（" + details.get(selectposition).getSnippet() + "）");
                        o.put("Lng", details.get(selectposition).getLongitude());
                        o.put("Lat", details.get(selectposition).getLatitude());
                        o.put("Loc", details.get(selectposition).getPoiItemName());
                    } else {
                        // An empty field with no valid choice shows a snackbar and returns before
                        // anything is sent.
                        if (wdzj_shouxie_et.getText().length() <= 0) {
                            GSnackBar.make(wdzj_okbtn, "请选择或输入位置！");
                            return;
                        }
                        map.put("Lng", nowLocation.getLongitude());
                        map.put("Lat", nowLocation.getLatitude());
                        map.put("Loc", wdzj_shouxie_et.getText());
                        o.put("Lng", nowLocation.getLongitude());
                        o.put("Lat", nowLocation.getLatitude());
                        o.put("Loc", wdzj_shouxie_et.getText());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-zero UserID sends o as a chat message. Otherwise map is published as a
                // moment: directly when no capture flow was started, or through
                // mCaptureUtil.postYuanQuan when one exists.
                if (UserID != 0) {
                    sendMsg(o.toString());
                } else if (mCaptureUtil == null) {
                    posYuanquan(map);
                } else {
                    mCaptureUtil.postYuanQuan(map);
                }
                break;
        }
    }

    private void sendMsg(String json) {
        GHttpLoad<ChatEntity> load = new GHttpLoad<ChatEntity>("/FollowChat/Say", Wodezuji.this, ChatEntity.class) {
            @Override
            public void postExecute(ChatEntity mChatEntity) {
                LogUtils.dTag("[FuckY]", "发送成功");
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                // Error code A00004 gets only the base onError handling. Any other error is parsed
                // as JSON and its OtherData, if non-empty, is shown in a one-line dialog; parse
                // failures are only printed.
                if (error.equals("A00004")) {
                } else {
                    try {
                        JSONObject errM = new JSONObject(error);
                        String msgx = errM.optString("OtherData");
                        if (ObjectUtils.isEmpty(msgx)) return;
                        DialogHelper.oneLineDialog(Wodezuji.this, "\n" + msgx);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // ByUserID is the signed-in user, and UserID is the recipient taken from the intent.
        load.addParam("ByUserID", UserInfor.getUserID(this));
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        load.addParam("UserID", UserID);
        // The location JSON is sent as text with the [位置:位置] marker appended.
        load.addParam("CTxt", json + "[位置:位置]");
        hideInputMethodManager();
        load.parallel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while a capture flow exists.
        if (mCaptureUtil != null)
            mCaptureUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes first to the capture helper, if any, and then to the
        // location permission helper.
        if (mCaptureUtil != null)
            mCaptureUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ph != null)
            ph.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Replacing the text fires the watcher, so adapter.onSelectChange runs unless from_click is
     * set.
     */
    public void setShouxieEt(String address) {
        wdzj_shouxie_et.setText(address);
    }

    /**
     * Publishes a moment from the caller's fields (CText, Lng, Lat and Loc from onClick) plus the
     * user's ID and AuthCode, and closes the activity on success.
     */
    public void posYuanquan(Map<String, Object> map) {
        GHttpLoad<Integer> load = new GHttpLoad<Integer>("/UserMoment/Pub", this, Integer.class) {
            @Override
            public void postExecute(Integer mInteger) {
                finish();
            }
        };
        load.addParam(map);
        load.addParam("UserID", UserInfor.getUserID(this));
        load.addParam("AuthCode", UserInfor.getAuthCode(this));
        load.parallel();
    }

}
