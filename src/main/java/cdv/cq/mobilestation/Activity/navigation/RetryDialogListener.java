/*
 * Retries the network check by calling the receiver's onReceive directly with a built
 * CONNECTIVITY_ACTION intent. The retry therefore runs the same code path as a real connectivity
 * broadcast. The dialog is dismissed first.
 */
package cdv.cq.mobilestation.Activity.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

// 确定：重新检查网络
class RetryDialogListener implements DialogInterface.OnClickListener {

	final NavigationActivity activity;

	RetryDialogListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		new NavigationActivity.ThisConnectionChangeReceiver(activity).onReceive(activity,
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
