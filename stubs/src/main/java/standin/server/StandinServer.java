// Stand-in for the SDK's own server (not to be had here): answers the endpoints the SDK calls, computed from the request.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.StandinJson.obj;

/**
 * A loopback HTTP server answering the paths the SDK posts to (its base URLs all point here). It keeps accounts,
 * tokens, orders, share times and uploaded images in memory; replies are built from the request and that state.
 * Start it with {@code java standin.server.StandinServer [port]} (default 8123) or in-process with start()/stop().
 */
public class StandinServer {
	public static final String INVALID_TOKEN = "invalid_token";

	interface Handler {
		void handle(StandinRequest r) throws IOException;
	}

	static final class Account {
		final String suid;
		String name;
		String type;
		String salt;
		String pwdHash;
		final String autoStr;
		double platMoney;
		boolean fresh = true;

		Account(String suid, String autoStr) {
			this.suid = suid;
			this.autoStr = autoStr;
		}
	}

	static final class Order {
		final String orderId;
		final String suid;
		final String channel;
		final String amount;
		final String currency;
		final String callbackInfo;
		final String serverId;
		final long created = now();
		String status = "created";
		String detail = "";

		Order(String orderId, String suid, String channel, String amount, String currency, String callbackInfo, String serverId) {
			this.orderId = orderId;
			this.suid = suid;
			this.channel = channel;
			this.amount = amount;
			this.currency = currency;
			this.callbackInfo = callbackInfo;
			this.serverId = serverId;
		}
	}

	static final class Image {
		String suid;
		boolean isPublic;
		byte[] data;
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final List<String> CENTER_PAY_TYPES = Arrays.asList("apacpay", "codapay", "payssion", "yandex");

	private final int requestedPort;
	private volatile HttpServer http;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final String secret = randomHex(16);
	private long nextSuid = 10001;
	private long nextId = 1;

	private final Map<String, Account> byName = new HashMap<String, Account>();
	private final Map<String, Account> bySuid = new HashMap<String, Account>();
	private final Map<String, Account> byToken = new HashMap<String, Account>();
	private final Map<String, Account> byAutoStr = new HashMap<String, Account>();
	private final Map<String, Account> guestByDevice = new HashMap<String, Account>();
	private final Map<String, Account> byThirdId = new HashMap<String, Account>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, Image> images = new HashMap<String, Image>();
	private final Map<String, long[]> shareTimes = new HashMap<String, long[]>();
	private final Map<String, List<Map<String, String>>> records = new ConcurrentHashMap<String, List<Map<String, String>>>();

	/** Server-side game and pay settings the replies read; tests may change them. */
	public final Map<String, String> settings = new ConcurrentHashMap<String, String>();

	public StandinServer(int port) {
		this.requestedPort = port;
		settings.put("fb_app_id", "");
		settings.put("open_praise_guide", "no");
		settings.put("in_app_product_name", "Gold");
		settings.put("show_3rd_party_pay", "true");
		settings.put("area_code", "TW");
		settings.put("legacy_pay_list", "payssion,sdk_xsolla_pay,mycard,plat_money,planet3,apacpay,codapay,gmol,yandex,bank");
		settings.put("points_per_unit", "10");
		settings.put("initial_plat_money", "0");
		settings.put("sms_number", "10658");
		settings.put("exit_item_click", "open_web");
		settings.put("exit_picture_url", "");
		settings.put("punished_users", "");

		routes.put("", this::entryByAction);
		routes.put("user/entry/login", this::accountLogin);
		routes.put("user/entry/register", this::register);
		routes.put("user/entry/direct_login", this::guestLogin);
		routes.put("service/user/auto_login", this::autoLogin);
		routes.put("user/fb/login_with_token", r -> thirdLogin(r, "facebook", tokenId(r.get("fb_access_token"))));
		routes.put("user/google/login_with_token", r -> thirdLogin(r, "google", tokenId(r.get("id_token"))));
		routes.put("user/vk/sdk_login", r -> thirdLogin(r, "vk", r.has("access_token") ? r.get("vk_uid") : ""));
		routes.put("user/apple/login_with_token", r -> thirdLogin(r, "apple", tokenId(r.get("identityToken"))));
		routes.put("user/password/get_back_by_mail_result", this::passwordMail);
		routes.put("user/ucenter/find_by_email", this::passwordMailPage);
		routes.put("user/aggreement", r -> r.html("User agreement", "<p>Accounts on this server live in memory only.</p>"));
		routes.put("user/fb/record_business_token", this::businessToken);
		routes.put("setting/game/game_op_conf", this::gameConf);
		routes.put("sdk/game/exit_ui", this::exitUi);
		routes.put("sdk/game/upload_img", this::uploadImage);
		routes.put("sdk/log/social", this::socialLog);
		routes.put("api/route/list", this::routeList);
		routes.put("api/user/check_user_pay", this::checkUserPay);
		routes.put("api/util/social_status", this::socialStatus);
		routes.put("api/util/update_social_status", this::updateSocialStatus);
		routes.put("help/question/add_question", this::question);
		routes.put("pay", this::payPage);
		routes.put("pay/checkout", this::checkout);
		routes.put("pay/order", this::orderLookup);
		routes.put("pay/util/new_config", this::payConfig);
		routes.put("pay/util/mycard_status", this::mycardStatus);
		routes.put("pay/platmoney/pay_to_game", this::payToGame);
		routes.put("pay/mycard520/billing_get_pay_url", r -> mycardPayUrl(r, "mycard_billing"));
		routes.put("pay/mycard520/kou_dian_get_pay_url", r -> mycardPayUrl(r, "mycard_koudian"));
		routes.put("pay/mycard520/ingame_get_order_id", this::mycardOrder);
		routes.put("pay/mycard520/ingame_pay", this::mycardCardPay);
		routes.put("pay/center/pay", this::centerPay);
		routes.put("pay/gmol/pay", this::razerPay);
		routes.put("pay/xsollapay/sdk_pay", this::xsollaPay);
		routes.put("pay/planet3/pay", this::smsPay);
		routes.put("pay/gwallet/promo_success", this::promoSuccess);
		routes.put("pay/gwallet/order_log", this::googleOrder);
		routes.put("pay/util/config", this::legacyPayConfig);
		routes.put("pay/util/rate", this::payRate);
		routes.put("pay/util/currency", this::areaCurrency);
		routes.put("pay/platmoney/balance", this::balance);
		routes.put("pay/bank/order", this::bankOrder);
		routes.put("pay/bank/deposit", this::bankDeposit);
	}

