/*
 * Sends a form-encoded request as a GTask, parses the JSON reply with Gson into a BaseBean or
 * BaseBeanListData wrapping T, and passes the result to subclass callbacks. The constructor
 * resolves the address and picks the Gson type from the number of classes given. Callers add
 * params and any session values before the task runs. onPreExecute checks connectivity,
 * thisDoInBackground returns either the data or a code string, and onPostExecute sends code
 * strings to onError and everything else to postExecute or postExecutes. The static otherData and
 * reData fields are shared by every instance, and each request that fills them overwrites them.
 */
package http.evnotec.online;

import RaldaTor.evnotec.online.BaseBean;
import RaldaTor.evnotec.online.BaseBeanListData;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.prinetec.www.codes.utils.tools.other.JSONUtils;
import com.prinetec.www.codes.utils.tools.other.NoticeUtils;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import valdaTor.Evnotec;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import evnotec.online.handler.HttpUtil;

import task.laogen.online.GTask;

public abstract class GHttpLoad<T> extends GTask {
    private String url;
    private Type type;
    /**
     * A TreeMap, so the request body lists keys in sorted order, not in insertion order.
     */
    private Map<String, Object> params = new TreeMap<>();
    /**
     * Held weakly so a pending request does not keep the Context alive; getContext and
     * isOpenNetwork may therefore see null.
     */
    private WeakReference<Context> contextWeakReference;
    private HttpUtil.Session sessionGetter;
    private String sessionID;
    private onErrorListener onErrorListener;
    /**
     * Set to "1" only by the two-class constructor form, which switches both parsing and delivery
     * to list mode; empty means single-object mode.
     */
    private String Datas_Bean = "";
    public static String otherData = "";
    //记录一下返回数据
    public static String reData = "";

