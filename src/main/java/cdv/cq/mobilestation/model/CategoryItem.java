package cdv.cq.mobilestation.model;

import cdv.cq.mobilestation.entity.ArticleItem;

/** An entry of a column: the article reader reads the same objects as ArticleItem. */
public class CategoryItem extends ArticleItem {
}