	public static void main(String[] args) throws IOException {
		final StandinServer server = new StandinServer(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("stand-in server on " + server.getBaseUrl());
	}

	public synchronized void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
		http.createContext("/", this::dispatch);
		http.start();
	}

	/** Not synchronized: a request in flight waits for this server's lock, and stop waits for it. */
	public void stop() {
		HttpServer h = http;
		http = null;
		if (h != null) {
			h.stop(0);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** What the server noted without acting on it: "mail", "question", "social_log", "business_token", "promo", "google_order". */
	public List<Map<String, String>> records(String kind) {
		List<Map<String, String>> list = records.get(kind);
		return list == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<Map<String, String>>(list);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			StandinRequest r = new StandinRequest(exchange);
			Handler h = routes.get(r.path);
			if (h == null && r.path.startsWith("sdk/game/user_img/")) {
				h = this::serveImage;
			}
			synchronized (this) {
				if (h == null) {
					r.notFound();
				} else {
					h.handle(r);
				}
			}
		} catch (RuntimeException e) {
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (IOException ignored) {
				// headers already sent
			}
			exchange.close();
		}
	}

	// ---- accounts

	private Account newAccount(String type, String name) {
		Account a = new Account(String.valueOf(nextSuid++), randomHex(20));
		a.type = type;
		a.name = name != null ? name : "guest" + a.suid;
		a.platMoney = number(settings.get("initial_plat_money"), 0);
		byName.put(a.name.toLowerCase(), a);
		bySuid.put(a.suid, a);
		byAutoStr.put(a.autoStr, a);
		return a;
	}

	private void rename(Account a, String name, String type) {
		byName.remove(a.name.toLowerCase());
		a.name = name;
		a.type = type;
		byName.put(name.toLowerCase(), a);
	}

	/** The login reply: {code:0, content:"<user JSON text>"}; content is text because callers read it with getString. */
	private void loginOk(StandinRequest r, Account a) throws IOException {
		String token = randomHex(16);
		byToken.put(token, a);
		String ts = String.valueOf(now());
		Map<String, Object> user = obj("suid", a.suid, "username", a.name, "userType", a.type, "access_token", token,
				"autoStr", a.autoStr, "timestamp", ts, "signStr", sha256(a.name + ts + secret),
				"suidSignStr", sha256(a.suid + ts + secret), "targetServerId", r.get("server_id"),
				"isNewGameUser", a.fresh ? "1" : "0", "isNewTempUser", a.fresh && "TMP".equals(a.type) ? "1" : "0");
		a.fresh = false;
		r.json(obj("code", 0, "content", StandinJson.write(user)));
	}

	private void loginFail(StandinRequest r, int code, String msg) throws IOException {
		r.json(obj("code", code, "content", msg));
	}

	/** The account login with an empty route (LoginManager action 5) posts to the base URL itself; "_a" names the action. */
	private void entryByAction(StandinRequest r) throws IOException {
		if ("login".equals(r.get("_a"))) {
			accountLogin(r);
		} else if ("reg".equals(r.get("_a"))) {
			register(r);
		} else {
			r.notFound();
		}
	}

	private void accountLogin(StandinRequest r) throws IOException {
		if (!r.has("user_name") || !r.has("user_pwd")) {
			loginFail(r, -1, "user_name and user_pwd are required");
			return;
		}
		Account a = byName.get(r.get("user_name").toLowerCase());
		if (a == null || a.pwdHash == null) {
			loginFail(r, -1, "no such account");
		} else if (!a.pwdHash.equals(sha256(a.salt + r.get("user_pwd")))) {
			loginFail(r, 1001, "wrong password");
		} else {
			loginOk(r, a);
		}
	}

	/** Registers user_name/user_pwd; with tmp_user_name naming a guest account, that guest becomes the new account. */
	private void register(StandinRequest r) throws IOException {
		String name = r.get("user_name");
		if (name.isEmpty() || !r.has("user_pwd") || name.matches(".*\\s.*")) {
			loginFail(r, -1, "user_name and user_pwd are required");
			return;
		}
		if (byName.containsKey(name.toLowerCase())) {
			loginFail(r, 1002, "account already exists");
			return;
		}
		Account guest = byName.get(r.get("tmp_user_name").toLowerCase());
		Account a;
		if (guest != null && "TMP".equals(guest.type)) {
			a = guest;
			rename(a, name, "NORMAL");
		} else {
			a = newAccount("NORMAL", name);
		}
		a.salt = randomHex(8);
		a.pwdHash = sha256(a.salt + r.get("user_pwd"));
		loginOk(r, a);
	}

	/** One guest account per device id (device_id, else did, else android_id), kept while it stays a guest. */
	private void guestLogin(StandinRequest r) throws IOException {
		String device = r.has("device_id") ? r.get("device_id") : r.has("did") ? r.get("did") : r.get("android_id");
		if (device.isEmpty()) {
			loginFail(r, -1, "device id is required");
			return;
		}
		Account a = guestByDevice.get(device);
		if (a == null || !"TMP".equals(a.type)) {
			a = newAccount("TMP", null);
			guestByDevice.put(device, a);
		}
		loginOk(r, a);
	}

	private void autoLogin(StandinRequest r) throws IOException {
		Account a = byAutoStr.get(r.get("autoStr"));
		if (a == null) {
			loginFail(r, 1001, "auto login expired, please log in again");
		} else {
			loginOk(r, a);
		}
	}

	/** One account per platform and token id; with bind_tmp_user=yes the guest owning oauth_token becomes that account. */
	private void thirdLogin(StandinRequest r, String platform, String id) throws IOException {
		if (id.isEmpty()) {
			loginFail(r, -1, platform + " token is required");
			return;
		}
		String key = platform + ":" + id;
		Account a = byThirdId.get(key);
		if ("yes".equals(r.get("bind_tmp_user"))) {
			Account guest = byToken.get(r.get("oauth_token"));
			if (guest == null) {
				loginFail(r, -1, INVALID_TOKEN);
				return;
			}
			if (!"TMP".equals(guest.type) || (r.has("tmp_user_name") && !guest.name.equalsIgnoreCase(r.get("tmp_user_name")))) {
				loginFail(r, -1, "oauth_token does not belong to the guest account");
				return;
			}
			if (a != null) {
				loginFail(r, 1100, "this social account is already used");
				return;
			}
			a = guest;
			rename(a, id + "@" + platform, platform.toUpperCase());
		} else if (a == null) {
			a = newAccount(platform.toUpperCase(), id + "@" + platform);
		}
		byThirdId.put(key, a);
		loginOk(r, a);
	}

	/** A JWT's "sub" claim (Google/Apple id tokens); otherwise a digest of the opaque token. */
	static String tokenId(String token) {
		if (token.isEmpty()) {
			return "";
		}
		String[] parts = token.split("\\.");
		if (parts.length == 3) {
			try {
				String sub = StandinJson.stringField(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), "sub");
				if (sub != null && !sub.isEmpty()) {
					return sub;
				}
			} catch (IllegalArgumentException e) {
				// not base64: fall through
			}
		}
		return sha256(token).substring(0, 16);
	}

