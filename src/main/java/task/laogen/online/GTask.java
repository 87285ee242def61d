package task.laogen.online;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Base of the background tasks. thisDoInBackground runs on a worker thread; onPreExecute runs on
 * the calling thread before it, onPostExecute or onCancelled on the main thread after it.
 * parallel() runs the task on the shared thread pool, execute() queues it behind the other
 * serial tasks.
 */
public abstract class GTask extends AsyncTask<Void, Void, Object> {
    private WeakReference<Context> contextWeakReference;

    public GTask(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    protected final Object doInBackground(Void... voids) {
        return thisDoInBackground(voids);
    }

    public abstract Object thisDoInBackground(Void... voids);

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Object result) {
    }

    @Override
    protected void onCancelled() {
    }

    /**
     * Called by the request tasks when a request can't be sent or its answer is an error.
     */
    protected void onErrorExecute() {
    }

    public void parallel() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Context getContext() {
        return contextWeakReference.get();
    }
}
