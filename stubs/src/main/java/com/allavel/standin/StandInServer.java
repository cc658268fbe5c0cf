/*
 * Stand-in for the app's servers: a small HTTP server on 127.0.0.1:80 that answers by path (the hosts in
 * the app are placeholders, mapped to this machine by stubs/hosts). Each area adds the endpoints its jobs
 * call with handle(path, endpoint); answers are computed from the request and the server's state.
 */
package com.allavel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
	public static final int PORT = Integer.getInteger("standin.port", 80);

	/** One endpoint: gets the request, returns the body to send (null answers 404). */
	public interface Endpoint {
		String answer(Request request) throws Exception;
	}

	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final String body;
		/** The raw query string (a name may stand in it more than once), or null. */
		public final String query;

		Request(String method, String path, String query, String body, String contentType) {
			this.method = method;
			this.path = path;
			this.body = body;
			this.query = query;
			parse(query, params);
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				parse(body, params);
			}
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String defaultValue) {
			String value = params.get(name);
			return value == null || value.length() == 0 ? defaultValue : value;
		}

		public int getInt(String name, int defaultValue) {
			try {
				return Integer.parseInt(get(name, String.valueOf(defaultValue)).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	private static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<String, Endpoint>();
	/** Content types by the path's suffix (files such as media); any other answer is text. */
	private static final Map<String, String> TYPES = new ConcurrentHashMap<String, String>();
	private static HttpServer server;

	/** Registers an endpoint for every request whose path ends with the given path. */
	public static void handle(String path, Endpoint endpoint) {
		ENDPOINTS.put(path, endpoint);
	}

	/** Answers for paths ending with the suffix are sent with this content type. */
	public static void contentType(String suffix, String type) {
		TYPES.put(suffix, type);
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		Endpoints.registerAll();
		server = HttpServer.create(new InetSocketAddress(System.getProperty("standin.bind", "127.0.0.1"), PORT), 50);
		server.createContext("/", StandInServer::serve);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	static Endpoint find(String path) {
		Endpoint best = null;
		int bestLength = -1;
		for (Map.Entry<String, Endpoint> e : ENDPOINTS.entrySet()) {
			if (path.endsWith(e.getKey()) && e.getKey().length() > bestLength) {
				best = e.getValue();
				bestLength = e.getKey().length();
			}
		}
		return best;
	}

	private static void serve(HttpExchange exchange) throws IOException {
		String body = read(exchange.getRequestBody());
		Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
				exchange.getRequestURI().getRawQuery(), body, exchange.getRequestHeaders().getFirst("Content-Type"));
		byte[] out;
		int status = 200;
		try {
			Endpoint endpoint = find(request.path);
			String answer = endpoint == null ? null : endpoint.answer(request);
			if (answer == null) {
				status = 404;
				answer = "not found";
			}
			out = answer.getBytes("UTF-8");
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes("UTF-8");
		}
		String type = "text/plain; charset=UTF-8";
		for (Map.Entry<String, String> t : TYPES.entrySet()) {
			if (status == 200 && request.path.endsWith(t.getKey())) {
				type = t.getValue();
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		// "Range: bytes=<from>-" (a download resuming its partial file) gets the rest of the answer.
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = range != null && range.matches("bytes=\\d{1,9}-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : -1;
		if (status == 200 && from >= 0 && from < out.length) {
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
			out = Arrays.copyOfRange(out, from, out.length);
			status = 206;
		}
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buffer.write(b, 0, n);
		}
		return buffer.toString("UTF-8");
	}

	static void parse(String query, Map<String, String> into) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(name), decode(value));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:" + PORT);
	}
}
