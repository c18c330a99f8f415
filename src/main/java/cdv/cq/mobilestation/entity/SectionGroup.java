/*
 * A group with an id, a title and a raw items list that starts empty; CategoryGroup and
 * ScheduleGroup extend it.
 */
package cdv.cq.mobilestation.entity;

import java.util.ArrayList;

public class SectionGroup {
	public String id, title;
	public ArrayList items = new ArrayList();

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList getItems() {
		return items;
	}
}