	private String sendPasswordMail(String email) {
		Account a = byName.get(email.toLowerCase());
		boolean sent = a != null && a.pwdHash != null && email.contains("@");
		record("mail", "email", email, "suid", a == null ? "" : a.suid, "sent", sent ? "yes" : "no");
		return sent ? null : "no account for this email";
	}

	private void passwordMail(StandinRequest r) throws IOException {
		String error = r.has("email") ? sendPasswordMail(r.get("email")) : "email is required";
		r.json(error == null ? obj("code", "0", "result", "mail sent") : obj("code", "-1", "result", error));
	}

	private void passwordMailPage(StandinRequest r) throws IOException {
		String note = "";
		if (r.has("email")) {
			String error = sendPasswordMail(r.get("email"));
			note = "<p>" + StandinRequest.esc(error == null ? "A mail was sent to " + r.get("email") : error) + "</p>";
		}
		r.html("Find password by email", note + "<form method=\"post\"><input name=\"email\"><button>Send</button></form>");
	}

	/** A user named in the setting "punished_users" ("suid:status" entries, status warm or forbid) is punished for a day. */
	private void checkUserPay(StandinRequest r) throws IOException {
		String id = r.get("user_id");
		String status = null;
		for (String entry : settings.get("punished_users").split(",")) {
			String[] p = entry.trim().split(":");
			if (p.length == 2 && p[0].equals(id)) {
				status = p[1];
			}
		}
		if (bySuid.containsKey(id)) {
			r.json(obj("code", 0, "content", status == null ? false
					: obj("user_id", id, "punished_start", String.valueOf(now()), "punished_end", String.valueOf(now() + 86400), "status", status)));
		} else {
			r.json(obj("code", -1, "content", "unknown user"));
		}
	}

