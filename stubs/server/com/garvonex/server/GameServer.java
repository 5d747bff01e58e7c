package com.garvonex.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server, which can't be had here: a small HTTP server on this machine
 * that takes the post of a finished group of levels to /submit/finishedGroup.php (form fields lvl
 * and id), keeps it and answers with what it got. Run it with
 * java stubs/server/com/garvonex/server/GameServer.java [port], port 80 unless given.
 */
public class GameServer {

	/** Every form received, oldest first. */
	public static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/submit/finishedGroup.php", exchange -> {
			if (!exchange.getRequestMethod().equals("POST")) {
				exchange.sendResponseHeaders(405, -1);
				exchange.close();
				return;
			}
			Map<String, String> form = new HashMap<>();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : body.split("&")) {
				String[] pair = field.split("=", 2);
				form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
						pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
			}
			received.add(form);
			System.out.println("finished group: " + form);
			byte[] answer = ("saved level " + form.get("lvl") + " for " + form.get("id")).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port);
		System.out.println("game server stand-in on 127.0.0.1:" + port);
	}
}
