package cms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the station's servers (cms, gd1, upload, media, stream, svc, ...): one HTTP server
 * that the app reaches through Java's http.proxyHost/http.proxyPort, so every request arrives here
 * with its absolute address. It routes by the r=mobile/... query (else by path), serves the lists of
 * data.xml beside it with paging and search, keeps what the app writes in memory, and makes the
 * pictures and files it is asked for. README.md beside it lists every endpoint.
 */
public class CmsServer {

	/** The lists of data.xml by name; each item an element whose attributes are its fields. */
	final Map<String, List<Element>> lists = new LinkedHashMap<String, List<Element>>();
	private final HttpServer server;

	public CmsServer(int port) throws Exception {
		Element data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(System.getProperty("cms.data", "stubs/cms/data.xml"))).getDocumentElement();
		for (Element list : children(data, "list")) {
			lists.put(list.getAttribute("name"), children(list, "item"));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
	}

	/** Starts the stand-in on port of this machine. */
	public static CmsServer start(int port) throws Exception {
		CmsServer cms = new CmsServer(port);
		cms.server.start();
		return cms;
	}

	/** Starts the stand-in once in this JVM, on its http.proxyPort; later calls find it serving. */
	public static synchronized void ensureStarted() throws Exception {
		if (System.getProperty("cms.started") == null) {
			start(Integer.getInteger("http.proxyPort"));
			System.setProperty("cms.started", "1");
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			Map<String, String> params = new HashMap<String, String>();
			readForm(uri.getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				readForm(new String(body, "UTF-8"), params);
			}
			String action = params.containsKey("r") ? params.get("r").replaceFirst("^mobile/", "")
					: uri.getPath();
			Answer answer = route(action, params, body, uri);
			exchange.getResponseHeaders().set("Content-Type", answer.type);
			exchange.sendResponseHeaders(answer.code, answer.body.length == 0 ? -1 : answer.body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer.body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}

	/** What each request gets: the stateful actions first, then the lists, then made pictures and files. */
	Answer route(String action, Map<String, String> params, byte[] body, URI uri) throws Exception {
		switch (action) {
		default:
			break;
		}
		if (lists.containsKey(action)) {
			return xml(listAnswer(lists.get(action), params));
		}
		String path = uri.getPath().toLowerCase();
		if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif")) {
			return new Answer(200, "image/png", picture(path));
		}
		if (path.matches(".*\\.(mp4|mp3|apk|flv|3gp)$")) {
			return new Answer(200, "application/octet-stream", file(path));
		}
		return new Answer(404, "text/plain", new byte[0]);
	}

	/**
	 * The items of a list as the app asks for them: pid picks the entries of the item of that id,
	 * id picks one item, keyword keeps the items whose title or name holds it; start and size page
	 * what is left, and total tells how many there were before paging.
	 */
	String listAnswer(List<Element> items, Map<String, String> params) {
		if (params.containsKey("pid")) {
			Element parent = find(items, params.get("pid"));
			items = parent == null ? new ArrayList<Element>() : children(parent, "item");
		}
		List<Element> chosen = new ArrayList<Element>();
		for (Element item : items) {
			String keyword = params.get("keyword");
			if (params.containsKey("id") && !item.getAttribute("id").equals(params.get("id"))) {
				continue;
			}
			if (keyword != null && !(item.getAttribute("title").contains(keyword)
					|| item.getAttribute("name").contains(keyword))) {
				continue;
			}
			chosen.add(item);
		}
		int start = Math.min(number(params.get("start"), 0), chosen.size());
		int size = number(params.get("size"), chosen.size());
		StringBuilder out = new StringBuilder();
		for (Element item : chosen.subList(start, Math.min(chosen.size(), start + size))) {
			write(item, out);
		}
		return result("1", "", chosen.size(), out.toString());
	}

	/** The first item of that id in items or among their entries. */
	static Element find(List<Element> items, String id) {
		for (Element item : items) {
			if (item.getAttribute("id").equals(id)) {
				return item;
			}
			Element inner = find(children(item, "item"), id);
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	static String result(String status, String msg, int total, String items) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result status=\"" + status + "\" msg=\""
				+ escape(msg) + "\" total=\"" + total + "\">" + items + "</result>";
	}

	/** An item with its attributes and its entries, as XML. */
	static void write(Element item, StringBuilder out) {
		out.append("<item");
		NamedNodeMap attributes = item.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			out.append(' ').append(attributes.item(i).getNodeName()).append("=\"")
					.append(escape(attributes.item(i).getNodeValue())).append('"');
		}
		out.append('>');
		for (Element entry : children(item, "item")) {
			write(entry, out);
		}
		out.append("</item>");
	}

	/** The fields of item as a JSON object of strings. */
	static String json(Element item) {
		StringBuilder out = new StringBuilder("{");
		NamedNodeMap attributes = item.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			out.append(i > 0 ? "," : "").append('"').append(attributes.item(i).getNodeName())
					.append("\":\"").append(attributes.item(i).getNodeValue().replace("\\", "\\\\")
							.replace("\"", "\\\"")).append('"');
		}
		return out.append('}').toString();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && node.getNodeName().equals(name)) {
				list.add((Element) node);
			}
		}
		return list;
	}

	/** A small picture of one colour, the colour taken from its address. */
	static byte[] picture(String path) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A file's bytes: 64 KiB made from its address, the same on every request. */
	static byte[] file(String path) {
		byte[] bytes = new byte[64 * 1024];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (path.charAt(i % path.length()) + i);
		}
		return bytes;
	}

	static Answer xml(String text) throws IOException {
		return new Answer(200, "text/xml; charset=UTF-8", text.getBytes("UTF-8"));
	}

	static Answer json(String text) throws IOException {
		return new Answer(200, "application/json; charset=UTF-8", text.getBytes("UTF-8"));
	}

	static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	static void readForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static class Answer {
		final int code;
		final String type;
		final byte[] body;

		Answer(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}
}