	// ---- game settings, logs, images, share

	private void businessToken(StandinRequest r) throws IOException {
		for (String f : new String[] {"fb_app_id", "fb_uid", "business_token", "client_id"}) {
			if (!r.has(f)) {
				r.json(obj("code", "-1", "result", f + " is required"));
				return;
			}
		}
		record("business_token", "fb_app_id", r.get("fb_app_id"), "fb_uid", r.get("fb_uid"),
				"business_token", r.get("business_token"), "client_id", r.get("client_id"));
		r.json(obj("code", "0", "result", "recorded"));
	}

	/** {code, content:"<JSON text {fb_app_id, open_praise_guide}>"}; fb_app_id falls back to the last one recorded for client_id. */
	private void gameConf(StandinRequest r) throws IOException {
		if (!r.has("client_id")) {
			r.json(obj("code", "-1", "content", ""));
			return;
		}
		String fbAppId = settings.get("fb_app_id");
		for (Map<String, String> rec : records("business_token")) {
			if (fbAppId.isEmpty() && r.get("client_id").equals(rec.get("client_id"))) {
				fbAppId = rec.get("fb_app_id");
			}
		}
		r.json(obj("code", "0", "content", StandinJson.write(obj("fb_app_id", fbAppId, "open_praise_guide", settings.get("open_praise_guide")))));
	}

	private void exitUi(StandinRequest r) throws IOException {
		if (!byToken.containsKey(r.get("oauth_token"))) {
			r.json(obj("code", "-1", "content", INVALID_TOKEN));
			return;
		}
		String itemUrl = settings.containsKey("exit_item_url") ? settings.get("exit_item_url") : getBaseUrl() + "help/question/add_question";
		r.json(obj("code", "1", "content", StandinJson.write(obj("item_url", itemUrl, "item_click", settings.get("exit_item_click"),
				"item_extra", "", "ab_test", "", "region", "", "picture_url", settings.get("exit_picture_url")))));
	}

	/** Multipart upload; replies {code:"1", content:"<JSON text {user_img_id, url}>"}, the url serving the bytes back. */
	private void uploadImage(StandinRequest r) throws IOException {
		Account a = byToken.get(r.get("oauth_token"));
		String fileKey = r.has("file_key") ? r.get("file_key") : "input_upload_file";
		byte[] data = r.files.get(fileKey);
		if (a == null) {
			r.json(obj("code", "-1", "content", INVALID_TOKEN));
		} else if (data == null || data.length == 0) {
			r.json(obj("code", "-1", "content", fileKey + " is required"));
		} else {
			Image img = new Image();
			img.suid = a.suid;
			img.isPublic = "yes".equals(r.get("public"));
			img.data = data;
			String id = String.valueOf(nextId++);
			images.put(id, img);
			r.json(obj("code", "1", "content", StandinJson.write(obj("user_img_id", id, "url", getBaseUrl() + "sdk/game/user_img/" + id))));
		}
	}

	private void serveImage(StandinRequest r) throws IOException {
		Image img = images.get(r.path.substring("sdk/game/user_img/".length()));
		Account a = byToken.get(r.get("oauth_token"));
		if (img == null || (!img.isPublic && (a == null || !a.suid.equals(img.suid)))) {
			r.notFound();
			return;
		}
		boolean png = img.data.length > 3 && img.data[1] == 'P' && img.data[2] == 'N' && img.data[3] == 'G';
		boolean jpeg = img.data.length > 1 && (img.data[0] & 0xff) == 0xff && (img.data[1] & 0xff) == 0xd8;
		r.send(200, png ? "image/png" : jpeg ? "image/jpeg" : "application/octet-stream", img.data);
	}

	/** The social log (SdkConfig.socialLogUrl): time, flag, data (JSON text) are kept; {code:"1"} means taken. */
	private void socialLog(StandinRequest r) throws IOException {
		if (!r.has("data")) {
			r.json(obj("code", "-1", "content", "data is required"));
			return;
		}
		record("social_log", "time", r.get("time"), "flag", r.get("flag"), "data", r.get("data"));
		r.json(obj("code", "1", "content", "ok"));
	}

