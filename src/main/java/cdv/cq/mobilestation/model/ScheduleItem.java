/*
 * Adds startTime to CategoryItem's fields; since getFields includes inherited public fields, the
 * parser fills all of them.
 */
package cdv.cq.mobilestation.model;

/** A programme of the day: its title and its start as an HHmm number string, e.g. "0930". */
public class ScheduleItem extends CategoryItem {
	public String startTime;

	public String getStartTime() {
		return startTime;
	}
}
