package cdv.cq.mobilestation.Activity.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cdv.cq.mobilestation.R;
import cdv.cq.mobilestation.update.VersionChecker;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.tools.ToastUtil2;

import java.io.IOException;

// 连接状态监听
public class NavigationActivity$ThisConnectionChangeReceiver extends BroadcastReceiver {

	final NavigationActivity activity;

	public NavigationActivity$ThisConnectionChangeReceiver(NavigationActivity navigationActivity) {
		activity = navigationActivity;
	}


	/**
	 * 监听状态变化
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取网络可用状态
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// 网络可用
		if (null != networkInfo) {
			int networkType = networkInfo.getType();
			// 提示3G状态
			if(ConnectivityManager.TYPE_MOBILE == networkType){
				activity.showExitDialog(PrefsUtil.getResString(activity,R.string.Net_statu_3g));
			} else if(ConnectivityManager.TYPE_WIFI==networkType){
				VersionChecker versionChecker = new VersionChecker(activity);
				try {
					versionChecker.check();
				} catch (IOException e) {
					ToastUtil2.show(activity,PrefsUtil.getResString(activity, R.string.Version_detection_fail));
				}
			}
		} else {
			activity.showRetryDialog(PrefsUtil.getResString(activity,R.string.Net_not_load));
		}
	}
}
