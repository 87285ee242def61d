/*
 * Sends one file with optional extra parameters to a server path, then parses the JSON reply into
 * a BaseBean typed from the classes given at construction. The constructor resolves the URL
 * through HttpConstants and prepares the progress dialog and the Gson type. In the background step
 * the handler shows the dialog, HttpUtil.upload posts the file and the params map, and the reply
 * is parsed before the dialog is closed. In onPostExecute the reply's code is routed to ErrorImpl,
 * and the whole BaseBean, not only its data, is given to the subclass's postExecute. Extra
 * parameters have to be added before the task starts.
 */
package http.evnotec.online;

import RaldaTor.evnotec.online.BaseBean;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.prinetec.www.codes.utils.tools.other.JSONUtils;
import com.prinetec.www.codes.utils.tools.other.NoticeUtils;
import com.google.gson.internal.$Gson$Types;

import valdaTor.Evnotec;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import evnotec.online.handler.HttpUtil;

import task.laogen.online.GTask;

public abstract class GHttpPostFile2<T> extends GTask {
    /**
     * Sorted map: the logged query string follows key order, and put with a null key throws
     * NullPointerException.
     */
    private Map<String, Object> params = new TreeMap<>();
    /**
     * Used when the constructor gets no classes: BaseBean parameterized with the raw Map type.
     */
    private static Type DEFAULT_TYPE = $Gson$Types.newParameterizedTypeWithOwner(null, BaseBean.class, Map.class);
    private String url;
    private Context context;
    private File in;
    private Type type;
    private ProgressDialog dialog;
    private GTask gTask;
    // 1: 显示上传进度框, 0: 关闭进度框
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    dialog.cancel();
                    break;
                case 1:
                    dialog.show();
                    break;
            }
            return false;
        }
    });

    /**
     * 上传文件的异步请求
     *
     * @param address         接口路径，拼接在主机地址之后
     * @param filePath        要上传的文件路径
     * @param context         上下文信息
     * @param clazzs          应答数据的解析方式 0个: BaseBean&lt;Map&gt;
     *                        1个: BaseBean&lt;clazzs[0]&gt;
     *                        2个: BaseBean&lt;clazzs[0]&lt;clazzs[1]&gt;&gt;
     */
    public GHttpPostFile2(String address, String filePath, Context context, Class<?>... clazzs) {
        super(context);
        this.context = context;
        url = HttpConstants.getHttpAddress(address);
        try {
            in = new File(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            cancel(true);
        }
        init(context, clazzs);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("正在上传 ...");
            dialog.setCancelable(false);
        }
    }

    private void init(Context context, Class<?>... clazzs) {
        // The class count picks the reply type. For example, String.class alone gives
        // BaseBean<String>, and List.class plus User.class gives BaseBean<List<User>>. Any other
        // count leaves type null.
        switch (clazzs.length) {
            case 0:
                type = DEFAULT_TYPE;
                break;
            case 1:
                type = $Gson$Types.newParameterizedTypeWithOwner(null, BaseBean.class, clazzs[0]);
                break;
            case 2:
                type = $Gson$Types.newParameterizedTypeWithOwner(null, BaseBean.class,
                        $Gson$Types.newParameterizedTypeWithOwner(null, clazzs[0], clazzs[1]));
                break;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        NoticeUtils.mustToast(context, "没有可用网络连接！");
        Evnotec.i("传送文件取消了");
    }


    public abstract void postExecute(T t);

    @Override
    protected void onPreExecute() {
        // When no network is available, a toast is shown and the task is cancelled before the
        // upload work.
        if (!isOpenNetwork()) {
            NoticeUtils.mustToast(context, "没有可用网络连接！");
            cancel(true);
        }
    }

    @Override
    public Object thisDoInBackground(Void... params) {
        try {
            // Shows the dialog first. Both the normal path and the catch block send 0 afterwards,
            // so the dialog is closed either way.
            handler.obtainMessage(1).sendToTarget();
            Long start_time = System.currentTimeMillis();
            // This string only feeds the log. HttpUtil.upload gets the params map itself.
            String params_ = paramsBuilder();
            Evnotec.w("开始发送数据到->" + url + " 请求参数->" + params_);
            String data_ = new HttpUtil().upload(url, in, this.params);
            Evnotec.w("发送结束->" + url + " 请求参数->" + params_ + "发送用时 "
                    + (System.currentTimeMillis() - start_time));
            // A null reply from upload throws here, which ends in the catch block and the error
            // string.
            Evnotec.i("返回数据长度=" + data_.length() + "->" + data_);
            BaseBean data = (BaseBean) JSONUtils.getInstance()
                    .fromJson(data_, type);
            handler.obtainMessage(0).sendToTarget();
            return data;
        } catch (Exception e) {
            handler.obtainMessage(0).sendToTarget();
            e.printStackTrace();
            // Returned instead of a BaseBean, and onPostExecute detects it with instanceof.
            return "哎呦出错喽";
        }
    }

    @Override
    protected void onPostExecute(Object result_o) {
        if (!(result_o instanceof BaseBean)) {
            // The error text, or no reply that parses.
            NoticeUtils.mustToast(context, "哎呦出错喽");
            return;
        }
        BaseBean result = (BaseBean) result_o;
        // ErrorImpl sees the code of each parsed reply regardless of its value, and the reply is
        // still passed on afterwards.
        onError(result.getCode());
        // The whole BaseBean, code and data, is passed on, so T must be the BaseBean type built in
        // init, not its data type.
        postExecute((T) result);
    }

    /**
     * 根据BaseBean中的返回码，进行错误处理
     */
    public void onError(String code) {
        ErrorImpl.onError(context, code);
    }

    /**
     * Produces key=value pairs joined by '&' in sorted key order, with UTF-8 URL-encoded values.
     * For example, {name="a b", id=null} yields "id=&name=a+b".
     */
    private String paramsBuilder() {
        StringBuilder temp = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (temp.length() > 0) {
                temp.append("&");
            }
            try {
                // 先写key
                temp.append(e.getKey());
                temp.append("=");
                // 若value为空,就用空串代替,而不是“null”
                if (e.getValue() == null) {
                    temp.append("");
                    continue;
                }
                // Should encoding throw, "key=" is already in the builder, and the entry stays
                // with no value.
                temp.append(URLEncoder.encode(e.getValue().toString(), "UTF-8"));
            } catch (Exception et) {
                et.printStackTrace();
            }
        }
        return temp.toString();
    }


    /**
     * 添加一个额外的参数
     */
    public void addParam(String key, Object value) {
        // Putting a key again overwrites its value.
        params.put(key, value);
    }

    /**
     * 添加一组额外的参数
     */
    public void addParam(Map<String, Object> params) {
        // Null is ignored. Existing keys are overwritten by the incoming entries.
        if (params == null)
            return;
        this.params.putAll(params);
    }

    /**
     * 判断网络是否可用
     */
    public boolean isOpenNetwork() {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // No default network makes getActiveNetworkInfo return null, which is treated as no
        // network.
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }
}
