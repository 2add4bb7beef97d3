// Stand-in for the translation service the SDK calls (not to be had here): translates word by word from a small table.
package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static standin.server.StandinJson.obj;

/**
 * A loopback HTTP server for the path the SDK posts to (q = text, target = language code, format): it answers
 * {data:{translations:[{translatedText}]}}, each word of q looked up in its table in any language and put into the
 * target language; words not in the table stay as they are. Start it with
 * {@code java standin.server.TranslateServer [port]} (default 8124) or in-process with start()/stop().
 */
public class TranslateServer {
	public static final String PATH = "language/translate/v2";
	private static final List<String> LANGUAGES = Arrays.asList("en", "de", "ru", "zh-tw", "zh-cn", "ja");
	private static final String[][] WORDS = {
			{"hello", "hallo", "привет", "你好", "你好", "こんにちは"},
			{"world", "welt", "мир", "世界", "世界", "世界"},
			{"friend", "freund", "друг", "朋友", "朋友", "友達"},
			{"thanks", "danke", "спасибо", "謝謝", "谢谢", "ありがとう"},
			{"guild", "gilde", "гильдия", "公會", "公会", "ギルド"},
	};

	private final int requestedPort;
	private volatile HttpServer http;

	public TranslateServer(int port) {
		this.requestedPort = port;
	}

	public static void main(String[] args) throws IOException {
		final TranslateServer server = new TranslateServer(args.length > 0 ? Integer.parseInt(args[0]) : 8124);
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("translation stand-in on " + server.getUrl());
	}

	public synchronized void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
		http.createContext("/", exchange -> {
			StandinRequest r = new StandinRequest(exchange);
			int target = LANGUAGES.indexOf(r.get("target").toLowerCase());
			if (!PATH.equals(r.path)) {
				r.notFound();
			} else if (!r.has("q") || target < 0) {
				r.send(400, "application/json; charset=utf-8", StandinJson.write(obj("error",
						obj("code", 400, "message", "q and a target of " + LANGUAGES + " are required"))).getBytes(StandardCharsets.UTF_8));
			} else {
				r.json(obj("data", obj("translations", Collections.singletonList(obj("translatedText", translate(r.get("q"), target))))));
			}
		});
		http.start();
	}

	public void stop() {
		HttpServer h = http;
		http = null;
		if (h != null) {
			h.stop(0);
		}
	}

	/** The address the SDK's setting (meta-data com.welvaren.translate.url) points at. */
	public String getUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + PATH;
	}

	/** Each word (split at white space, which is kept) in the target language when the table has it. */
	static String translate(String text, int target) {
		StringBuilder out = new StringBuilder();
		for (String word : text.split("(?<=\\s)|(?=\\s)")) {
			out.append(lookUp(word, target));
		}
		return out.toString();
	}

	private static String lookUp(String word, int target) {
		for (String[] row : WORDS) {
			for (String w : row) {
				if (w.equalsIgnoreCase(word)) {
					return row[target];
				}
			}
		}
		return word;
	}
}
