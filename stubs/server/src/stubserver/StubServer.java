/*
 * Stand-in for the app's backend (the real one can't be had): a small JDK HTTP/HTTPS server on
 * 127.0.0.1:80 and :443 that answers /coach/web/<endpoint> from an in-memory store seeded from
 * stubs/server/seed.json, and serves stored pictures under /coach/upload/<name>.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class StubServer {

	/** One endpoint: reads the request, works on the store, returns the JSON reply. */
	public interface Endpoint {
		JSONObject handle(Req r);
	}

	/** One web page that the app opens in a WebView: reads the request, returns the HTML or null (no such page). */
	public interface Page {
		String handle(Req r);
	}

	private static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
	private static final Map<String, Page> PAGES = new HashMap<String, Page>();
	private static boolean started;

	private StubServer() {
	}

	/** Registers an endpoint under its name, as in /coach/web/<name>. */
	static void on(String name, Endpoint endpoint) {
		ENDPOINTS.put(name, endpoint);
	}

	/** Registers a web page under its name, as in /coach/web/<name>. */
	static void page(String name, Page page) {
		PAGES.put(name, page);
	}

	/** Starts HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, once per JVM. */
	public static synchronized void start() {
		if (started) {
			return;
		}
		Account.register();
		Home.register();
		Chat.register();
		Questions.register();
		Browse.register();
		Me.register();
		Matches.register();
		Enrol.register();
		BanJi.register();
		Mine.register();
		Store.reset();
		try {
			ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			});
			HttpHandler handler = StubServer::serve;
			HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 80), 0);
			http.createContext("/", handler);
			http.setExecutor(pool);
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.address", "127.0.0.1"), 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", handler);
			https.setExecutor(pool);
			https.start();
		} catch (Exception e) {
			throw new IllegalStateException("stub server could not start", e);
		}
		started = true;
	}

	/** Puts the in-memory state back to the seed. */
	public static void reset() {
		Store.reset();
	}

	public static void main(String[] args) {
		start();
		System.out.println("stub server up on 127.0.0.1:80 and :443");
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stubs/server.p12"));
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		// The JDK's TLS classes set themselves up now, before Robolectric puts Conscrypt first among
		// the providers (their set-up fails under Conscrypt, and with it every HTTPS request).
		ctx.createSSLEngine();
		return ctx;
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Page page = path.startsWith("/coach/web/") ? PAGES.get(path.substring("/coach/web/".length())) : null;
			if (page != null) {
				Req req = new Req(ex);
				String html;
				synchronized (Store.class) {
					html = page.handle(req);
				}
				send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
						(html == null ? "no page " + path : html).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/coach/web/")) {
				Endpoint endpoint = ENDPOINTS.get(path.substring("/coach/web/".length()));
				if (endpoint == null) {
					send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
					return;
				}
				Req req = new Req(ex);
				JSONObject reply;
				synchronized (Store.class) {
					reply = endpoint.handle(req);
				}
				send(ex, 200, "application/json;charset=UTF-8",
						JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
								.getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/coach/upload/")) {
				String name = path.substring("/coach/upload/".length());
				byte[] bytes;
				synchronized (Store.class) {
					bytes = Store.uploads.get(name);
				}
				if (bytes == null) {
					send(ex, 404, "text/plain", ("no picture " + name).getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
				}
			} else {
				send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A reply with state and msg. */
	static JSONObject reply(boolean state, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("state", state);
		o.put("msg", msg);
		return o;
	}

	/** The reply to a missing or unknown token; MyPostUtil sends the user back to the login. */
	static JSONObject needLogin() {
		return reply(false, "请先登录系统");
	}
}
