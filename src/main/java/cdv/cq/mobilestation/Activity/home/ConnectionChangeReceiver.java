/*
 * When connectivity changes, starts the home activity's content loading the first time a network
 * is active. While isNetworkReady is still true, an active network leads to initAll and three
 * background tasks, then the flag is cleared so later broadcasts do nothing. With no active
 * network it only dismisses the loading indicator.
 */
package cdv.cq.mobilestation.Activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cdv.cq.mobilestation.tools.ToastUtil2;

/**
 * 网络状态改变时的监听
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    final HomeActivity homeActivity;

    public ConnectionChangeReceiver(HomeActivity activity) {
        super();
        homeActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (homeActivity.isNetworkReady) {
            if (activeNetInfo != null) {
                if (homeActivity.isNetworkReady) {
                    homeActivity.initAll();
                    new Thread(homeActivity.recordTaskRun).start();
                    new Thread(homeActivity.restartTask).start();
                    new Thread(homeActivity.vodTaskRun).start();
                    // Cleared only after initAll and the three task threads are started, so the
                    // startup runs once.
                    homeActivity.isNetworkReady = false;
                }
            } else {
                ToastUtil2.dismissLoading();
            }
        }
    }
}
