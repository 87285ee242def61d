/*
 * Downloads a file into a folder on external storage on a background thread, then opens it with
 * the package installer and ends the process. The worker thread reaches the UI only through a
 * main-looper Handler, where msg.arg1 is 1 for progress, 2 for success and 3 for failure. Progress
 * feeds the GNotifation notification and the optional listeners. getFile() must run before any
 * message arrives, because it creates the notification the handlers use. A reusable dialog shows
 * version text and forwards its two buttons to click listeners set by the caller.
 */
package evnotec.online.checkV;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import valdaTor.Evnotec;
import valdaTor.SetView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Map;

import evnotec.online.R;

/**
 * 网络请求一个文件，并返回给用户
 */
public class HttpGetFile {
	/**
	 * 一个对话框接口，控制用户的事件动作
	 */
	private Dialog mDialog;

	/**
	 * Caller-supplied actions run by the dialog's confirm and close buttons; either may be null,
	 * in which case the button only dismisses.
	 */
	private View.OnClickListener quxiazai;
	private View.OnClickListener cancle;

	private Context context;
	private String URL, FileName;
	/**
	 * Written by the download thread; the outcome is also acted on through the handler messages.
	 */
	private Boolean downloadSucceeded = false;
	private Handler handler;
	private GNotifation gnf;
	private onProgress monProgress;
	private downLoadListener mdownLoadListener;
	protected int PROGRESS_BAR_PRECISION = 0;
	/**
	 * Subfolder under the external storage root where the file is saved and later looked up.
	 */
	private String pathInDisk = "download";

