package cdv.cq.mobilestation.model;

import cdv.cq.mobilestation.entity.SectionGroup;

/** A column of the TV page: the article reader reads the same objects as SectionGroup. */
public class CategoryGroup extends SectionGroup {
}
