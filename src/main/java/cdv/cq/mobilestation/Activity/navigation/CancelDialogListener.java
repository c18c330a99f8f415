/*
 * Inherits ExitDialogListener's click, which dismisses the dialog and finishes NavigationActivity.
 */
package cdv.cq.mobilestation.Activity.navigation;

// 取消：不再重试，同退出一样关闭应用
class CancelDialogListener extends ExitDialogListener {

	CancelDialogListener(NavigationActivity activity) {
		super(activity);
	}
}
