// Stand-in for the app's own data server, which is not served: a small HTTP server on 127.0.0.1
// that answers both request stacks of the app from a store of replies that the run fills.
//
// Settings: host = host_dev = host_test = http://127.0.0.1:8787/ztq, url = http://127.0.0.1:8787/v3,
// file_url = http://127.0.0.1:8787/files/
//
//   POST /ztq   old stack (lib_pcs PcsNetMng/PcsHttpAsyn): form field p = {"h":{"p","n","uid","pt"[,"plug"][,"dt"]},"b":{k:v..}}.
//               Name: h.pt, then "#" and the members of b plus h.plug, sorted by key, as k=v joined by "&"
//               (bare pt when there are none), e.g. index#area=广州, yjxx#area=广东-广州&onlyCity=1,
//               static_info#key=ztq_about. The store is asked for that name, then for the bare pt.
//               Reply {"h":{"is":"0","error":""},"b":{<pt>:<stored>}}; a name not held gets
//               {"h":{"is":"-102","error":..},"b":{}} (-102 动作不存在: PcsDispose hands it to
//               NoFoundActionManager, which drops the reply). h.dt "2" (reqFile/reqImage) asks for the
//               file b.file: its bytes from files/, from the offset of a Range "bytes=a-b" header.
//   POST /v3    v3 stack (lib_pcs_v3 PcsDataDownload): p = {"h":{"p":pid},"b":{<name>:{..}..}}, names as the
//               client builds them (gz_todaywt_index#<county id>). Reply {"h":{"is":0,"error":""},"b":{<name>:<stored>..}}
//               with the names held; when none is held, is -102 and error lists them (the client logs it).
//   GET /files/<path>   the file <folder>/files/<path>.
//   POST /<name>   multipart from another service's stand-in (the weibo SDKs, -Dztq.weibo.url): kept as
//               stack and name <name>, body = its text fields, with its files; reply the store's <name> (404 if none).
//   GET /geocode/json?latlng=lat,lng   reverse geocoding (setting geocode_url, read by lib_ztq LocationMrg; the
//               AMap search stand-in's GeocodeSearch asks it too): the
//               place of the store's table "geocode" ([{"lat","lng","province","locality","sublocality"}..]) nearest
//               to the point, as {"results":[{"address_components":[{"long_name","short_name","types"}..]}],"status"};
//               no table or no point gives results [] and status ZERO_RESULTS.
// Both POST paths also take multipart/form-data (as KWHttpRequest sends: part p plus file parts).
// Kept (with their files): old-stack pt in KEPT_OLD, v3 names (before "#") in KEPT_V3, and every multipart upload.
// Store folder: <folder>/<pack name>.json, one per name, holding the JSON put under b.<name> (b.<pt> for the
// old stack); <folder>/files/ holds the served files.
// Start alone: java -cp <classes>:gson-2.10.1.jar com.solmevex.stubserver.StubServer <folder> [port]
package com.solmevex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	/** Old-stack pt that carry a user's input: feedback, push settings, push default city, contest sign-up. */
	public static final Set<String> KEPT_OLD = new HashSet<String>(Arrays.asList("sugg", "pushStatus", "setCity", "signup"));

	/** v3 pack names (before "#") that carry a user's input: feedback, sign-up, password, login, comments, photo upload, likes, tweets, push tags, shares, user centre pages. */
	public static final Set<String> KEPT_V3 = new HashSet<String>(Arrays.asList("gz_suggest", "gz_user_regist",
			"gz_user_upd_pwd", "gz_scenery_user_login", "gz_scenery_comments", "gz_scenery_push",
			"gz_scenery_user_agree", "gz_spittle", "gz_set_pushtag", "gz_wt_share", "gz_comment_publish", "gz_user_center"));

	/** A kept request: stack ("ztq" or "v3"), pack name, the pack's request body (JSON text) and uploaded files. */
	public static class Kept {
		public String stack;
		public String name;
		public String body;
		public Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	}

	private final File folder;
	private final int port;
	private final Map<String, JsonElement> store = new ConcurrentHashMap<String, JsonElement>();
	private final List<Kept> kept = new CopyOnWriteArrayList<Kept>();
	private HttpServer server;
	private ExecutorService executor;

	/**
	 * @param folder store folder (may be null: empty store, no files)
	 * @param port   port on 127.0.0.1, 0 for any free one
	 */
	public StubServer(File folder, int port) {
		this.folder = folder;
		this.port = port;
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(new File(args.length > 0 ? args[0] : "."),
				args.length > 1 ? Integer.parseInt(args[1]) : 8787);
		s.start();
		System.out.println("stub server: http://127.0.0.1:" + s.getPort() + " (" + s.store.size() + " packs)");
	}

	public void start() throws IOException {
		File[] list = folder == null ? null : folder.listFiles();
		if (list != null) {
			for (File f : list) {
				String n = f.getName();
				if (f.isFile() && n.endsWith(".json")) {
					put(n.substring(0, n.length() - 5), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					route(ex);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
					} catch (IOException ignored) {
					}
				} finally {
					ex.close();
				}
			}
		});
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Puts (or replaces) the reply for a pack name. */
	public void put(String name, String json) {
		store.put(name, JsonParser.parseString(json));
	}

	/** The kept requests that carried a user's input. */
	public List<Kept> getKept() {
		return new ArrayList<Kept>(kept);
	}

	private void route(HttpExchange ex) throws IOException {
		String method = ex.getRequestMethod();
		String path = ex.getRequestURI().getPath();
		if ("POST".equals(method) && ("/ztq".equals(path) || "/v3".equals(path))) {
			Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
			JsonObject up = JsonParser.parseString(readP(ex, files, new TreeMap<String, String>())).getAsJsonObject();
			JsonObject b = up.has("b") ? up.getAsJsonObject("b") : new JsonObject();
			if ("/ztq".equals(path)) {
				oldStack(ex, up.getAsJsonObject("h"), b, files);
			} else {
				v3Stack(ex, b, files);
			}
		} else if ("GET".equals(method) && path.startsWith("/files/")) {
			sendFile(ex, path.substring(7));
		} else if ("POST".equals(method) && path.lastIndexOf('/') == 0 && path.length() > 1) {
			upload(ex, path.substring(1));
		} else if ("GET".equals(method) && "/geocode/json".equals(path)) {
			geocode(ex, ex.getRequestURI().getQuery());
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	private void oldStack(HttpExchange ex, JsonObject h, JsonObject b, Map<String, byte[]> files) throws IOException {
		if (h.has("dt") && "2".equals(h.get("dt").getAsString())) {
			sendFile(ex, b.get("file").getAsString());
			return;
		}
		String pt = h.has("pt") ? h.get("pt").getAsString() : "";
		TreeMap<String, String> params = new TreeMap<String, String>();
		for (Map.Entry<String, JsonElement> e : b.entrySet()) {
			params.put(e.getKey(), text(e.getValue()));
		}
		if (h.has("plug")) {
			params.put("plug", text(h.get("plug")));
		}
		StringBuilder name = new StringBuilder(pt);
		for (Map.Entry<String, String> e : params.entrySet()) {
			name.append(name.length() == pt.length() ? '#' : '&').append(e.getKey()).append('=').append(e.getValue());
		}
		if (KEPT_OLD.contains(pt) || !files.isEmpty()) {
			keep("ztq", name.toString(), b, files);
		}
		JsonElement data = store.get(name.toString());
		if (data == null) {
			data = store.get(pt);
		}
		JsonObject rb = new JsonObject();
		if (data != null) {
			rb.add(pt, data);
		}
		sendJson(ex, reply(new JsonPrimitive(data != null ? "0" : "-102"), data != null ? "" : "no data for " + name, rb));
	}

	/** Reverse geocoding: the place of the store's "geocode" table nearest to the point, with its district, city and province. */
	private void geocode(HttpExchange ex, String query) throws IOException {
		Matcher m = Pattern.compile("latlng=(-?[\\d.]+),(-?[\\d.]+)").matcher(query == null ? "" : query);
		JsonElement places = store.get("geocode");
		JsonArray results = new JsonArray();
		if (m.find() && places != null && places.getAsJsonArray().size() > 0) {
			double lat = Double.parseDouble(m.group(1));
			double lng = Double.parseDouble(m.group(2));
			JsonObject best = null;
			double bestDistance = Double.MAX_VALUE;
			for (JsonElement e : places.getAsJsonArray()) {
				JsonObject place = e.getAsJsonObject();
				double dLat = place.get("lat").getAsDouble() - lat;
				double dLng = (place.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
				if (dLat * dLat + dLng * dLng < bestDistance) {
					bestDistance = dLat * dLat + dLng * dLng;
					best = place;
				}
			}
			JsonArray components = new JsonArray();
			String[][] kinds = { { "sublocality", "sublocality" }, { "locality", "locality" },
					{ "province", "administrative_area_level_1" } };
			for (String[] kind : kinds) {
				if (best.has(kind[0])) {
					JsonObject c = new JsonObject();
					c.addProperty("long_name", best.get(kind[0]).getAsString());
					c.addProperty("short_name", best.get(kind[0]).getAsString());
					JsonArray types = new JsonArray();
					types.add(kind[1]);
					types.add("political");
					c.add("types", types);
					components.add(c);
				}
			}
			JsonObject result = new JsonObject();
			result.add("address_components", components);
			results.add(result);
		}
		JsonObject all = new JsonObject();
		all.add("results", results);
		all.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
		sendJson(ex, all);
	}

	/** A post from another service's stand-in (the weibo SDKs): its text fields and files are kept; the reply is the store's data for the name. */
	private void upload(HttpExchange ex, String name) throws IOException {
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		Map<String, String> fields = new TreeMap<String, String>();
		readP(ex, files, fields);
		JsonObject body = new JsonObject();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			body.addProperty(e.getKey(), e.getValue());
		}
		keep(name, name, body, files);
		JsonElement data = store.get(name);
		if (data == null) {
			send(ex, 404, "text/plain", ("no data for " + name).getBytes(StandardCharsets.UTF_8));
		} else {
			sendJson(ex, data);
		}
	}

	private void v3Stack(HttpExchange ex, JsonObject b, Map<String, byte[]> files) throws IOException {
		JsonObject rb = new JsonObject();
		List<String> missing = new ArrayList<String>();
		for (Map.Entry<String, JsonElement> e : b.entrySet()) {
			String name = e.getKey();
			if (KEPT_V3.contains(name.split("#")[0]) || !files.isEmpty()) {
				keep("v3", name, e.getValue(), files);
			}
			JsonElement data = store.get(name);
			if (data != null) {
				rb.add(name, data);
			} else {
				missing.add(name);
			}
		}
		boolean none = rb.size() == 0 && !missing.isEmpty();
		sendJson(ex, reply(new JsonPrimitive(none ? -102 : 0), missing.isEmpty() ? "" : "no data for " + String.join(", ", missing), rb));
	}

	private void keep(String stack, String name, JsonElement body, Map<String, byte[]> files) {
		Kept k = new Kept();
		k.stack = stack;
		k.name = name;
		k.body = body.toString();
		k.files.putAll(files);
		kept.add(k);
	}

	private static JsonObject reply(JsonPrimitive is, String error, JsonObject b) {
		JsonObject h = new JsonObject();
		h.add("is", is);
		h.addProperty("error", error);
		JsonObject all = new JsonObject();
		all.add("h", h);
		all.add("b", b);
		return all;
	}

	private static String text(JsonElement e) {
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private void sendFile(HttpExchange ex, String rel) throws IOException {
		File f = new File(new File(folder, "files"), rel.replaceFirst("^/+", ""));
		if (folder == null || !f.isFile()) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		byte[] data = Files.readAllBytes(f.toPath());
		int from = 0;
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range != null && range.matches("bytes=\\d+-.*")) {
			from = (int) Math.min(data.length, Long.parseLong(range.substring(6, range.indexOf('-'))));
		}
		send(ex, from > 0 ? 206 : 200, "application/octet-stream", Arrays.copyOfRange(data, from, data.length));
	}

	/** Form field p; for multipart, file parts go into files (by file name) and text parts into fields. */
	private static String readP(HttpExchange ex, Map<String, byte[]> files, Map<String, String> fields) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			byte[] delim = ("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
			byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int at = indexOf(body, delim, 0);
			while (at >= 0) {
				int start = at + delim.length + 2;
				int next = indexOf(body, delim, start);
				int sep = indexOf(body, crlf2, start);
				if (next < 0 || sep < 0 || sep > next) {
					break;
				}
				String head = new String(body, start, sep - start, StandardCharsets.UTF_8);
				byte[] data = Arrays.copyOfRange(body, sep + 4, next - 2);
				String field = attr(head, "name");
				String fileName = attr(head, "filename");
				if (fileName != null) {
					files.put(fileName.isEmpty() ? field : fileName, data);
				} else {
					fields.put(field, new String(data, StandardCharsets.UTF_8));
				}
				at = next;
			}
			return fields.get("p");
		}
		for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && "p".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
				return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			}
		}
		return null;
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void sendJson(HttpExchange ex, JsonElement json) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		if (data.length > 0) {
			ex.getResponseBody().write(data);
		}
	}
}
