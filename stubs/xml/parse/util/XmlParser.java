package xml.parse.util;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the XML parsing library the app was built with (no registry serves it): reads an
 * XML answer into a map of the root's attributes and each element's text, by element name; the
 * first element of a name wins. A text that is not XML gives an empty map.
 */
public class XmlParser {

	public static Map parse(String xml) {
		Map result = new HashMap();
		if (xml == null) {
			return result;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			NamedNodeMap attributes = root.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				result.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
			NodeList elements = root.getElementsByTagName("*");
			for (int i = 0; i < elements.getLength(); i++) {
				Node node = elements.item(i);
				if (!result.containsKey(node.getNodeName())) {
					result.put(node.getNodeName(), node.getTextContent());
				}
			}
		} catch (Exception e) {
			// not XML: nothing to read
		}
		return result;
	}
}
