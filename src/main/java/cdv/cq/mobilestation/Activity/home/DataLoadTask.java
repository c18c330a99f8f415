/*
 * Runs on a worker thread, parses the schedule reply into ScheduleGroup objects holding
 * ScheduleItem programs and posts them to dataHandler as SCHEDULE. Any failure posts ERROR.
 */
package cdv.cq.mobilestation.Activity.home;

import cdv.cq.mobilestation.model.ScheduleGroup;
import cdv.cq.mobilestation.model.ScheduleItem;
import cdv.cq.mobilestation.tools.ToastUtil2;

/** Fetches the programme list of the chosen day (extraParam: days before today, none for today). */
class DataLoadTask implements Runnable {
	final HomeActivity activity;

	DataLoadTask(HomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// With no day chosen the request asks for day 0; after day 3 is chosen in the popup it
		// asks for "schedule&day=3".
		String day = activity.extraParam == null ? "0" : activity.extraParam;
		try {
			String xml = activity.requestHelper.get(ToastUtil2.CMS + "schedule&day=" + day);
			activity.dataHandler.obtainMessage(DataHandler.SCHEDULE,
					activity.cacheHelper.parseGroups(xml, ScheduleGroup.class, ScheduleItem.class))
					.sendToTarget();
		} catch (Exception e) {
			activity.dataHandler.sendEmptyMessage(DataHandler.ERROR);
		}
	}
}
