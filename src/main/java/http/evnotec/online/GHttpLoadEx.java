/*
 * Sends a form-encoded request without session values and hands the raw reply text to postExecute
 * without parsing it. Failures do not go to a separate path: the generic failure text arrives
 * through postExecute just like a reply. Subclasses must tell the two apart and choose T to match
 * a String.
 */
package http.evnotec.online;

import RaldaTor.evnotec.online.BaseBean;

import android.content.Context;
import android.net.ConnectivityManager;

import com.prinetec.www.codes.utils.tools.other.NoticeUtils;
import com.google.gson.internal.$Gson$Types;

import valdaTor.Evnotec;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import task.laogen.online.GTask;

public abstract class GHttpLoadEx<T> extends GTask {
    private String url;
    private Type type;
    /**
     * A TreeMap, so the request body lists keys in sorted order.
     */
    private Map<String, Object> params = new TreeMap<>();
    private Context context;

    /**
     * @param url    需要处理的url地址
     * @param clazzs class of data
     */
    public GHttpLoadEx(String url, Context context, Class<?>... clazzs) {
        super(context);
        this.context = context;
        this.url = HttpConstants.getHttpAddress(url);
    }

    private static Type DEFAULT_TYPE =
            $Gson$Types.newParameterizedTypeWithOwner(null, BaseBean.class, Map.class);

    /**
     * With two classes the data type nests the second class inside the first. For example
     * (List.class, Foo.class) gives BaseBean<List<Foo>>; none or one class work as in GHttpLoad.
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
                type = $Gson$Types
                        .newParameterizedTypeWithOwner(
                                null,
                                BaseBean.class,
                                $Gson$Types.newParameterizedTypeWithOwner(null, clazzs[0], clazzs[1])
                        );
                break;
        }
    }

    @Override
    protected void onPreExecute() {
        // A missing network cancels the task and calls onErrorExecute, after showing a toast.
        if (!isOpenNetwork()) {
            NoticeUtils.mustToast(context, "没有可用网络连接！");
            cancel(true);
            onErrorExecute();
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
            // Returns the reply unchanged; any code checking is left to the subclass.
            return responseInfo;
        } catch (Exception e) {
            // The catch covers both network failures and a null reply, since responseInfo.length()
            // throws on null.
            e.printStackTrace();
            return "哎呦出错喽";
        }
    }

    @Override
    protected void onPostExecute(Object data) {
        // The cast is unchecked and nothing here catches a mismatch, so a T other than String
        // throws from inside the subclass callback.
        postExecute((T) data);
    }

    public abstract void postExecute(T data);

    /**
     * Shows the ErrorImpl toast for a code; the task flow itself never routes results here.
     */
    public void onError(String error) {
        ErrorImpl.onError(context, error);
    }

    /**
     * A null value appends "Key=" before toString throws, then onErrorExecute runs, but the
     * request is still sent.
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
                ); } catch (Exception e) {
                e.printStackTrace();
                onErrorExecute();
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
     * Assumes the Context and its ConnectivityManager are non-null.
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
