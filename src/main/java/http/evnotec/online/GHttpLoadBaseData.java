/*
 * Runs the same form-encoded request without session values and parses the entire reply as a JSON
 * array of baseData. Each failure becomes the generic failure text and is shown through an
 * ErrorImpl toast. The Context is held strongly for the task's whole lifetime, and subclasses
 * receive only the parsed list.
 */
package http.evnotec.online;

import BaseData.evnotec.online.baseData;

import android.content.Context;
import android.net.ConnectivityManager;

import com.prinetec.www.codes.utils.tools.other.JSONUtils;
import com.prinetec.www.codes.utils.tools.other.NoticeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import valdaTor.Evnotec;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import task.laogen.online.GTask;

public abstract class GHttpLoadBaseData extends GTask {
    private String url;
    private Map<String, Object> params = new TreeMap<>();
    private Context context;

    /**
     * @param url 需要处理的url地址
     */
    public GHttpLoadBaseData(String url, Context context) {
        super(context);
        this.context = context;
        this.url = HttpConstants.getHttpAddress(url);
    }

    /**
     * A TypeToken subclass captures the generic LinkedList<baseData> type, which a plain class
     * literal cannot express.
     */
    private static Type DEFAULT_TYPE =
            new TypeToken<LinkedList<baseData>>() {
            }.getType();

    @Override
    protected void onPreExecute() {
        // Unlike GHttpLoad, only cancels here and does not call onErrorExecute.
        if (!isOpenNetwork()) {
            NoticeUtils.mustToast(context, "没有可用网络连接！");
            cancel(true);
        }
    }

    @Override
    public Object thisDoInBackground(Void... voids) {
        try {
            Long time = System.currentTimeMillis();
            String param = paramsBuilder();
            Evnotec.w("开始请求->" + url + " 请求参数->" + param);
            String responseInfo = new evnotec.online.handler.HttpUtil().sendMsg(url, param, null, null);
            Evnotec.w(
                    "请求结束->" + url + " 请求参数->" + param +
                            "请求用时" + (System.currentTimeMillis() - time));
            Evnotec.i(" 长度=" + responseInfo.length() + "->" + responseInfo);
            Gson gson = JSONUtils.getInstance();
            // The reply must be a JSON array at the top level; a wrapped object fails to parse and
            // becomes the generic failure text.
            return gson.fromJson(responseInfo, DEFAULT_TYPE);
        } catch (Exception e) {
            return "哎呦出错喽";
        }
    }

    @Override
    protected void onPostExecute(Object data) {
        // Any String result is an error, and since only the catch block returns a String,
        // ErrorImpl always sees the generic text here.
        if (data instanceof String) {
            onError((String) data);
        } else {
            postExecute((LinkedList<baseData>) data);
        }
    }

    public abstract void postExecute(LinkedList<baseData> data);

    public void onError(String error) {
        ErrorImpl.onError(context, error);
    }

    /**
     * Same encoding as GHttpLoad, but a null value leaves "Key=" in the body with no error
     * callback.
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
            }
        }
        return paramBuilder.toString();
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void addParam(Map<String, Object> map) {
        params.putAll(map);
    }

    /**
     * The Context is used without a null check; a null ConnectivityManager would throw here.
     */
    public boolean isOpenNetwork() {
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
}
