/*
 * Drives an in-app update. checkUpdate shows a prompt with the release notes; confirming it posts
 * a custom progress notification and starts a background thread that streams the APK into the
 * external download folder. That thread writes the progress field and messages a Handler, which
 * refreshes the same notification and, on completion, starts installation. Installation goes ahead
 * only when the archive's signer set equals the running app's. The static tag is shared by all
 * instances and records whether a download is idle, running or done, which gates further prompts.
 */
package android.pot.com.wukong.util;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.pot.com.wukong.R;
import android.pot.com.wukong.ui.StartupPageActivity;
import android.pot.com.wukong.widget.AlertDialog;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManagers {
	private Context mContext;

	/**
	 * Shared across instances: "1" means no update started yet or the last download failed, "3"
	 * means a download is running, "2" means it finished. checkUpdate prompts only in state "1", so
	 * the dialog shows once per process unless a download fails.
	 */
	public static String tag = "1";

	private String notes;

	private String urlapk;

	private String ver;

	private int len;

	private Dialog mDownloadDialog;

	private static final int DOWNLOAD = 1;

	private static final int DOWNLOAD_FINISH = 2;

	private static final int DOWNLOAD_FAILED = 3;

	private String mSavePath;

	/**
	 * Written by the download thread and read by the handler when it handles DOWNLOAD, so the
	 * notification shows the value at handling time, not at send time.
	 */
	private int progress;

	private boolean cancelUpdate = false;

	/**
	 * When true the prompt gets no dismiss button, and because it is not cancelable the only way
	 * out is to start the update.
	 */
	private boolean isforce;

	private static final String YOUR_CHANNEL_ID = "wukongtuan_1001";

	private static final String YOUR_CHANNEL_NAME = "wukongtuan";

	private OnInstallListener listener;

	public void setInstallListener(OnInstallListener listener) {
		this.listener = listener;
	}

	private NotificationManager manager;

	private Notification notif;

	/**
	 * Created with no Looper, so it binds to the thread that constructs this object. Notification
	 * updates and installation therefore run there, not on the download thread. Every update
	 * reuses notification id 0 and so replaces the same entry.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				notif.contentView.setTextViewText(R.id.content_view_text1,
						"正在下载(" + progress + "%)");
				notif.contentView.setProgressBar(R.id.content_view_progress,
						100, progress, false);
				manager.notify(0, notif);
				break;
			// 下载完毕
			case DOWNLOAD_FINISH:
				notif.contentView.setTextViewText(R.id.content_view_text1,
						"下载完成！");
				notif.contentView.setProgressBar(R.id.content_view_progress,
						100, 100, false);
				manager.notify(0, notif);
				tag = "2";
				// 安装文件
				checkVersion();
				break;
			// 下载失败
			case DOWNLOAD_FAILED:
				notif.contentView.setTextViewText(R.id.content_view_text1,
						"下载失败");
				manager.notify(0, notif);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Highest multiple of 5 for which a DOWNLOAD message has been sent; it throttles progress
	 * updates.
	 */
	int downloadCount = 0;

	public UpdateManagers(Context context, String url, String msg,
			boolean isforce) {
		this.mContext = context;
		this.urlapk = url;
		this.notes = msg;
		this.isforce = isforce;

	}

	/**
	 * Any instance sees a running or finished download through the static tag and skips the
	 * prompt.
	 */
	public void checkUpdate() {
		if (tag.equals("1")) {
			showNoticeDialog();
		}
	}

	private void showNoticeDialog() {
		AlertDialog dialog = new AlertDialog(mContext).builder()
				.setCancelable(false).setTitle("悟空团提示您").setMsg(notes)
				.setPositiveButton("立即更新", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(mContext, "后台更新中,请稍后...",
								Toast.LENGTH_LONG).show();
						tag = "3";
						showDownloadDialog();
					}
				});

		// The negative button's empty handler leaves tag at "1", so a later checkUpdate prompts
		// again.
		if (!isforce) {
			dialog.setNegativeButton("暂不更新", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}

		dialog.show();
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	public void CreateNotificationChannel(NotificationManager notificationManager) {
		NotificationChannel channel = new NotificationChannel(YOUR_CHANNEL_ID, YOUR_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
		notificationManager.createNotificationChannel(channel);

	}

	/**
	 * 显示下载进度通知并开始下载
	 */
	public void showDownloadDialog() {
		// Both branches must assign manager and notif before downloadApk starts the thread,
		// because the handler dereferences them on the first message. From API 26 a channel is
		// required, and creating it again with the same id on a later download is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			CreateNotificationChannel(manager);
			notif = new Notification.Builder(mContext, YOUR_CHANNEL_ID).build();
			notif.icon = R.drawable.logo;
			notif.tickerText = "更新通知";
			notif.contentView = new RemoteViews(mContext.getPackageName(), R.layout.z_pp);
			manager.notify(0, notif);

		} else {
			Intent intent = new Intent(mContext, StartupPageActivity.class);
			PendingIntent.getActivity(mContext, 0, intent, 0);
			manager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notif = new Notification();
			notif.icon = R.drawable.logo;
			notif.tickerText = "更新通知";
			notif.contentView = new RemoteViews(mContext.getPackageName(), R.layout.z_pp);
			manager.notify(0, notif);

		}
		downloadApk();

	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {

		new downloadApkThread().start();

	}

	private void checkVersion() {
		installApk();
	}

	/**
	 * 安装APK文件
	 */
	public void installApk() {
		// mSavePath is set by the download thread, so this reads the same file name that thread
		// wrote.
		File apkfile = new File(mSavePath, "yugoubao.apk");
		if (!apkfile.exists()) {
			return;
		}
		// A file whose signers differ is deleted, so a later call cannot install it.
		if (!hasSameSigner(apkfile)) {
			apkfile.delete();
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//兼容7.0
			Uri apkUri = FileProvider.getUriForFile(mContext, "android.pot.com.wukong.fileprovider", apkfile);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			install.setDataAndType(apkUri, "application/vnd.android.package-archive");
			StartupUtils.clearFirstStartUp(mContext);
			mContext.startActivity(install);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			StartupUtils.clearFirstStartUp(mContext);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Compares signer sets, so order and duplicates don't matter. An unparseable archive (null
	 * info), an archive with no signatures, or a missing installed package all give false.
	 */
	private boolean hasSameSigner(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Runs only when external storage is mounted; otherwise the thread ends without sending any
	 * message.
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否已挂载
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					URL url = new URL(urlapk);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, "yugoubao.apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					// Reads 1024-byte chunks, and progress is the share of the reported content
					// length read so far. For example, 51200 of 102400 bytes gives 50.
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						Log.i("progress", "progress===" + progress);
						Log.i("progress", "count===" + count + numread);
						// 更新进度
						if ((downloadCount == 0)
								|| (int) (progress - 5) > downloadCount) {
							downloadCount += 5;
							mHandler.sendEmptyMessage(DOWNLOAD);
						}
						// read returns -1 at end of stream; the finish message is sent before
						// breaking, so the handler can start installation while the streams are
						// closed here.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// Back to "1", so the next version check offers the update again.
				tag = "1";
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			}
		}
	}

	public interface OnInstallListener {
		void install();
	}
}
