/*
 * The confirm button dismisses the dialog, opens HomeActivity and finishes NavigationActivity.
 * Finishing removes the guide screen from the back stack, so pressing back from home does not
 * return to it.
 */
package cdv.cq.mobilestation.Activity.navigation;

import android.content.DialogInterface;
import android.content.Intent;

import cdv.cq.mobilestation.Activity.home.HomeActivity;

// 确定：使用移动网络继续，进入首页
class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final NavigationActivity activity;

	ConfirmDialogListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
