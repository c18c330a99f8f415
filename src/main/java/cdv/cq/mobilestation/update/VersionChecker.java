/*
 * check runs this object as a thread, whose run fetches the version list into answer or error, and
 * waits for it with join before reading either. It then parses the answer, takes the first item as
 * the latest release and compares its code with the installed versionCode. A newer code opens a
 * dialog whose buttons come back to onClick; otherwise, and on "以后再说", the activity is replaced by
 * HomeActivity.
 */
package cdv.cq.mobilestation.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.w3c.dom.Element;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;

import cdv.cq.mobilestation.Activity.home.HomeActivity;
import cdv.cq.mobilestation.service.DownloadService;
import cdv.cq.mobilestation.tools.ArticleHelper;
import cdv.cq.mobilestation.tools.NetworkHelper;
import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * 版本检测：向服务器查询本应用的最新版本，比本机新时提示更新（DownloadService 下载并安装），
 * 否则进入首页。在界面线程调用 check()，查询在子线程完成。
 */
public class VersionChecker implements Runnable, DialogInterface.OnClickListener {

	private final Activity activity;
	/**
	 * Written only by run and read by check after join, which makes the write visible.
	 */
	private String answer;
	private IOException error;
	private String apkUrl;

	public VersionChecker(Activity activity) {
		this.activity = activity;
	}

	/** 查询失败（网络或应答不可读）时抛出 IOException */
	public void check() throws IOException {
		Thread thread = new Thread(this);
		thread.start();
		try {
			// Blocks the calling thread until run has ended, so answer and error are final from
			// here on.
			thread.join();
		} catch (InterruptedException e) {
			// An interrupt while waiting surfaces as an IOException subtype, keeping check's
			// single throws clause.
			throw new InterruptedIOException();
		}
		if (error != null) {
			throw error;
		}
		List<Element> items = new ArticleHelper().items(new ArticleHelper().parse(answer));
		if (items.isEmpty()) {
			throw new IOException("no version");
		}
		// The first item is taken as the latest, so the server's order decides.
		Element latest = items.get(0);
		PackageInfo own;
		try {
			own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IOException(e);
		}
		int code;
		try {
			// A code of "12" against an installed 11 offers the update, while "11" or lower goes
			// home; a missing attribute reads as "" and, like any non-number, fails as
			// IOException.
			code = Integer.parseInt(latest.getAttribute("code"));
		} catch (NumberFormatException e) {
			throw new IOException(e);
		}
		if (code > own.versionCode) {
			apkUrl = latest.getAttribute("url");
			// Not cancelable, so the dialog closes only through one of its two buttons, both
			// handled by onClick.
			new AlertDialog.Builder(activity).setTitle("版本更新")
					.setMessage("发现新版本" + latest.getAttribute("name") + "（当前版本" + own.versionName
							+ "），是否更新？")
					.setPositiveButton("更新", this).setNegativeButton("以后再说", this)
					.setCancelable(false).create().show();
		} else {
			goHome();
		}
	}

	@Override
	public void run() {
		try {
			answer = new NetworkHelper().get(ToastUtil2.CMS + "appversion&id=" + activity.getPackageName());
		} catch (IOException e) {
			error = e;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The update path leaves this activity open; only the other button goes home.
			activity.startService(new Intent(activity, DownloadService.class).putExtra("url", apkUrl));
		} else {
			goHome();
		}
	}

	private void goHome() {
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
