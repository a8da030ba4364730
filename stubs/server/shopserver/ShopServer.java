// Replacement shop server (test-side stand-in for the shop's HTTP API): serves the app's /app and /pay paths on 127.0.0.1 from in-memory state seeded by stubs/server/shop-data.json.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShopServer {
	public static final String DATA_FILE = "stubs/server/shop-data.json";
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** Path after "/app" or "/pay" -> handler. A path ending in "/" matches every path that starts with it. */
	public final Map<String, Route> routes = new HashMap<String, Route>();
	/** The shop's state, seeded from DATA_FILE; handlers read and change it while holding the server's lock. */
	public final JsonObject data;
	/** Phone -> last SMS code sent (there is no SMS gateway; tests read the code here). */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** Visit keys handed out by /cart/getVisitKey.do. */
	public final Set<String> visitKeys = ConcurrentHashMap.<String> newKeySet();

	/** Shared lookups: products, members and sessions, carts. */
	public final Shop shop = new Shop(this);

	private HttpServer mHttp;
	private ExecutorService mPool;

	public ShopServer() {
		data = loadData();
		StartRoutes.register(this);
		CartRoutes.register(this);
		UserRoutes.register(this);
		MemberRoutes.register(this);
		HomeRoutes.register(this);
		StoreRoutes.register(this);
		TypeRoutes.register(this);
		SkuRoutes.register(this);
		OrderRoutes.register(this);
		PayRoutes.register(this);
	}

	public void route(String path, Route r) {
		routes.put(path, r);
	}

	public void start() throws IOException {
		mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mPool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "shopserver");
			t.setDaemon(true);
			return t;
		});
		mHttp.setExecutor(mPool);
		mHttp.createContext("/", this::serve);
		mHttp.start();
		log("listening on " + appUrl());
	}

	public void stop() {
		mHttp.stop(0);
		mPool.shutdownNow();
	}

	public int port() {
		return mHttp.getAddress().getPort();
	}

	public String host() {
		return "http://127.0.0.1:" + port();
	}

	public String appUrl() {
		return host() + "/app";
	}

	public String payUrl() {
		return host() + "/pay";
	}

	public void log(String s) {
		System.out.println("[shopserver] " + s);
	}

	/** A reply sent as it is, without the envelope (files). */
	public static class Raw {
		final byte[] body;
		final String type;

		public Raw(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}
	}

	private static JsonObject loadData() {
		try (Reader in = new InputStreamReader(new FileInputStream(new File(DATA_FILE)), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + new File(DATA_FILE).getAbsolutePath(), e);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> params = new HashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), params);
			if ("POST".equals(ex.getRequestMethod())) {
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type == null || type.contains("x-www-form-urlencoded")) {
					parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
				}
			}
			Object out = handle(path, params);
			String shown = out instanceof Raw ? ((Raw) out).body.length + " bytes" : (String) out;
			log(ex.getRequestMethod() + " " + path + " " + params + " -> "
					+ (shown.length() > 300 ? shown.substring(0, 300) + "..." : shown));
			if (out instanceof Raw) {
				send(ex, ((Raw) out).type, ((Raw) out).body);
			} else {
				send(ex, "application/json; charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	/** Runs the route for the path; returns the envelope's JSON text or a Raw. */
	private synchronized Object handle(String path, Map<String, String> params) {
		String sub = null;
		if (path.startsWith("/app/") || path.startsWith("/pay/")) {
			sub = path.substring(4);
		}
		Route r = sub == null ? null : routes.get(sub);
		if (r == null && sub != null) {
			String best = null;
			for (String k : routes.keySet()) {
				if (k.endsWith("/") && sub.startsWith(k) && (best == null || k.length() > best.length())) {
					best = k;
				}
			}
			r = best == null ? null : routes.get(best);
		}
		try {
			if (r == null) {
				throw new Fail(404, "no such path: " + path);
			}
			Object d = r.handle(new Req(sub, params));
			// pictures ("/img/NAME.png") and pages ("/app/...") are stored as paths on this server
			return d instanceof Raw ? d : envelope(0, "ok", d).replace("\"/img/", "\"" + appUrl() + "/img/").replace("\"/app/", "\"" + appUrl() + "/");
		} catch (Fail f) {
			return envelope(f.code, f.getMessage(), f.data);
		} catch (Exception e) {
			e.printStackTrace();
			return envelope(500, "server error: " + e, "");
		}
	}

	private static String envelope(int code, String msg, Object d) {
		JsonObject o = new JsonObject();
		o.addProperty("responseCode", code);
		o.addProperty("msg", msg);
		JsonElement e = d instanceof JsonElement ? (JsonElement) d : GSON.toJsonTree(d);
		o.add("data", e == null || e instanceof JsonNull ? GSON.toJsonTree("") : e);
		return GSON.toJson(o);
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	/** URL-decodes; the app does not encode GET values, so a bad escape keeps the raw text. */
	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
