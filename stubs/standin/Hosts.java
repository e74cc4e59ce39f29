// Stand-in for the outside hosts that the app reaches and that can't be had here, as one HTTP
// server on loopback:
// - the audio host that play_yoga streams from: the JVM's http.proxyHost/http.proxyPort send the
//   app's requests for http://audio.example/... here, and the files under stubs/audio are served
//   by their path, with their real length;
// - Twitter's API as twitter4j uses it: request token, the authorization page where the user
//   approves, access token, and statuses/update, which keeps each user's statuses and refuses one
//   that user already posted with Twitter's duplicate error (403, code 187). twitter4j is pointed
//   here through its own system properties.
// It listens on the loopback port that http.proxyPort names; the build sets both.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Hosts {

	public static final File AUDIO = new File("stubs/audio");
	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private static HttpServer server;
	/** Request token to its secret, callback, and, once the user approved, user and verifier. */
	private static final Map<String, Map<String, String>> requestTokens = new HashMap<>();
	/** Access token to the user it signs in. */
	private static final Map<String, String> accessTokens = new HashMap<>();
	private static final Map<String, List<String>> statuses = new HashMap<>();

	/** Starts the server once, on the port of the JVM's HTTP proxy. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/tm/", Hosts::audio);
		server.createContext("/oauth/request_token", Hosts::requestToken);
		server.createContext("/oauth/authorize", Hosts::authorize);
		server.createContext("/oauth/access_token", Hosts::accessToken);
		server.createContext("/1.1/statuses/update.json", Hosts::updateStatus);
		server.start();
	}

	/** The statuses that a user has posted, oldest first. */
	public static synchronized List<String> statuses(String user) {
		return new ArrayList<>(statuses.getOrDefault(user, new ArrayList<String>()));
	}

	private static void audio(HttpExchange exchange) throws IOException {
		File file = new File(AUDIO, exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			send(exchange, 404, "text/plain", "No such file");
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
		boolean head = exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(200, head ? -1 : file.length());
		try (OutputStream body = exchange.getResponseBody()) {
			if (!head) {
				Files.copy(file.toPath(), body);
			}
		}
	}

	private static synchronized void requestToken(HttpExchange exchange) throws IOException {
		Map<String, String> oauth = params(exchange);
		String callback = oauth.get("oauth_callback");
		// Only the presence of a consumer key and callback is checked; the OAuth signature is
		// never verified, as Twitter does.
		if (oauth.get("oauth_consumer_key") == null || callback == null) {
			send(exchange, 401, "text/plain", "Missing consumer key or callback");
			return;
		}
		Map<String, String> token = new HashMap<>();
		token.put("secret", newToken());
		token.put("callback", callback);
		String key = newToken();
		requestTokens.put(key, token);
		send(exchange, 200, "text/plain", "oauth_token=" + key + "&oauth_token_secret="
				+ token.get("secret") + "&oauth_callback_confirmed=true");
	}

	/** GET shows the page where the user approves; its form POSTs back here. */
	private static synchronized void authorize(HttpExchange exchange) throws IOException {
		boolean post = exchange.getRequestMethod().equals("POST");
		Map<String, String> params = params(exchange);
		String key = params.get("oauth_token");
		Map<String, String> token = requestTokens.get(key);
		if (token == null) {
			send(exchange, 401, "text/plain", "Unknown request token");
		} else if (!post) {
			send(exchange, 200, "text/html", "<html><body><form method=\"post\" action=\"authorize\">"
					+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + key + "\">"
					+ "User name <input name=\"screen_name\"> <input type=\"submit\" value=\"Authorize app\">"
					+ "</form></body></html>");
		} else if (params.getOrDefault("screen_name", "").isEmpty()) {
			send(exchange, 400, "text/plain", "Sign in with a user name");
		} else {
			token.put("user", params.get("screen_name"));
			token.put("verifier", newToken());
			exchange.getResponseHeaders().set("Location", token.get("callback") + "?oauth_token="
					+ key + "&oauth_verifier=" + token.get("verifier"));
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		}
	}

	private static synchronized void accessToken(HttpExchange exchange) throws IOException {
		Map<String, String> oauth = params(exchange);
		Map<String, String> token = requestTokens.get(oauth.get("oauth_token"));
		if (token == null || token.get("verifier") == null
				|| !token.get("verifier").equals(oauth.get("oauth_verifier"))) {
			send(exchange, 401, "text/plain", "Request token not approved");
			return;
		}
		requestTokens.remove(oauth.get("oauth_token"));
		String user = token.get("user");
		String key = newToken();
		accessTokens.put(key, user);
		send(exchange, 200, "text/plain", "oauth_token=" + key + "&oauth_token_secret=" + newToken()
				+ "&user_id=" + Math.abs(user.hashCode()) + "&screen_name=" + URLEncoder.encode(user, "UTF-8"));
	}

	private static synchronized void updateStatus(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String user = accessTokens.get(params.get("oauth_token"));
		if (user == null) {
			send(exchange, 401, "application/json",
					"{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
			return;
		}
		String status = params.get("status");
		List<String> posted = statuses.computeIfAbsent(user, u -> new ArrayList<String>());
		if (posted.contains(status)) {
			send(exchange, 403, "application/json",
					"{\"errors\":[{\"code\":187,\"message\":\"Status is a duplicate.\"}]}");
			return;
		}
		posted.add(status);
		// The answer carries only id, text and the user's screen name; Twitter's answer holds many
		// more fields.
		send(exchange, 200, "application/json", "{\"id\":" + posted.size() + ",\"text\":\""
				+ status.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"user\":{\"screen_name\":\""
				+ user + "\"}}");
	}

	/** The OAuth parameters of the Authorization header, with the form's and the query's. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = formParams(exchange.getRequestURI().getRawQuery());
		try (InputStream in = exchange.getRequestBody()) {
			params.putAll(formParams(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
		}
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		if (header != null) {
			Matcher m = OAUTH_PARAM.matcher(header);
			while (m.find()) {
				params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			}
		}
		return params;
	}

	private static Map<String, String> formParams(String form) throws IOException {
		Map<String, String> params = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], "UTF-8"),
						kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return params;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