	/** Router list (SdkConfig.routerUrl1..3): this server is the one host for any requested host. */
	private void routeList(StandinRequest r) throws IOException {
		if (!r.has("host")) {
			r.json(obj("code", -1, "result", "host is required"));
			return;
		}
		String self = getBaseUrl().replace("http://", "").replace("/", "");
		r.json(obj("code", 0, "result", Collections.singletonList(obj("host", self, "time", 86400))));
	}

	private String shareKey(Account a, StandinRequest r) {
		return a.suid + "|" + r.get("server_id") + "|" + r.get("role_id");
	}

	/** {code:0, result:{fb_share:"<sec>", vk_share:"<sec>", time:<sec>}}, share times "0" when never shared. */
	private void socialStatus(StandinRequest r) throws IOException {
		Account a = byToken.get(r.get("oauth_token"));
		if (a == null) {
			r.json(obj("code", -1, "result", INVALID_TOKEN));
			return;
		}
		long[] t = shareTimes.get(shareKey(a, r));
		r.json(obj("code", 0, "result", obj("fb_share", String.valueOf(t == null ? 0 : t[0]),
				"vk_share", String.valueOf(t == null ? 0 : t[1]), "time", now())));
	}

	private void updateSocialStatus(StandinRequest r) throws IOException {
		Account a = byToken.get(r.get("oauth_token"));
		boolean fb = "true".equals(r.get("fb_shared"));
		boolean vk = "true".equals(r.get("vk_shared"));
		if (a == null) {
			r.json(obj("code", -1, "result", INVALID_TOKEN));
		} else if (!fb && !vk) {
			r.json(obj("code", -1, "result", "fb_shared or vk_shared is required"));
		} else {
			long[] t = shareTimes.get(shareKey(a, r));
			if (t == null) {
				t = new long[2];
				shareTimes.put(shareKey(a, r), t);
			}
			t[fb ? 0 : 1] = now();
			r.json(obj("code", 0, "result", "ok"));
		}
	}

	/** Customer-service web page: a "question" field is recorded; the page lists the user's questions. */
	private void question(StandinRequest r) throws IOException {
		Account a = byToken.get(r.get("oauth_token"));
		String suid = a == null ? "" : a.suid;
		if (r.has("question")) {
			record("question", "suid", suid, "server_id", r.get("server_id"), "question", r.get("question"));
		}
		StringBuilder list = new StringBuilder("<ul>");
		for (Map<String, String> q : records("question")) {
			if (suid.equals(q.get("suid"))) {
				list.append("<li>").append(StandinRequest.esc(q.get("question"))).append("</li>");
			}
		}
		r.html("Customer service", list + "</ul><form method=\"post\"><input type=\"hidden\" name=\"oauth_token\" value=\""
				+ StandinRequest.esc(r.get("oauth_token")) + "\"><textarea name=\"question\"></textarea><button>Send</button></form>");
	}

	// ---- pay

	/** The payer by oauth_token, or null after a {code:"-1", <msgKey>:"invalid_token"} reply. */
	private Account payer(StandinRequest r, String msgKey) throws IOException {
		Account a = byToken.get(r.get("oauth_token"));
		if (a == null) {
			r.json(obj("code", "-1", msgKey, INVALID_TOKEN));
		}
		return a;
	}

	private Order newOrder(Account a, StandinRequest r, String channel, String amount, String currency) {
		String id = String.format("SO%d%06d", now(), nextId++);
		Order o = new Order(id, a.suid, channel, amount, currency, r.get("callback_info"), r.get("server_id"));
		orders.put(id, o);
		return o;
	}

	private String checkoutUrl(Order o) {
		return getBaseUrl() + "pay/checkout?order_id=" + o.orderId;
	}

	private Order lastOrder(Account a, String channelPrefix) {
		Order last = null;
		for (Order o : orders.values()) {
			if (o.suid.equals(a.suid) && o.channel.startsWith(channelPrefix)) {
				last = o;
			}
		}
		return last;
	}

	private static Map<String, Object> way(int id, String name, String icon, String min, String max, int sort) {
		return obj("payway_id", id, "name", name, "channel_id", String.valueOf(id), "icon", icon, "min_money", min,
				"max_money", max, "rebate", "0", "sort", sort);
	}

	/** {code:"0", result:{TW:[ways], show_3rd_party_pay, plat_money:<payer balance>, in_app_product_name}}. */
	private void payConfig(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		Map<String, Object> mycard = way(103, "MyCard", "Mycard", "50", "0", 1);
		mycard.put("sub_payment", Arrays.asList(way(10301, "MyCard card", "Mycard", "50", "0", 1),
				way(10302, "MyCard billing", "Mycard", "50", "10000", 2), way(10303, "MyCard points", "Mycard", "50", "10000", 3)));
		r.json(obj("code", "0", "result", obj("TW", Arrays.asList(mycard, way(10801, "Coin", "Coin", "1", "0", 2)),
				"show_3rd_party_pay", settings.get("show_3rd_party_pay"), "plat_money", money(a.platMoney),
				"in_app_product_name", settings.get("in_app_product_name"))));
	}

