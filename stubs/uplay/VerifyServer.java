/*
 * Stand-in for the game's verify server: a JDK HttpServer on 127.0.0.1 and a free port, answering
 * GET /uplay_sdk/tokenverify?platform=&token=&userId= with rt 0 and the game's uid, or with a
 * non-zero rt and an err text when token or userId is empty.
 */
package uplay;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class VerifyServer {

	// Starts the server and returns its base address, for mySDK.setVerifyUrl.
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/uplay_sdk/tokenverify", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
			String token = query.getOrDefault("token", ""), userId = query.getOrDefault("userId", "");
			String body = token.isEmpty() || userId.isEmpty()
					? "{\"rt\":1001,\"err\":\"invalid token\"}"
					: "{\"rt\":0,\"dataMap\":{\"uid\":" + JSONObject.quote(query.get("platform") + "_" + userId) + "}}";
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
