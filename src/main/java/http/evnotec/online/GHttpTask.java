/*
 * Performs a GET or POST request on a worker thread through HttpUtil, sending parameters either as
 * JSON or as a built parameter string, and parses the reply with fastjson into the class given at
 * construction. Callers set method, format, session and parameters before excute, and
 * doInBackGround reads them once. The parsed bean, or an error code when there is none, is sent to
 * the inherited handler. The handler then calls onPostExecute and the subclass's postExecute, or
 * onErrorExecute.
 */
package http.evnotec.online;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import valdaTor.Evnotec;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import evnotec.online.handler.HttpUtil;

public abstract class GHttpTask<T> extends GTaskUtil {
    /**
     * Insertion order is kept, so parameters go out in the order first added. Re-adding a key
     * replaces the value but keeps its position.
     */
    private LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    private Class<T> jsonBean;

    /**
     * Passed to HttpUtil.paramsBuilder along with the params. setType changes it from "&" to "/",
     * and nothing sets it back.
     */
    private String type = "&";

    private HttpUtil.Session sessionGetter;
    private String sessionID;
    private boolean getOpost;
    private boolean jsonorsimple;

    public static boolean GET = false;

    public static boolean POST = true;
    private String url;

    public GHttpTask(Context context, String url, Class<T> clas) {
        // Only a weak reference is kept. Once the context is collected, run skips the request and
        // the handler drops results.
        setWeakReference(new WeakReference<>(context));
        this.jsonBean = clas;
        this.url = url;
    }

    @Override
    protected void doInBackGround() {
        Object response = null;
        Object bean = null;
        Long start_time = System.currentTimeMillis();
        String params_input = null;
        try {
            // 个位: 1 sendMsg / 2 get, 十位: 1 json参数 / 2 普通参数
            int fin = 0;
            fin += getOpost ? 1 : 2;
            fin += jsonorsimple ? 10 : 20;
            HttpUtil http = new HttpUtil();
            http.setSessionGetter(sessionGetter);
            http.setSessionID(sessionID);
            switch (fin) {
                case 11:
                    params_input = http.jsonbuilder(params);
                    response = http.sendMsg(url, params_input);
                    break;
                case 21:
                    params_input = http.paramsBuilder(params, type);
                    response = http.sendMsg(url, params_input);
                    break;
                case 12:
                    params_input = http.jsonbuilder(params);
                    response = http.get(url, params_input);
                    break;
                case 22:
                    params_input = http.paramsBuilder(params, type);
                    response = http.get(url, params_input);
                    break;
            }
            Evnotec.i("请求地址->" + url + "   请求参数=  " + params_input + "   网络延迟=" + (System.currentTimeMillis() - start_time) + "ms \n返回的数据=" + response);
            // Any exception above, a failed parse included, leaves bean null.
            bean = JSON.parseObject((String) response, jsonBean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so exactly one message reaches the handler: 1 carrying the bean,
            // or 3 for an error.
            guide(bean);
        }
    }

    private void guide(Object response) {
        if (response != null) {
            handler.obtainMessage(1, response).sendToTarget();
        } else {
            handler.obtainMessage(3).sendToTarget();
            Evnotec.w("有一个网络请在请求时出错了->url=" + url);
        }
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void addParam(LinkedHashMap<String, Object> params) {
        this.params.putAll(params);
    }

    /**
     * Returns the live map, so changes made by the caller alter the request.
     */
    public LinkedHashMap<String, Object> getParams() {
        return params;
    }

    public void setType() {
        type = "/";
    }

    public abstract void postExecute(T bean);

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    protected void onPostExecute(Object result_o) {
        // The context may have been collected while the request ran, and then the result is
        // dropped.
        if (getContext() == null) {
            Evnotec.e("connect cancle at method onPostExecute()");
            return;
        }
        super.onPostExecute(result_o);
        try {
            // Exceptions from the subclass's handling are caught and logged with the URL instead
            // of propagating out of the handler callback.
            postExecute((T) result_o);
        } catch (Exception e) {
            Evnotec.w("有一个网络请求在处理数据时出错了->url=" + url);
            e.printStackTrace();
        }
    }

    public boolean isGetOpost() {
        return getOpost;
    }

    public void setGetOpost(boolean getOpost) {
        this.getOpost = getOpost;
    }

    public boolean isJsonorsimple() {
        return jsonorsimple;
    }

    public void setJson() {
        jsonorsimple = true;
    }

    public void setSessionGetter(HttpUtil.Session sessionGetter) {
        this.sessionGetter = sessionGetter;
    }
}
