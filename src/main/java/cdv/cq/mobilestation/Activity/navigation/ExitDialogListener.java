/*
 * Dismisses the dialog, then finishes NavigationActivity. CancelDialogListener subclasses it, so
 * cancel has exactly this effect.
 */
package cdv.cq.mobilestation.Activity.navigation;

import android.content.DialogInterface;

// 退出：关闭应用
class ExitDialogListener implements DialogInterface.OnClickListener {

	final NavigationActivity activity;

	ExitDialogListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
