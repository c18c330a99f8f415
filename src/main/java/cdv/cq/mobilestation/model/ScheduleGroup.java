/*
 * A day's schedule group that carries the server time next to its programmes.
 */
package cdv.cq.mobilestation.model;

import cdv.cq.mobilestation.entity.SectionGroup;

import java.util.ArrayList;

/**
 * One day's programme list of the TV page: its programmes (ScheduleItem) in items, and the server's
 * current time as an HHmm number string, by which the playing programme is found.
 */
public class ScheduleGroup extends SectionGroup {
	public String currentTime;

	public String getCurrentTime() {
		return currentTime;
	}

	/**
	 * Returns the same inherited items list, not a copy.
	 */
	public ArrayList getPrograms() {
		return items;
	}
}
