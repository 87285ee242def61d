/*
 * Base for background requests. excute queues this Runnable on ThreadPool, and run calls
 * doInBackGround unless the task was cancelled or the context is gone. Subclasses report back
 * through the handler, which dispatches to the empty hook methods. setWeakReference must be called
 * before run or getContext, since the reference starts null.
 */
package http.evnotec.online;

import android.content.Context;
import android.os.Handler;

import valdaTor.Evnotec;

import java.lang.ref.WeakReference;

import evnotec.online.handler.ThreadPool;

public class GTaskUtil implements Runnable {
    private WeakReference<Context> contextReference;
    private boolean cancle;
    private boolean showDialog;
    // 1: 请求成功, 2/3: 请求出错, -1: 取消
    protected Handler handler = new Handler(message -> {
        if (cancle) {
            onExecuteCancle();
            return false;
        }
        if (getContext() == null) {
            Evnotec.e("connect cancle at method doInBackGround() because lost context");
            return false;
        }
        switch (message.what) {
            case 2:
                onErrorExecute();
                break;
            case 1:
                Object result = message.obj;
                onPostExecute(result);
            // Code 1 falls through into -1, which only breaks.
            case -1:

                break;
            case 3:
                onErrorExecute();
                break;
            default:
                break;
        }
        return false;
    });

    public void excute() {
        ThreadPool.post(this);
    }

    void setWeakReference(WeakReference<Context> context) {
        contextReference = context;
    }

    protected Context getContext() {
        return contextReference.get();
    }

    public void cancle() {
        // The flag stops run if it has not started yet. The -1 message makes the handler call
        // onExecuteCancle.
        cancle = true;
        handler.obtainMessage(-1).sendToTarget();
    }

    @Override
    public void run() {
        if (cancle || contextReference.get() == null) {
            return;
        } else {
            doInBackGround();
        }
    }

    protected void doInBackGround() {

    }

    protected void onErrorExecute() {

    }

    protected void onExecuteCancle() {

    }

    protected void onPostExecute(Object result_o) {

    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

}
