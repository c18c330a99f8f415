/*
 * Parses answer text with the DOM parser, walks the root's direct item children and builds objects
 * by reflection. parseList makes one object per top item. parseGroups also adds each group's
 * nested items to its items field. Text that isn't XML gives an empty list, not an error.
 */
package cdv.cq.mobilestation.tools;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import xml.parse.util.XmlParser;

/**
 * Reads the station's XML answers into the app's entity, model and bean classes. An answer is
 * {@code <result status=".." msg=".." total="..">} holding one {@code <item>} per entry, its fields
 * as attributes, a group's entries as nested items (stubs/cms/README.md).
 */
public class ArticleHelper {

	/** The answer's root element, or null when the text is not XML. */
	public Element parse(String xml) {
		try {
			// The text is encoded as UTF-8 bytes before parsing; a null string fails here too and
			// gives null.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
		} catch (Exception e) {
			return null;
		}
	}

	/** "1" when the server did what was asked, as the answer's status attribute says. */
	public boolean isSuccess(String xml) {
		// Reads status through XmlParser rather than parse; a missing status counts as failure.
		return "1".equals(XmlParser.parse(xml).get("status"));
	}

	/** The items directly under parent. */
	public List<Element> items(Element parent) {
		List<Element> list = new ArrayList<Element>();
		if (parent == null) {
			return list;
		}
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Only direct children named item count: text nodes and deeper items are skipped,
			// which lets parseGroups read nested items on their own.
			if (node instanceof Element && "item".equals(node.getNodeName())) {
				list.add((Element) node);
			}
		}
		return list;
	}

	/** One entity per item of the answer, each public String field set from its attribute. */
	public <T> ArrayList<T> parseList(String xml, Class<T> type) {
		ArrayList<T> list = new ArrayList<T>();
		for (Element item : items(parse(xml))) {
			list.add(fill(item, type));
		}
		return list;
	}

	/** Builds type from item: each public String field takes the attribute of its name, if any. */
	private <T> T fill(Element item, Class<T> type) {
		try {
			// newInstance needs a public no-argument constructor; a failure here or in set becomes
			// an IllegalArgumentException naming the type.
			T entity = type.newInstance();
			// getFields also returns inherited public fields, so ScheduleItem gets ArticleItem's
			// fields as well as startTime. A field whose attribute is missing keeps its default.
			for (Field field : type.getFields()) {
				if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())
						&& item.hasAttribute(field.getName())) {
					field.set(entity, item.getAttribute(field.getName()));
				}
			}
			return entity;
		} catch (Exception e) {
			throw new IllegalArgumentException(type.getName(), e);
		}
	}

	/** One group per top item, each with its nested items in the group's public items list. */
	public <G> ArrayList<G> parseGroups(String xml, Class<G> groupType, Class<?> itemType) {
		ArrayList<G> groups = new ArrayList<G>();
		try {
			// A group type with no public items field throws here, and that becomes an
			// IllegalArgumentException.
			Field itemsField = groupType.getField("items");
			// For example, <item id="1"><item title="A"/></item> gives one group with id 1 that
			// holds one entry titled A.
			for (Element groupItem : items(parse(xml))) {
				G group = fill(groupItem, groupType);
				List entries = (List) itemsField.get(group);
				for (Element item : items(groupItem)) {
					entries.add(fill(item, itemType));
				}
				groups.add(group);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(groupType.getName(), e);
		}
		return groups;
	}
}
