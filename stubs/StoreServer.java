/*
 * Stand-in for the app store's server (http://203.0.113.10:8080/mobicents, its icons, screen
 * images and downloads), which can't be had. It is written from what the app sends and parses,
 * keeps its users, sessions and downloads in memory, and serves the catalog in stubs/catalog.txt.
 * It listens on 127.0.0.1 only; the app reaches it through the JVM's http.proxyHost/proxyPort
 * setting, so every host's url lands here and is routed by path.
 *
 * Start: java stubs/StoreServer.java <port> [server version, 2.2.1 unless given]
 */

package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StoreServer {

	static final String OK = "0000", BAD_LOGIN = "0001", NO_SESSION = "0002", NO_DETAILS = "0008",
			USER_EXISTS = "0010", NOT_FOUND = "0017", INVALID_OP = "0012";
	static final int PAGE_SIZE = 10, SCREENSHOTS = 3;

	final String version;
	final Map<String, String[]> classes = new LinkedHashMap<>();
	final Map<String, String[]> categories = new LinkedHashMap<>();
	/** id -> app line of the catalog; [7] is the version a download gets. */
	public final Map<String, String[]> apps = new LinkedHashMap<>();

	/** user -> password. */
	public final Map<String, String> passwords = Collections.synchronizedMap(new HashMap<>());
	final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
	/** user -> (app id -> version downloaded). */
	public final Map<String, Map<String, String>> downloads = Collections.synchronizedMap(new HashMap<>());
	/** Each request as "op" (or the path of a GET), in the order it came. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<>());
	/** The mails the server would send, as "to: text". */
	public final List<String> mails = Collections.synchronizedList(new ArrayList<>());

	private final SecureRandom random = new SecureRandom();
	private HttpServer server;

	public StoreServer(String version) throws IOException {
		this.version = version;
		for (String line : Files.readAllLines(catalogFile(), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", -1);
			Map<String, String[]> table = "class".equals(f[0]) ? classes : "category".equals(f[0]) ? categories : apps;
			table.put(f[1], f);
		}
	}

	private static Path catalogFile() {
		Path here = Paths.get("stubs", "catalog.txt");
		return Files.exists(here) ? here : Paths.get("catalog.txt");
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StoreServer stub = new StoreServer(args.length > 1 ? args[1] : "2.2.1");
		stub.start(Integer.parseInt(args[0]));
		System.out.println("store stand-in on 127.0.0.1:" + args[0]);
	}

	// ---------------------------------------------------------------------------------- routing

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String base = "http://" + ex.getRequestHeaders().getFirst("Host");
			if (path.startsWith("/mobicents")) {
				Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				String op = form.getOrDefault("op", "");
				log.add(op);
				reply(ex, "text/plain", operation(op, form, session(ex), base));
			} else if (path.startsWith("/icons/") || path.startsWith("/screens/")) {
				log.add(path);
				reply(ex, "image/png", png(path, 48, 48));
			} else if (path.startsWith("/download/") && path.endsWith(".apk")) {
				log.add(path);
				String id = path.substring("/download/".length(), path.length() - 4);
				String user = sessions.get(session(ex));
				if (user != null && apps.containsKey(id)) downloads.computeIfAbsent(user, u -> new LinkedHashMap<>()).put(id, apps.get(id)[7]);
				reply(ex, "application/vnd.android.package-archive", apk(id));
			} else {
				ex.sendResponseHeaders(404, -1);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private static void reply(HttpExchange ex, String type, Object body) throws IOException {
		byte[] bytes = body instanceof byte[] ? (byte[]) body : ((String) body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) for (String part : cookie.split(";")) {
			String p = part.trim();
			if (p.startsWith("JSESSIONID=")) return p.substring("JSESSIONID=".length());
		}
		return null;
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/** A reply's head: [0] detail, [1] code, [2] message (empty: the app looks it up by code). */
	private static String status(String op, String code) {
		return op + "|" + code + "|";
	}

	private Object operation(String op, Map<String, String> f, String sid, String base) {
		String u = f.get("u"), p = f.get("p");
		switch (op) {
		case "register":
			if (u == null || p == null || passwords.containsKey(u)) return status(op, USER_EXISTS) + "|";
			passwords.put(u, p);
			return status(op, OK) + "|ro";
		case "authenticate":
			if (u == null || p == null || !p.equals(passwords.get(u))) return status(op, BAD_LOGIN) + "|";
			String newSession = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			sessions.put(newSession, u);
			return status(op, OK) + newSession + "|" + version;
		case "chpasswd":
			if (u == null || p == null || f.get("p_new") == null || !p.equals(passwords.get(u))) return status(op, BAD_LOGIN) + "|";
			passwords.put(u, f.get("p_new"));
			return status(op, OK) + "|";
		case "newpasswd":
			if (u == null || !passwords.containsKey(u)) return status(op, NOT_FOUND) + "|";
			String fresh = Long.toString(random.nextInt(Integer.MAX_VALUE), 36);
			passwords.put(u, fresh);
			mails.add(u + ": your new password is " + fresh);
			System.out.println("mail to " + u + ": new password " + fresh);
			return status(op, OK) + "|";
		default:
		}
		String user = sid == null ? null : sessions.get(sid);
		if (user == null) return status(op, NO_SESSION) + "|";
		switch (op) {
		case "catlist": return status(op, OK) + "|" + categoriesXml(base);
		case "dynmod": return status(op, OK) + "|" + modulesXml(base);
		case "applist": return appList(op, filter(f.get("cat_id"), "y".equals(f.get("featured"))), f, null, base);
		case "appsearch": return appList(op, search(f.get("key")), f, null, base);
		case "myapps": return appList(op, mine(user), f, downloads.get(user), base);
		case "details": return details(op, f.get("app_id"), base);
		case "images": return images(op, f.get("app_id"), base);
		default: return status(op, INVALID_OP) + "|";
		}
	}

	// ---------------------------------------------------------------------------------- catalog

	private String categoriesXml(String base) {
		StringBuilder xml = new StringBuilder("<categories name=\"store\">\n");
		for (String[] c : classes.values()) if (c[3].isEmpty()) classXml(xml, c, base);
		return xml.append("</categories>").toString();
	}

	private void classXml(StringBuilder xml, String[] c, String base) {
		xml.append("<categoryClass id=\"").append(c[1]).append("\" name=\"").append(c[2])
				.append("\" icon_url=\"").append(base).append("/icons/class-").append(c[1]).append(".png\" default=\"").append(c[4]).append("\">\n");
		for (String[] cat : categories.values()) if (cat[3].equals(c[1])) {
			xml.append("<category id=\"").append(cat[1]).append("\" name=\"").append(cat[2]).append("\" icon_url=\"")
					.append(base).append("/icons/cat-").append(cat[1]).append(".png\" default=\"").append(cat[4]).append("\"/>\n");
		}
		for (String[] sub : classes.values()) if (sub[3].equals(c[1])) classXml(xml, sub, base);
		xml.append("</categoryClass>\n");
	}

	private static String modulesXml(String base) {
		return "<hasModules id=\"1\" name=\"store\" version=\"2.2.1\">\n"
				+ screenXml("SplashScreen", base + "/screens/splash.png")
				+ screenXml("MainScreen", base + "/screens/main.png")
				+ "</hasModules>";
	}

	private static String screenXml(String name, String image) {
		return "<hasScreens name=\"" + name + "\" type=\"screen\">\n<hasContents name=\"background\" url=\"" + image
				+ "\">\n<hasProperties key=\"image\" value=\"" + image + "\"/>\n</hasContents>\n</hasScreens>\n";
	}

	/**
	 * A category class takes its sub-categories. An id that names no class or category takes the
	 * default one, as the app picks it; with no default, all apps.
	 */
	private List<String[]> filter(String catId, boolean featured) {
		List<String> ids = new ArrayList<>();
		if (!categories.containsKey(catId) && !classes.containsKey(catId)) catId = defaultId("");
		if (categories.containsKey(catId)) ids.add(catId);
		else if (classes.containsKey(catId)) collect(catId, ids);
		List<String[]> result = new ArrayList<>();
		for (String[] a : apps.values()) {
			if ((ids.isEmpty() || ids.contains(a[8])) && (!featured || "y".equals(a[9]))) result.add(a);
		}
		return result;
	}

	/** The first class or category marked default, in the order catlist lists them under parent. */
	private String defaultId(String parent) {
		for (String[] c : classes.values()) if (c[3].equals(parent)) {
			if ("1".equals(c[4])) return c[1];
			for (String[] cat : categories.values()) if (cat[3].equals(c[1]) && "1".equals(cat[4])) return cat[1];
			String sub = defaultId(c[1]);
			if (sub != null) return sub;
		}
		return null;
	}

	private void collect(String classId, List<String> ids) {
		for (String[] cat : categories.values()) if (cat[3].equals(classId)) ids.add(cat[1]);
		for (String[] sub : classes.values()) if (sub[3].equals(classId)) collect(sub[1], ids);
	}

	private List<String[]> search(String key) {
		List<String[]> result = new ArrayList<>();
		String k = key == null ? "" : key.trim().toLowerCase();
		if (!k.isEmpty()) for (String[] a : apps.values()) if (a[2].toLowerCase().contains(k)) result.add(a);
		return result;
	}

	private List<String[]> mine(String user) {
		List<String[]> result = new ArrayList<>();
		Map<String, String> got = downloads.get(user);
		if (got != null) for (String id : got.keySet()) result.add(apps.get(id));
		return result;
	}

	/** [3] total, [4] page size, then APP|id|title|link|version|price|rating index|rating|icon|category|flag. */
	private String appList(String op, List<String[]> all, Map<String, String> f, Map<String, String> got, String base) {
		int start = Math.max(0, parse(f.get("start"), 0));
		int count = parse(f.get("count"), 0);
		int size = count > 0 ? count : PAGE_SIZE;
		StringBuilder out = new StringBuilder(status(op, OK)).append("|").append(all.size()).append("|").append(size).append("|");
		for (int i = start; i < Math.min(all.size(), start + size); i++) {
			String[] a = all.get(i);
			String version = got == null ? a[7] : got.get(a[1]);
			String flag = got == null ? "1" : (version.equals(a[7]) ? "0" : "1");
			out.append("APP|").append(a[1]).append("|").append(a[2]).append("|").append(base).append("/download/").append(a[1])
					.append(".apk|").append(version).append("|").append(a[4]).append("|").append(a[5]).append("|").append(a[6])
					.append("|").append(base).append("/icons/").append(a[1]).append(".png|").append(a[8]).append("|").append(flag).append("|");
		}
		return out.toString();
	}

	/** [3] id [4] title [5] icon [6] description [7] summary [8] author [9] price shown [10] rating index [11] price [12] category [13] download url. */
	private String details(String op, String id, String base) {
		String[] a = apps.get(id);
		if (a == null) return status(op, NO_DETAILS) + "|";
		return status(op, OK) + "|" + a[1] + "|" + a[2] + "|" + base + "/icons/" + a[1] + ".png|" + a[10] + "|" + a[11] + "|"
				+ a[3] + "|" + a[4] + "|" + a[5] + "|" + a[4] + "|" + a[8] + "|" + base + "/download/" + a[1] + ".apk";
	}

	/** 15 header fields, [15] count, one byte size per image, then the images right after the last '|'. */
	private Object images(String op, String id, String base) {
		String[] a = apps.get(id);
		if (a == null) return status(op, NO_DETAILS) + "|";
		byte[][] shots = new byte[SCREENSHOTS][];
		StringBuilder head = new StringBuilder(details(op, id, base)).append("|");
		head.append("|").append(SCREENSHOTS);
		for (int i = 0; i < SCREENSHOTS; i++) {
			shots[i] = png("/shot/" + id + "/" + i, 40, 64);
			head.append("|").append(shots[i].length);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(head.append("|").toString().getBytes(StandardCharsets.UTF_8));
		for (byte[] shot : shots) out.writeBytes(shot);
		return out.toByteArray();
	}

	private static int parse(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** A solid square in a colour of its own for each path. */
	static byte[] png(String key, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((key.hashCode() & 0xffff) / 65536f, 0.6f, 0.9f);
		for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** A package-sized file (over 1 KB) naming the app. */
	static byte[] apk(String id) {
		byte[] data = new byte[4096];
		byte[] name = ("PK stand-in package " + id).getBytes(StandardCharsets.UTF_8);
		System.arraycopy(name, 0, data, 0, name.length);
		return data;
	}
}
