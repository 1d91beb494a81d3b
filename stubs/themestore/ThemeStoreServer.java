package themestore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the theme-store server (api.themestore.example), which can't be had here: an HTTPS
 * server on 127.0.0.1:443 answering from the data files in stubs/themestore/data. Its key pair is
 * the one in the store that javax.net.ssl.trustStore names (made by keytool at build time).
 */
public final class ThemeStoreServer implements HttpHandler {
	static final String HOST = "https://api.themestore.example";
	private static final File DATA = new File("stubs/themestore/data");
	// Bytes sent at a time and the pause between them, so that a download takes a moment.
	private static final int CHUNK = 4096;
	private static final long CHUNK_PAUSE_MILLIS = 50;
	private static HttpsServer server;

	// Starts the server once; a server already listening on the port (another class loader's) is kept.
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		try {
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		} catch (BindException e) {
			return;
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", new ThemeStoreServer());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		try {
			if (path.equals("/client/theme/detail.do")) {
				send(exchange, 200, detail(query.get("_id")).toString().getBytes("UTF-8"));
			} else if (path.equals("/client/apk/getLastestApk.do")) {
				send(exchange, 200, latestApk(query.get("packageName")).toString().getBytes("UTF-8"));
			} else if (path.equals("/ipo/api/gray/status")) {
				send(exchange, 200, grayStatus(query.get("switchVersion")).toString().getBytes("UTF-8"));
			} else if (path.startsWith("/apk/") && new File(DATA, path.substring(1)).isFile()) {
				sendSlowly(exchange, Files.readAllBytes(new File(DATA, path.substring(1)).toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		} catch (Exception e) {
			send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
		}
	}

	// Code 100 with the theme's detail; 102 when the id is missing, 103 when it is unknown.
	private static JsonObject detail(String id) throws IOException {
		JsonObject data = new JsonObject();
		JsonElement detail = id == null ? null : read("themes.json").getAsJsonObject().get(id);
		data.addProperty("code", id == null ? 102 : detail == null ? 103 : 100);
		if (detail != null) {
			data.add("detail", detail);
		}
		return wrap(data);
	}

	// Code 100 with the url, md5 and size of the launcher's APK; 102 without a launcher, 103 for an unknown one.
	private static JsonObject latestApk(String packageName) throws Exception {
		JsonObject data = new JsonObject();
		JsonElement name = packageName == null ? null : read("launchers.json").getAsJsonObject().get(packageName);
		data.addProperty("code", packageName == null ? 102 : name == null ? 103 : 100);
		if (name != null) {
			byte[] apk = Files.readAllBytes(new File(DATA, "apk/" + name.getAsString()).toPath());
			data.addProperty("url", HOST + "/apk/" + name.getAsString());
			data.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
			data.addProperty("size", apk.length);
		}
		return wrap(data);
	}

	// The switch list of the data file; status 1 and no list when the query lacks the version.
	private static JsonObject grayStatus(String switchVersion) throws IOException {
		if (switchVersion != null) {
			return read("gray_status.json").getAsJsonObject();
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("status", 1);
		answer.addProperty("msg", "switchVersion is missing");
		answer.add("data", new JsonArray());
		return answer;
	}

	private static JsonObject wrap(JsonObject data) {
		JsonObject answer = new JsonObject();
		answer.add("data", data);
		return answer;
	}

	private static JsonElement read(String name) throws IOException {
		FileReader reader = new FileReader(new File(DATA, name));
		try {
			return new JsonParser().parse(reader);
		} finally {
			reader.close();
		}
	}

	private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
							URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void sendSlowly(HttpExchange exchange, byte[] body) throws IOException, InterruptedException {
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		for (int offset = 0; offset < body.length; offset += CHUNK) {
			out.write(body, offset, Math.min(CHUNK, body.length - offset));
			out.flush();
			Thread.sleep(CHUNK_PAUSE_MILLIS);
		}
		out.close();
	}
}