	/** {code:"0", result:<channel of the payer's latest MyCard order>}; code "1" when there is none. */
	private void mycardStatus(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a != null) {
			Order o = lastOrder(a, "mycard");
			r.json(o == null ? obj("code", "1", "result", "no MyCard order") : obj("code", "0", "result", o.channel));
		}
	}

	/** Pays from the platform balance: plat_money is taken off the payer's balance. */
	private void payToGame(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		double amount = number(r.get("plat_money"), -1);
		if (amount <= 0) {
			r.json(obj("code", "-1", "result", "plat_money must be a positive number"));
		} else if (amount > a.platMoney) {
			r.json(obj("code", "-1", "result", "not enough platform money: balance " + money(a.platMoney)));
		} else {
			a.platMoney -= amount;
			Order o = newOrder(a, r, "platmoney", money(amount), "plat");
			o.status = "paid";
			r.json(obj("code", "0", "result", "order " + o.orderId + " paid, balance " + money(a.platMoney)));
		}
	}

	/** POST: {code:"0", result:"<pay page URL>"}; GET (web view): the order is made and the page opened. */
	private void mycardPayUrl(StandinRequest r, String channel) throws IOException {
		boolean page = "GET".equals(r.method);
		Account a = byToken.get(r.get("oauth_token"));
		String error = a == null ? INVALID_TOKEN : !r.has("payment_amount") ? "payment_amount is required" : null;
		if (error != null) {
			if (page) {
				r.html("MyCard", "<p>" + error + "</p>");
			} else {
				r.json(obj("code", "-1", "result", error));
			}
			return;
		}
		Order o = newOrder(a, r, channel, r.get("payment_amount"), "TWD");
		if (page) {
			r.redirect(checkoutUrl(o));
		} else {
			r.json(obj("code", "0", "result", checkoutUrl(o)));
		}
	}

	/** Step one of the MyCard card pay: the literal invalid_token, or {code:"0", result:{order_id}}. */
	private void mycardOrder(StandinRequest r) throws IOException {
		Account a = byToken.get(r.get("oauth_token"));
		if (a == null) {
			r.text(INVALID_TOKEN);
		} else {
			r.json(obj("code", "0", "result", obj("order_id", newOrder(a, r, "mycard_ingame", "", "TWD").orderId)));
		}
	}

	/** Step two: card_id and card_pwd settle the payer's open order. */
	private void mycardCardPay(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		Order o = orders.get(r.get("order_id"));
		String error = o == null || !o.suid.equals(a.suid) ? "no such order" : !"created".equals(o.status) ? "order already " + o.status
				: !r.has("card_id") || !r.has("card_pwd") ? "card_id and card_pwd are required" : null;
		if (error != null) {
			r.json(obj("code", "-1", "result", error));
			return;
		}
		String card = r.get("card_id");
		o.status = "paid";
		o.detail = "card ..." + card.substring(Math.max(0, card.length() - 4));
		r.json(obj("code", "0", "result", "order " + o.orderId + " paid with MyCard " + o.detail));
	}

	/** pay_type_key apacpay|codapay|payssion|yandex with get_money: {code:"0", result:"<pay page URL>"}. */
	private void centerPay(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		String type = r.get("pay_type_key");
		if (!CENTER_PAY_TYPES.contains(type)) {
			r.json(obj("code", "-1", "result", "unknown pay_type_key: " + type));
		} else if (number(r.get("get_money"), -1) <= 0) {
			r.json(obj("code", "-1", "result", "get_money must be a positive number"));
		} else {
			Order o = newOrder(a, r, type, r.get("get_money"), r.get("currency_code"));
			o.detail = r.has("pay_type") ? r.get("pay_type") : r.get("pm_id");
			r.json(obj("code", "0", "result", checkoutUrl(o)));
		}
	}

	/** Razer Gold: payment_channel_id 1 (amount needed) or 3 (PIN, amount chosen on the page). */
	private void razerPay(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		String channel = r.get("payment_channel_id");
		if (!"1".equals(channel) && !"3".equals(channel)) {
			r.json(obj("code", "-1", "result", "payment_channel_id must be 1 or 3"));
		} else if ("1".equals(channel) && number(r.get("amount"), -1) <= 0) {
			r.json(obj("code", "-1", "result", "amount must be a positive number"));
		} else {
			r.json(obj("code", "0", "result", checkoutUrl(newOrder(a, r, "gmol" + channel, r.get("amount"), r.get("currencyCode")))));
		}
	}

	private void xsollaPay(StandinRequest r) throws IOException {
		Account a = payer(r, "content");
		if (a == null) {
			return;
		}
		if (number(r.get("get_money"), -1) <= 0) {
			r.json(obj("code", "-1", "content", "get_money must be a positive number"));
		} else {
			r.json(obj("code", "0", "content", checkoutUrl(newOrder(a, r, "xsolla", r.get("get_money"), ""))));
		}
	}