    // Delivers the response code to onError on the main thread
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                onError((String) msg.obj);
            }
            return false;
        }
    });

    /**
     * @param url    需要处理的url地址
     * @param clazzs class of data
     */
    public GHttpLoad(String url, Context context, Class<?>... clazzs) {
        super(context);
        contextWeakReference = new WeakReference<>(context);
        this.url = HttpConstants.getHttpAddress(url);
        init(context, clazzs);
    }

    private static Type DEFAULT_TYPE = $Gson$Types
            .newParameterizedTypeWithOwner(null, BaseBean.class, Map.class);

    /**
     * With no classes the type is BaseBean<Map>, with one it is BaseBean<clazz>, and with two it
     * is BaseBeanListData<first>; the second class does not enter the type. With three or more
     * classes, type stays null.
     */
    private void init(Context context, Class<?>... clazzs) {
        switch (clazzs.length) {
            case 0:
                type = DEFAULT_TYPE;
                break;
            case 1:
                type = $Gson$Types.newParameterizedTypeWithOwner(null, BaseBean.class, clazzs[0]);
                break;
            case 2:
                Datas_Bean = "1";
                type = $Gson$Types
                        .newParameterizedTypeWithOwner(null, BaseBeanListData.class, clazzs[0]);
                break;
        }
    }

    @Override
    protected void onPreExecute() {
        // With no network the user is told, the task is cancelled, and onErrorExecute runs at
        // once.
        if (!isOpenNetwork()) {
            NoticeUtils.mustToast(
                    contextWeakReference.get(),
                    "没有可用网络连接！");
            cancel(true);
            onErrorExecute();
        }
    }

    @Override
    public Object thisDoInBackground(Void... voids) {
        Long time = System.currentTimeMillis();
        try {
            String param = paramsBuilder();
            Evnotec.w("开始请求->" + url + " 请求参数->" + param);
            // sessionID and sessionGetter are passed as they were last set; they are null if no
            // setter was called.
            String responseInfo = new HttpUtil().sendMsg(
                    url,
                    param,
                    this.sessionID,
                    this.sessionGetter);
            Evnotec.i("请求结束->" + url + " 请求参数->" + param +
                    "请求用时" + (System.currentTimeMillis() - time) + "\r\n 长度=" +
                    responseInfo.length() + "->" + responseInfo);

            // The substrings need "app" in the url, "PageNo" in the params and "Data" before
            // "Entity" in the response; without them reData keeps its last value.
            if (url.contains("HuDong/SeenMe") || url.contains("/HuDong/ISeen")) {
                try {
                    reData = url.substring(url.indexOf("app")) + "->" +
                            param.substring(param.indexOf("PageNo")) + "->" +
                            responseInfo.substring(responseInfo.indexOf("Data"),
                                    responseInfo.indexOf("Entity")) + "END";
                } catch (StringIndexOutOfBoundsException e) {
                    // reData is only a record of the exchange; the response is still read below.
                }
            }

            Gson gson = JSONUtils.getInstance();
            // In list mode the reply is parsed before the code check, so malformed JSON ends in
            // the catch block even when the code is not a success code.
            if (!Datas_Bean.equals("")) {//真正的数据是列表形式
                BaseBeanListData<T> baseBeanListData = gson.fromJson(responseInfo, type);
                if (dataSuccess(responseInfo)) {
                    return baseBeanListData.getDatas();
                }
                return baseBeanListData.getCode();
            } else {
                // OtherData is read with org.json before Gson parsing. If the word appears only
                // inside some value and not as a top-level key, getString throws and the request
                // yields the generic failure text.
                if (responseInfo.contains("OtherData")) {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    otherData = jsonObject.getString("OtherData");
                }
                // The success test looks at the raw text, so a listed code that appears anywhere
                // in the reply, even inside a data field, counts.
                if (dataSuccess(responseInfo)) {
                    @SuppressWarnings("unchecked")
                    BaseBean<T> baseBean = gson.fromJson(responseInfo, type);
                    if (dataSuccess(responseInfo)) {
                        // The code is posted to the handler built on the thread that created this
                        // task, so an onError listener also receives success codes, together with
                        // the data delivered later to postExecute.
                        handler.obtainMessage(1, baseBean.getCode()).sendToTarget();
                        return baseBean.getData();
                    }
                    return baseBean.getCode();
                }
                // For other codes the reply is parsed again with Integer as the data type, so the
                // data field need not match T; only the code is returned.
                return ((BaseBean) gson
                        .fromJson(responseInfo,
                                $Gson$Types.newParameterizedTypeWithOwner(null, BaseBean.class,
                                        Integer.class)))
                        .getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Evnotec.e("网络解析出错");
            // Any exception, whether from the network call, JSON parsing or a null reply, becomes
            // this text, which onPostExecute treats as an error.
            return "哎呦出错喽";
        }
    }

    /**
     * Plain substring match over the whole reply. For example {"Code":"A00030"} passes, and the
     * caller then receives getData(), which may be empty.
     */
    private boolean dataSuccess(String dataS) {
        return dataS.contains("A00005") || dataS.contains("A00004") ||
                dataS.contains("A00031") || dataS.contains("A00035") ||
                dataS.contains("A00030");
    }

    @Override
    protected void onPostExecute(Object data) {
        Context context = getContext();
        if (context == null) return;
        // Any String containing "A0" is taken as a code. If T is String and the real data contains
        // "A0", that data goes to onError instead of postExecute.
        if (data instanceof String && (data.toString().contains("A0")
                || data.toString().equals("哎呦出错喽"))) {
            onError((String) data);
            onErrorExecute();
        } else {
            try {
                if (Datas_Bean.equals("")) {
                    // The casts are unchecked. A type mismatch surfaces inside the subclass
                    // callback, and like any other exception thrown there, it is caught below and
                    // turned into onErrorExecute.
                    postExecute((T) data);
                } else {
                    postExecutes((List<T>) data);
                }
            } catch (Exception e) {
                onErrorExecute();
                Evnotec.i("解析的类型不匹配");
                e.printStackTrace();
            }
        }
    }

    public void postExecute(T data, String otherData) {

    }

    /**
     * A no-op by default, so a list-mode subclass must override it or its data is silently
     * dropped.
     */
    public void postExecutes(List<T> data) {

    }

    public abstract void postExecute(T data);

    public Context getContext() {
        return contextWeakReference.get();
    }

    /**
     * Without a listener, errors are discarded; unlike the other loaders, this one does not show
     * ErrorImpl toasts.
     */
    public void onError(String error) {
        if (onErrorListener != null) {
            onErrorListener.onError(error);
        }
    }

    /**
     * Builds key=value pairs joined by "&". Values are UTF-8 URL-encoded and keys are not, so
     * {PageNo: 2, Id: "a b"} gives "Id=a+b&PageNo=2". A null value throws at toString after "Key="
     * is already appended, so that key is sent empty and onErrorExecute is called.
     */
    private String paramsBuilder() {
        StringBuilder paramBuilder = new StringBuilder();
        for (Map.Entry<String, Object> item : params.entrySet()) {
            if (paramBuilder.length() > 0) {
                paramBuilder.append("&");
            }
            try {
                paramBuilder.append(item.getKey());
                paramBuilder.append("=");
                paramBuilder.append(
                        URLEncoder.encode(item.getValue().toString(), "UTF-8")
                );
            } catch (Exception e) {
                e.printStackTrace();
                onErrorExecute();
            }
        }

        return paramBuilder.toString();
    }

    /**
     * A repeated key replaces its earlier value.
     */
    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void addParam(Map<String, Object> map) {
        params.putAll(map);
    }

    /**
     * Returns false when the Context has been collected, when there is no active network, or when
     * the active network is unavailable.
     */
    public boolean isOpenNetwork() {
        ConnectivityManager connManager = null;
        Context context = contextWeakReference.get();
        if (context != null) {
            connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } else {
            cancel(true);
            NoticeUtils.mustToast(contextWeakReference.get(), "没有可用网络连接！");
        }
        if (connManager != null && connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }

        return false;
    }

    public HttpUtil.Session sessionGetter() {
        return sessionGetter;
    }

    public void setSessionGetter(HttpUtil.Session sessionGetter) {
        this.sessionGetter = sessionGetter;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public GHttpLoad.onErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public void setOnErrorListener(GHttpLoad.onErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public interface onErrorListener {
        void onError(String error);
    }
}