	/**
	 * @param context
	 * @param URL
	 *            下载网址
	 * @param FileName
	 *            文件名字
	 */
	public HttpGetFile(Context context, String URL, String FileName) {
		this.context = context;
		this.URL = URL;
		this.FileName = FileName;
		// Bound to the main looper so the notification, toast and activity calls triggered by
		// worker messages run on the UI thread.
		handler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.arg1) {
				case 1:
					isLoading(msg);
					break;
				case 2:
					downloadSuccess();
					break;
				case 3:
					downloadFailed();
					break;
				}
			}
		};
	}

	/**
	 * 开始下载文件
	 */
	public void getFile() {

		// Created here, before the thread starts, because isLoading, downloadSuccess and
		// downloadFailed all call it; its time estimate also starts counting now.
		gnf = new GNotifation(context);
		String localPath = getSdCardDirectory() + "/" + pathInDisk + "/"
				+ FileName;

		// An existing file at the target path skips the network and goes straight to the install
		// step, without calling onBegin.
		if (checkExist(localPath)) {// 检查是否存在
			downloadSuccess();
			return;
		}
		if (mdownLoadListener != null) {// 提供使用者开始事件
			mdownLoadListener.onBegin();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs the static download with no extra headers; on success it has already posted
				// progress 100 and the success message itself, so only failure is posted here.
				downloadSucceeded = getFile(null, URL, localPath, handler);
				if (!downloadSucceeded) { // 反馈下载失败
					Message msg = new Message();
					msg.arg1 = 3;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * 当前下载进度 handler 传入
	 * 
	 * @param msg
	 */
	private void isLoading(Message msg) {

		// msg.obj arrives as a Double such as 37.6 or as the Integer 100; the "0" pattern rounds
		// to a whole number, so 37.6 becomes "38" and 100 stays "100", before being parsed as an
		// int.
		StringBuffer formatStr = new StringBuffer("0");
		DecimalFormat myformat = new DecimalFormat(formatStr.toString()); // 格式化类
		String percent = msg.obj.toString(); // 获得百分号之前的数字
		double a = Double.parseDouble(percent); // 百分号数据
		percent = myformat.format(a); // 格式化
		int percentInt = Integer.parseInt(percent); // 获得当前下载进度
		gnf.setNotify(percentInt);
		if (monProgress != null) {
			monProgress.onChange(percentInt);
		}

		if (mdownLoadListener != null) {
			mdownLoadListener.onLoading(percentInt);
		}

	}

	/**
	 * Opens the saved file with the package-archive MIME type, then ends the process with
	 * System.exit(0), so the app does no more work after startActivity.
	 */
	private void downloadSuccess() {
		gnf.cancleDownloadNotify();
		if (mdownLoadListener != null) {
			mdownLoadListener.terminate();
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String filePath = getSdCardDirectory() + "/" + pathInDisk + "/"
				+ FileName;
		File app = new File(filePath);
		Uri fileUri = getUriForFile(context, app);
		intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent); // 安装程序
		System.exit(0); // 关闭程序
	}

	private void downloadFailed() {
		gnf.cancleDownloadNotify();
		if (mdownLoadListener != null) {
			mdownLoadListener.terminate();
		}
		Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
	}

	private static Uri getUriForFile(Context context, File file) {
		if (context == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context.getApplicationContext(),
					"evnotec.online.camera", file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	/**
	 * 打开一个对话框，可以赋值事件动作
	 * 
	 * @param infm
	 *            版本信息
	 */
	public void showChooseImg(final VersionInformation infm) {
		// The dialog is built only on the first call; later calls just show it again, so the title
		// and message from the first infm stay.
		if (mDialog == null) {
			mDialog = new Dialog(context, R.style.MyDialog);
			mDialog.setContentView(R.layout.tpz_dialog_newversion);
			mDialog.setCanceledOnTouchOutside(false);
			View RootLayout = mDialog.findViewById(R.id.rootLayout);
			LinearLayout.LayoutParams RootParams = (LinearLayout.LayoutParams) RootLayout.getLayoutParams();
			float Ratio = 0.8541667f; // 比例
			int width = SetView.WindowsWidthMultiple(context, Ratio); // 获取宽度
			RootParams.width = width;// 设置宽度
			View closeButton = mDialog.findViewById(R.id.xmark);
			View submitButton = mDialog.findViewById(R.id.goResume);
			TextView newVersionTitle = (TextView) mDialog.findViewById(R.id.title);
			TextView newVersionDescription = (TextView) mDialog.findViewById(R.id.versionDescription);
			newVersionTitle.setText("建议安装新版本V"+infm.Data.NewVersion);
			newVersionDescription.setText(infm.Data.UpdateMsg);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Close dismisses first and then runs the cancel listener, while the confirm
					// button runs its listener before dismissing.
					mDialog.dismiss();
					if (cancle != null) {
						cancle.onClick(v);
					}
				}
			});
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (quxiazai != null) {
						quxiazai.onClick(v);
					}
					mDialog.dismiss();
				}
			});
		}
		mDialog.show();

	}

	/**
	 * 读取网络上的文件,如果中断则判定为文件未能弄完
	 * 
	 * @param header
	 *            请求头部信息
	 * @param httpUrl
	 *            从哪里获取
	 * @param savePath
	 *            保存到哪里
	 * @param handler
	 *            更新信息
	 * @return 成功返回true，失败返回false
	 */
	public static boolean getFile(Map<String, String> header, String httpUrl,
			String savePath, Handler handler) { // 下載前
		// Missing parent folders are created and an empty file is made up front; FileOutputStream
		// then truncates it when the response is 200.
		File file = new File(savePath); // 保存路徑
		if (!file.getParentFile().exists()) { // 父路徑不存在
			file.getParentFile().mkdirs(); // 新建
		}
		if (!file.exists()) { // 不存在
			try {
				file.createNewFile(); // 创建
			} catch (IOException e) { // 错误
				e.printStackTrace(); // 打印错误
			}
		}
		HttpURLConnection conn = null;
		BufferedInputStream is = null;
		FileOutputStream fos = null;
		try {
			URL aURL = new URL(httpUrl); // 聯網地址
			conn = (HttpURLConnection) aURL.openConnection(); // 聯網
			if (header != null && header.size() != 0) {// 加入頭部信息在請求中
				for (Map.Entry<String, String> entry : header.entrySet()) {
					conn.addRequestProperty(entry.getKey(), entry.getValue()); // 加入頭部信息
				}
			}
			conn.connect(); // 聯網
			double fileSize = conn.getContentLength(); // 獲取文件大小
			// An unknown Content-Length, returned as -1, throws here, and the catch deletes the
			// file and returns false, so only responses with a known size can succeed.
			if (fileSize <= 0) {
				throw new RuntimeException("无法获知文件大小 "); // 錯誤
			}
			double downSize = 0; // 下載大小為0

			int readCount = 0;
			byte[] bs = new byte[1024]; // 一个缓冲区
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 程序响应正常
				fos = new FileOutputStream(file);
				int len; // 缓冲区已经填充的数目
				is = new BufferedInputStream(conn.getInputStream());
				Evnotec.i("db download begin fileSize=" + fileSize);

				while ((len = is.read(bs)) != -1) { // 下載一部分
					// readCount runs 0 to 100 across reads, so a progress message goes out on
					// every 101st read, about once per 101 KB at most given the 1024-byte buffer;
					// the percent counts bytes before that chunk.
					if ((readCount) >= 100) { // 每读取100次反馈一次进度
						if (handler != null) {
							Message msg = new Message();
							msg.arg1 = 1;
							msg.obj = ((downSize / fileSize) * 100); // 傳輸百分比
							handler.sendMessage(msg);
						}
						readCount = 0;
					} else {
						readCount++;
					}
					downSize += len;
					fos.write(bs, 0, len);
				}
				System.out.println("db download complete " + len); // 下载完成
				fos.close();
				is.close();
				conn.disconnect();
				// Progress is sent as the Integer 100 before the success code, so the notification
				// and listeners see 100 before downloadSuccess runs.
				if (handler != null) { // 反馈进度100%
					Message msg = new Message();
					msg.arg1 = 1;
					msg.obj = 100;
					handler.sendMessage(msg);
				}
				if (handler != null) { // 反馈下载完成
					Message msg = new Message();
					msg.arg1 = 2;
					handler.sendMessage(msg);
				}
				return true;
			} else {
				// Any status other than 200 deletes the pre-created empty file, so a later
				// checkExist does not find it.
				file.delete();
				return false;
			}

		} catch (Exception e) {
			// Covers I/O errors, a malformed URL and the size check; the partial file is deleted,
			// and after finally closes the streams the method returns false.
			Evnotec.w(e + "");
			e.printStackTrace();
			file.delete();
		} finally {
			// Runs on every path, including after the success path has already closed these; a
			// second close on these streams does nothing.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return false;
	}

	/**
	 * 设置监听器
	 * 
	 * @param quxiazai
	 *            监听器
	 */
	public void setQuxiazai(View.OnClickListener quxiazai) {
		this.quxiazai = quxiazai;
	}

	/**
	 * 设置监听器
	 * 
	 * @param cancle
	 *            监听器
	 */
	public void setCancle(View.OnClickListener cancle) {
		this.cancle = cancle;
	}

	public interface onProgress {

		/**
		 * 当数值 变化
		 */
		public void onChange(int idx);

	}

	/**
	 * 一个版本信息
	 * 
	 */
	public static class VersionInformation {
		public String Code;
		/**
		 * Only Data.NewVersion and Data.UpdateMsg are read by this class, in showChooseImg.
		 */
		public Data Data;

		public static class Data {
			public String NewVersion;
			public boolean IsUpdate;
			public String MinVersion;
			public boolean ForceUpdate;// 是否强制升级
			public String AppDLUrl;// APP下载地址
			public String UpdateMsg;// 更新信息
		}
	}

	/**
	 * 开始执行
	 */
	public void goGet() {
		getFile();
	}

	/**
	 * 检查下载路径上是否有文件
	 * 
	 * @param savePath
	 *            指定路径
	 * @return true为存在
	 */
	private boolean checkExist(String savePath) {
		File ff = new File(savePath);
		if (ff.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public void onProgress(onProgress monProgress) {
		this.monProgress = monProgress;
	}

	/**
	 * 拿到辅助存储(SD卡)的路径
	 */
	public static String getSdCardDirectory() {
		File file = Environment.getExternalStorageDirectory();
		return file.getPath();
	}

	public downLoadListener getMdownLoadListener() {
		return mdownLoadListener;
	}

	public void setdownLoadListener(downLoadListener mdownLoadListener) {
		this.mdownLoadListener = mdownLoadListener;
	}

	
	
	/**
	 * onBegin runs before the download thread starts, onLoading gets each rounded percent on the
	 * UI thread, and terminate fires on success or failure, including when the file already
	 * existed.
	 */
	public interface downLoadListener {
		public void onBegin();
		public void onLoading(int now);
		public void terminate();	
	}
}
