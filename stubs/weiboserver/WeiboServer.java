/*
 * Stand-in for the Weibo server, which can't be had here. It serves
 * statuses/friends_timeline.json and statuses/home_timeline.json from a data file that holds one
 * JSON status a line, newest first, paged by page and count; the file is read on every request.
 * Any other path is a file beside the data file, such as the pictures that the statuses name.
 * Run on its own: java weiboserver.WeiboServer [data file] [port]
 */
package weiboserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class WeiboServer {

	public static final String SAMPLE = "stubs/weiboserver/statuses.txt";

	private final HttpServer server;

	public WeiboServer(final File data, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				serve(exchange, data);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	/** The address to give the client as weibo.api. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The Authorization header is never read here, unlike the Weibo API, which refuses a timeline
	 * request that carries no valid token.
	 */
	private static void serve(HttpExchange exchange, File data) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.endsWith("_timeline.json")) {
			int page = parameter(exchange, "page", 1);
			int count = parameter(exchange, "count", 20);
			List<String> statuses = new ArrayList<String>();
			for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
				if (!line.isBlank()) {
					statuses.add(line);
				}
			}
			int from = Math.min((page - 1) * count, statuses.size());
			int to = Math.min(from + count, statuses.size());
			body = ("[" + String.join(",", statuses.subList(from, to)) + "]").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		} else {
			File file = new File(data.getAbsoluteFile().getParentFile(), path);
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			body = Files.readAllBytes(file.toPath());
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
	}

	private static int parameter(HttpExchange exchange, String name, int fallback) {
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return Integer.parseInt(pair.substring(name.length() + 1));
			}
		}
		return fallback;
	}

	public static void main(String[] args) throws IOException {
		WeiboServer server = new WeiboServer(new File(args.length > 0 ? args[0] : SAMPLE),
				args.length > 1 ? Integer.parseInt(args[1]) : 8089);
		System.out.println("Weibo stand-in serving at " + server.address());
	}
}
