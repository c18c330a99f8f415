/*
 * Each switch change updates the static AppConfig flag for the running app and stores the value
 * for later launches.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.tools.AppConfig;
import cdv.cq.mobilestation.tools.PrefsUtil;
import cdv.cq.mobilestation.widget.MySlipSwitch;

/** Keeps each change of the push switch: AppConfig.isPushOn and the stored "on"/"off". */
class SettingSwitchListener implements MySlipSwitch.OnSwitchListener {

	private final SettingActivity activity;

	SettingSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitched(boolean isSwitchOn) {
		AppConfig.isPushOn = isSwitchOn;
		activity.switchValue = isSwitchOn ? "on" : "off";
		// The value is stored in the CDV_setting preferences under PUSH as the string "on" or
		// "off".
		PrefsUtil.putString(activity, "CDV_setting", "PUSH", activity.switchValue);
	}
}
