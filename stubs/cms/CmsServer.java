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

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			Map<String, String> params = new HashMap<String, String>();
			readForm(uri.getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				readForm(new String(body, "UTF-8"), params);
			} else if (contentType != null && contentType.startsWith("multipart/form-data")) {
				readMultipart(body, params);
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
		case "/api/app/androidVersion":
			return androidVersion(params);
		case "/api/app/downPv":
			return downPv(params);
		case "sec":
			return xml(sec(params));
		case "login":
			return xml(login(params));
		case "sort":
			return xml(sort(params));
		case "pxSave":
			return xml(saveSort(params));
		case "pxSearch":
			return xml(listAnswer(lists.get("column"), params));
		case "detail":
			return xml(listAnswer(lists.get("search"), params));
		case "comment":
			return xml(comment(params));
		case "play":
			return xml(play(params));
		case "schedule":
			return xml(schedule(params));
		case "content":
			return xml(content(params.getOrDefault("id", "")));
		case "ad":
			return xml(listAnswer(filter(lists.get("ad"), "url", params.getOrDefault("url", "")), params));
		case "upload":
			return xml(upload(params));
		case "deleteVideo":
			return xml(deleteVideo(params));
		case "userUpload":
		case "finishUpload":
			return xml(uploads(action, params));
		case "loginCheck":
			return xml(params.getOrDefault("uid", "").matches("m\\d{11}") ? result("1", "", 0, "")
					: result("0", "用户未登录", 0, ""));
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

	/** Machine ids that reported a first install (api/app/downPv). */
	final List<String> installs = new ArrayList<String>();

	/** The last item of the androidVersion list for the asking client, as AbsObject JSON. */
	Answer androidVersion(Map<String, String> params) throws IOException {
		Element newest = null;
		for (Element item : lists.get("androidVersion")) {
			if (item.getAttribute("client").equals(params.get("client"))) {
				newest = item;
			}
		}
		return json(newest == null ? absObject("000002", "没有该客户端的版本", "null")
				: absObject("000001", "", json(newest)));
	}

	/** Records the machine id of a first install. */
	synchronized Answer downPv(Map<String, String> params) throws IOException {
		String id = params.get("machineId");
		if (id == null || id.isEmpty()) {
			return json(absObject("000002", "缺少机器码", "null"));
		}
		installs.add(id);
		return json(absObject("000001", "", "null"));
	}

	/** The later app's JSON answer: status (000001 is success), msg and data. */
	static String absObject(String status, String msg, String data) {
		return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
	}

	/** The code last issued to each phone (sec), and each member's saved column order (pxSave). */
	final Map<String, String> codes = new HashMap<String, String>(), sortOrders = new HashMap<String, String>();

	/** sec: a new 6-digit code for the phone, the one login then takes. */
	synchronized String sec(Map<String, String> params) {
		String phone = params.getOrDefault("phone", "");
		if (!phone.matches("\\d{11}")) {
			return result("0", "帐号必须为11位", 0, "");
		}
		String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
		codes.put(phone, code);
		return result("1", "验证码已发送至" + phone, 0, "<sec>" + code + "</sec>");
	}

	/** login: phone, password and the code sec issued to that phone give the member's uid and ipkey. */
	synchronized String login(Map<String, String> params) {
		String phone = params.getOrDefault("phone", ""), sec = params.getOrDefault("sec", "");
		if (params.getOrDefault("password", "").isEmpty()) {
			return result("0", "密码不能为空", 0, "");
		}
		if (sec.isEmpty() || !sec.equals(codes.get(phone))) {
			return result("0", "验证码错误，请先获取验证码", 0, "");
		}
		return result("1", "登录成功", 0, "<uid>m" + phone + "</uid><sec>" + sec + "</sec><ipkey>"
				+ escape("<ipkey><data>http://gd2.station.example</data></ipkey>") + "</ipkey>");
	}

	/** sort: the columns (list "column") for uid, its saved order first, paged by start and size. */
	synchronized String sort(Map<String, String> params) {
		List<Element> columns = new ArrayList<Element>();
		for (String id : sortOrders.getOrDefault(params.getOrDefault("uid", ""), "").split("\\|")) {
			Element column = find(lists.get("column"), id);
			if (column != null && !columns.contains(column)) {
				columns.add(column);
			}
		}
		for (Element column : lists.get("column")) {
			if (!columns.contains(column)) {
				columns.add(column);
			}
		}
		return listAnswer(columns, params);
	}

	/** pxSave: keeps sort (column ids joined by "|") as the order of uid's columns. */
	synchronized String saveSort(Map<String, String> params) {
		String uid = params.getOrDefault("uid", "");
		if (uid.isEmpty()) {
			return result("0", "请先登录", 0, "");
		}
		sortOrders.put(uid, params.getOrDefault("sort", ""));
		return result("1", "保存成功", 0, "");
	}

	/** The items whose attribute attr equals value. */
	static List<Element> filter(List<Element> items, String attr, String value) {
		List<Element> chosen = new ArrayList<Element>();
		for (Element item : items) {
			if (item.getAttribute(attr).equals(value)) {
				chosen.add(item);
			}
		}
		return chosen;
	}

	/** Uploads kept so far, for their ids. */
	int uploadCount;

	/** upload (multipart): keeps title, content, uid and the file's name and size in list userUpload. */
	synchronized String upload(Map<String, String> params) throws Exception {
		if (params.getOrDefault("uid", "").isEmpty() || !params.containsKey("fileName")) {
			return result("0", "请先登录并选择文件", 0, "");
		}
		Element item = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
				.createElement("item");
		item.setAttribute("id", "up" + ++uploadCount);
		for (String key : new String[] { "title", "content", "uid" }) {
			item.setAttribute(key, params.getOrDefault(key, ""));
		}
		item.setAttribute("name", params.get("fileName"));
		item.setAttribute("size", params.get("fileSize"));
		lists.get("userUpload").add(item);
		return result("1", "上传成功", 1, "");
	}

	/** deleteVideo: drops uid's uploads of that file name. */
	synchronized String deleteVideo(Map<String, String> params) {
		String uid = params.getOrDefault("uid", "");
		if (uid.isEmpty()) {
			return result("0", "请先登录", 0, "");
		}
		List<Element> uploads = lists.get("userUpload");
		uploads.removeAll(filter(filter(uploads, "uid", uid), "name", params.getOrDefault("name", "")));
		return result("1", "删除成功", 0, "");
	}

	/** userUpload: every member's uploads; finishUpload: those of uid. */
	synchronized String uploads(String action, Map<String, String> params) {
		String uid = params.getOrDefault("uid", "");
		if (action.equals("finishUpload") && uid.isEmpty()) {
			return result("0", "请先登录", 0, "");
		}
		List<Element> uploads = lists.get("userUpload");
		return listAnswer(action.equals("finishUpload") ? filter(uploads, "uid", uid) : uploads, params);
	}

	/** The fields of a multipart/form-data body into params; the file's part gives fileName and fileSize. */
	static void readMultipart(byte[] body, Map<String, String> params) throws IOException {
		String text = new String(body, "ISO-8859-1");
		int eol = text.indexOf("\r\n");
		if (eol < 0) {
			return;
		}
		for (String part : text.split(java.util.regex.Pattern.quote(text.substring(0, eol)))) {
			int head = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher name = java.util.regex.Pattern
					.compile("; name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
			if (head < 0 || !name.find() || name.start() > head) {
				continue;
			}
			String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
			if (name.group(3) != null) {
				params.put("fileName", new String(name.group(3).getBytes("ISO-8859-1"), "UTF-8"));
				params.put("fileSize", String.valueOf(value.length()));
			} else {
				params.put(name.group(1), new String(value.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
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

	/** With content: adds uid's comment on video id, newest first; else the comments on id, paged. */
	synchronized String comment(Map<String, String> params) {
		List<Element> all = lists.get("comment");
		String id = params.remove("id");
		if (!params.containsKey("content")) {
			List<Element> chosen = new ArrayList<Element>();
			for (Element item : all) {
				if (item.getAttribute("vid").equals(id)) {
					chosen.add(item);
				}
			}
			return listAnswer(chosen, params);
		}
		String uid = params.get("uid");
		if (id == null || uid == null || uid.isEmpty() || params.get("content").trim().isEmpty()) {
			return result("0", "评论失败", 0, "");
		}
		Element item = all.get(0).getOwnerDocument().createElement("item");
		item.setAttribute("vid", id);
		item.setAttribute("name", uid);
		item.setAttribute("title", params.get("content"));
		item.setAttribute("time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
		all.add(0, item);
		return result("1", "评论成功", 0, "");
	}

	/**
	 * play: the stream (url) and picture path (image) of the item whose name or id is name, from any
	 * list (its stream, else the link of a live, vod or mp3); type AD gives homead's. A vip item wants
	 * a login other than 0.
	 */
	String play(Map<String, String> params) {
		String type = params.getOrDefault("type", ""), name = params.getOrDefault("name", "");
		Element item = type.equals("AD") ? lists.get("homead").get(0) : null;
		for (List<Element> list : lists.values()) {
			item = item != null || name.isEmpty() ? item : named(list, name);
		}
		if (item == null) {
			return result("0", "没有找到该节目", 0, "");
		}
		if (item.getAttribute("vip").equals("1") && params.getOrDefault("login", "0").matches("0?")) {
			return result("0", "该节目为会员专享，请先登录", 0, "");
		}
		String url = item.hasAttribute("stream") ? item.getAttribute("stream")
				: type.matches("live|vod|mp3") ? item.getAttribute("link") : "";
		if (url.isEmpty()) {
			return result("0", "该内容暂不能播放", 0, "");
		}
		return result("1", "", 1, "<url>" + escape(url) + "</url><image>"
				+ escape(URI.create(item.getAttribute("image")).getPath()) + "</image>");
	}

	/**
	 * content: the item of that id in any list as an article, id, title (else name), time and body
	 * (its body, else its title as a paragraph); no id: every article (type article) of every list.
	 */
	String content(String id) {
		List<Element> found = new ArrayList<Element>();
		for (List<Element> list : lists.values()) {
			articles(list, id, found);
		}
		StringBuilder out = new StringBuilder();
		for (Element item : found) {
			String title = item.hasAttribute("title") ? item.getAttribute("title") : item.getAttribute("name");
			out.append("<item id=\"").append(escape(item.getAttribute("id"))).append("\" title=\"")
					.append(escape(title)).append("\" time=\"").append(escape(item.getAttribute("time")))
					.append("\" body=\"").append(escape(item.hasAttribute("body") ? item.getAttribute("body")
							: "<p>" + escape(title) + "</p>")).append("\"></item>");
		}
		return found.isEmpty() ? result("0", "没有找到该文章", 0, "") : result("1", "", found.size(), out.toString());
	}

	/** Adds to found the item of that id (the first one only), or with no id each article. */
	static void articles(List<Element> items, String id, List<Element> found) {
		for (Element item : items) {
			if (!id.isEmpty() && !found.isEmpty()) {
				return;
			}
			if (id.isEmpty() ? item.getAttribute("type").equals("article") : item.getAttribute("id").equals(id)) {
				found.add(item);
			}
			articles(children(item, "item"), id, found);
		}
	}

	static Element named(List<Element> items, String name) {
		for (Element item : items) {
			Element inner = named(children(item, "item"), name);
			if (item.getAttribute("name").equals(name) || item.getAttribute("id").equals(name)) {
				return item;
			} else if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/**
	 * schedule: the programmes (list schedule) of the day that is day (0..6) days before today, in one
	 * group titled with its date, currentTime the server's time as HHmm (2400 for a past day).
	 */
	String schedule(Map<String, String> params) {
		int day = number(params.get("day"), 0);
		if (day < 0 || day > 6) {
			return result("0", "只能查看近七天的节目单", 0, "");
		}
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		StringBuilder out = new StringBuilder("<item id=\"" + day + "\" title=\""
				+ now.minusDays(day).format(java.time.format.DateTimeFormatter.ofPattern("MM月dd日"))
				+ "\" currentTime=\"" + (day == 0 ? String.format("%02d%02d", now.getHour(), now.getMinute()) : "2400") + "\">");
		for (Element programme : lists.get("schedule")) {
			write(programme, out);
		}
		return result("1", "", 1, out.append("</item>").toString());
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
