/*
 * Shows and updates one progress notification, id 1992, for a download: the constructor posts it
 * at 0% with a waiting title, each setNotify call redraws the bar and a remaining-seconds
 * estimate, and cancleDownloadNotify removes it. Every update goes through the one builder, so the
 * icon, priority and click intent set once in initNotify carry into each later notify call. The
 * time estimate is measured from when the object was built.
 */
package evnotec.online.checkV;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import valdaTor.Evnotec;

import evnotec.online.R;

public class GNotifation {
	public NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	/**
	 * ET holds the last remaining-seconds estimate; it starts at 3600 and is kept whenever a new
	 * estimate cannot be computed.
	 */
	private Long lastTime = 0L, ET = 3600L;// 记录开始时间，以及预测时间
	private int lastpercent = 0;// 上次进度
	private Context context;

	public GNotifation(Context mContext) {
		this.context = mContext;
		// Recorded before the first notification, this is the start point from which setNotify
		// measures elapsed time.
		lastTime = System.currentTimeMillis();
		initService();
		initNotify(mContext);
		showProgressNotify();// 显示最初进度0%
	}

	/**
	 * 初始化系统服务
	 */
	private void initService() {
		mNotificationManager = (NotificationManager) this.context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
	}

	public void clearNotify(int notifyId) {
		mNotificationManager.cancel(notifyId);
	}

	public void clearAllNotify() {
		mNotificationManager.cancelAll();
	}

	/**
	 * Wraps an empty Intent with request code 1, so tapping the notification opens nothing
	 * specific; flags go straight to PendingIntent.getActivity.
	 */
	public PendingIntent getDefalutIntent(int flags) {
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
				new Intent(), flags);
		return pendingIntent;
	}

	private void initNotify(Context mContext) {
		mBuilder = new NotificationCompat.Builder(mContext);
		mBuilder.setWhen(System.currentTimeMillis())// 设置该通知发生的时间
				.setContentIntent(getDefalutIntent(0))
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)// 设置该通知优先级
				.setOngoing(false)
				.setSmallIcon(R.drawable.ic_launcher);// 设置通知小ICON
	}

	/**
	 * 下载进度通知
	 */
	public void showProgressNotify() {

		mBuilder.setContentTitle("等待下载")// 设置通知标题
				.setContentText("进度:");// 设置通知内容
		mBuilder.setProgress(100, 0, false);// 设置带进度条的通知
		mNotificationManager.notify(1992, mBuilder.build());
	}

	public void setNotify(int percent) {
		mBuilder.setProgress(100, percent, false);// 设置带进度条的通知
		// Because lastpercent is 0 here, the estimate below is remaining percent times elapsed
		// time divided by percent done, e.g. 25% after 40000 ms gives 75*40000/25/1000 = 120,
		// shown as 121.
		lastpercent = 0;
		long remainingPercent = 100 - percent;
		// At percent 0 the long division throws ArithmeticException, which is caught, so the
		// previous ET value is displayed.
		try {
			// 按已用时间估算剩余秒数
			ET = remainingPercent * (System.currentTimeMillis() - lastTime)
					/ (percent - lastpercent) / 1000L;

			String toZhuang = "进度:" + percent + "%" + "预计时间" + (ET + 1L);
			Evnotec.w(toZhuang);

		} catch (Exception e) {
			e.printStackTrace();
		}
		mBuilder.setContentTitle("正在下载")// 设置通知标题
				.setContentText(
						"进度:" + percent + "% 预计 " + (ET + 1L) + " 秒后完成");// 设置通知内容
		mNotificationManager.notify(1992, mBuilder.build());

	}

	/**
	 * 取消下载的状态栏通知
	 */
	public void cancleDownloadNotify() {
		clearNotify(1992);
	}

}