	/** {code:"0", result:{sms_text:"PAY <order id>", phone_number}}. */
	private void smsPay(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a != null) {
			Order o = newOrder(a, r, "planet3", "", "");
			r.json(obj("code", "0", "result", obj("sms_text", "PAY " + o.orderId, "phone_number", settings.get("sms_number"))));
		}
	}

	/** A Google promo / pre-registration item: each purchase_token is taken once. */
	private void promoSuccess(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		if (!r.has("productId") || !r.has("purchase_token")) {
			r.json(obj("code", "-1", "result", "productId and purchase_token are required"));
			return;
		}
		for (Map<String, String> p : records("promo")) {
			if (r.get("purchase_token").equals(p.get("purchase_token"))) {
				r.json(obj("code", "-1", "result", "already claimed"));
				return;
			}
		}
		record("promo", "suid", a.suid, "productId", r.get("productId"), "purchase_token", r.get("purchase_token"),
				"activity_type", r.get("activity_type"));
		r.json(obj("code", "0", "result", "ok"));
	}

	/**
	 * A Google Play purchase to credit. This server holds no Google key, so it cannot check the purchase signature:
	 * every purchase is refused (unpaid) and noted under "google_order".
	 */
	private void googleOrder(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		if (!r.has("productId") || !r.has("originalData") || !r.has("signature")) {
			r.json(obj("code", "-1", "result", "productId, originalData and signature are required"));
			return;
		}
		record("google_order", "suid", a.suid, "orderId", r.get("orderId"), "productId", r.get("productId"),
				"callback_info", r.get("callback_info"));
		r.json(obj("code", "-1", "result", "purchase not verified"));
	}

	/** Legacy pay panel config: {code:"0", content:"<JSON text>"}; pay_list holds the channels of settings legacy_pay_list. */
	private void legacyPayConfig(StandinRequest r) throws IOException {
		if (payer(r, "content") == null) {
			return;
		}
		Map<String, Object> payList = new LinkedHashMap<String, Object>();
		for (String channel : settings.get("legacy_pay_list").split(",")) {
			if ("payssion".equals(channel)) {
				payList.put(channel, obj("pm_list", obj("alipay_cn", "Alipay", "qiwi", "QIWI", "yamoney", "Yandex.Money"),
						"pm_product_list", obj("alipay_cn", obj("currency_code", "USD", "min_money", "1", "max_money", "500",
								"product_list", Arrays.asList(obj("price", "5"), obj("price", "10"))))));
			} else if ("codapay".equals(channel)) {
				payList.put(channel, obj("indomaret", obj("name", "Indomaret", "currency_code", "IDR", "min_money", "10000",
						"max_money", "5000000")));
			} else if (!channel.isEmpty()) {
				payList.put(channel, "1");
			}
		}
		payList.put("card_list", obj("GASH", "TWD"));
		payList.put("rate_label", settings.get("in_app_product_name"));
		Map<String, Object> content = obj("area_code", settings.get("area_code"), "close_area_limit", false,
				"recommend_product_list", Arrays.asList(obj("price", "150"), obj("price", "300"), obj("price", "1000")),
				"pay_list", StandinJson.write(payList), "in_app_product_name", settings.get("in_app_product_name"),
				"min_plat_money", "1", "show_3rd_party_pay", settings.get("show_3rd_party_pay"),
				"third_pay_product_list", new ArrayList<Object>());
		r.json(obj("code", "0", "content", StandinJson.write(content)));
	}

	/** What amount of currency_code buys: {code:"0", content:"{<currency_code>:<points>}"} (points_per_unit each). */
	private void payRate(StandinRequest r) throws IOException {
		double amount = number(r.get("amount"), -1);
		if (amount < 0 || !r.has("currency_code")) {
			r.json(obj("code", "-1", "result", "amount and currency_code are required"));
			return;
		}
		String value = money(amount * number(settings.get("points_per_unit"), 1));
		r.json(obj("code", "0", "content", StandinJson.write(obj(r.get("currency_code"), value))));
	}

	/** The currency of a country code: {code:"0", content:"{<area_code>:<currency>}"}. */
	private void areaCurrency(StandinRequest r) throws IOException {
		String area = r.get("area_code");
		try {
			String code = java.util.Currency.getInstance(new java.util.Locale("", area)).getCurrencyCode();
			r.json(obj("code", "0", "content", StandinJson.write(obj(area, code))));
		} catch (RuntimeException e) {
			r.json(obj("code", "-1", "content", "unknown area_code: " + area));
		}
	}

	/** {code:"0", content:"{plat_money}"}: the payer's platform money. */
	private void balance(StandinRequest r) throws IOException {
		Account a = payer(r, "content");
		if (a != null) {
			r.json(obj("code", "0", "content", StandinJson.write(obj("plat_money", money(a.platMoney)))));
		}
	}

	/** A bank transfer order: {code:"0", content:{order_id}} and a cookie naming it. */
	private void bankOrder(StandinRequest r) throws IOException {
		Account a = payer(r, "content");
		if (a == null) {
			return;
		}
		if (number(r.get("amount"), -1) <= 0) {
			r.json(obj("code", "-1", "content", "amount must be a positive number"));
			return;
		}
		Order o = newOrder(a, r, "bank", money(number(r.get("amount"), 0)), "TWD");
		r.exchange.getResponseHeaders().add("Set-Cookie", "bank_order=" + o.orderId + "; Path=/");
		r.json(obj("code", "0", "content", obj("order_id", o.orderId)));
	}

	/** The payer reports the transfer of an order: it is noted as reported (a transfer is not checked here). */
	private void bankDeposit(StandinRequest r) throws IOException {
		Account a = payer(r, "content");
		if (a == null) {
			return;
		}
		Order o = orders.get(r.get("order_id"));
		String error = o == null || !o.suid.equals(a.suid) || !"bank".equals(o.channel) ? "no such order"
				: !"created".equals(o.status) ? "order already " + o.status
				: !r.has("pay_amount") || !r.has("bank_id") ? "pay_amount and bank_id are required" : null;
		if (error != null) {
			r.json(obj("code", "-1", "content", error));
			return;
		}
		o.status = "reported";
		o.detail = "account ..." + r.get("bank_id") + ", " + r.get("pay_amount");
		r.json(obj("code", "0", "content", "transfer of order " + o.orderId + " reported"));
	}

	private static Map<String, Object> orderJson(Order o) {
		return obj("order_id", o.orderId, "status", o.status, "channel", o.channel, "amount", o.amount, "currency", o.currency,
				"callback_info", o.callbackInfo, "server_id", o.serverId, "suid", o.suid, "created", o.created, "detail", o.detail);
	}

	/** Order lookup: {code:"0", result:{order_id, status, channel, amount, ...}} for the order's owner. */
	private void orderLookup(StandinRequest r) throws IOException {
		Account a = payer(r, "result");
		if (a == null) {
			return;
		}
		Order o = orders.get(r.get("order_id"));
		if (o == null || !o.suid.equals(a.suid)) {
			r.json(obj("code", "-1", "result", "no such order"));
		} else {
			r.json(obj("code", "0", "result", orderJson(o)));
		}
	}

	/** The pay page the pay URLs point at; confirm=yes pays the order, then the page offers welvaren://close. */
	private void checkout(StandinRequest r) throws IOException {
		Order o = orders.get(r.get("order_id"));
		if (o == null) {
			r.html("Pay", "<p>no such order</p>");
			return;
		}
		if ("yes".equals(r.get("confirm")) && "created".equals(o.status)) {
			o.status = "paid";
			if ("points".equals(o.channel)) {
				bySuid.get(o.suid).platMoney += number(o.amount, 0);
			}
		}
		String action = "created".equals(o.status)
				? "<a href=\"" + checkoutUrl(o) + "&amp;confirm=yes\">Pay</a>" : "<a href=\"welvaren://close\">Close</a>";
		r.html("Pay", "<p>Order " + o.orderId + " (" + StandinRequest.esc(o.channel) + "): " + StandinRequest.esc(o.amount) + " "
				+ StandinRequest.esc(o.currency) + ", " + o.status + "</p>" + action);
	}

	/** The points page (web view, GET baseUrl + "pay?..."): balance and orders; amount=N makes a points order to pay. */
	private void payPage(StandinRequest r) throws IOException {
		Account a = byToken.get(r.get("oauth_token"));
		if (a == null) {
			r.html("Pay", "<p>" + INVALID_TOKEN + "</p>");
			return;
		}
		if (number(r.get("amount"), -1) > 0) {
			r.redirect(checkoutUrl(newOrder(a, r, "points", money(number(r.get("amount"), 0)), "plat")));
			return;
		}
		StringBuilder sb = new StringBuilder("<p>" + StandinRequest.esc(a.name) + ": " + money(a.platMoney) + " "
				+ StandinRequest.esc(settings.get("in_app_product_name")) + "</p><ul>");
		for (Order o : orders.values()) {
			if (o.suid.equals(a.suid)) {
				sb.append("<li>").append(o.orderId).append(' ').append(StandinRequest.esc(o.channel)).append(' ')
						.append(StandinRequest.esc(o.amount)).append(' ').append(o.status).append("</li>");
			}
		}
		r.html("Pay", sb + "</ul><form><input type=\"hidden\" name=\"oauth_token\" value=\"" + StandinRequest.esc(r.get("oauth_token"))
				+ "\"><input name=\"amount\"><button>Buy points</button></form>");
	}

	// ---- helpers

	private void record(String kind, String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		m.put("at", String.valueOf(now()));
		records.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>())).add(m);
	}

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	static double number(String s, double def) {
		try {
			double d = Double.parseDouble(s);
			return Double.isNaN(d) || Double.isInfinite(d) ? def : d;
		} catch (RuntimeException e) {
			return def;
		}
	}

	static String money(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		return hex(b);
	}

	static String sha256(String s) {
		try {
			return hex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
