/*
 * Stand-in for the servers the app talks to: the account SDK's user (/sdk/user/), deploy
 * (/sdk/deploy/) and pay (/sdk/api/) server, the service-center image upload (/kf/upload) and the
 * game's login-verification server (/login/verify). One small in-memory HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver, free port); the app reaches it through ServerConfig's URLs.
 * Codes sent "by SMS or e-mail" are printed and kept for lastCode(phoneOrEmail).
 */
package com.zensatra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SdkServer {

	/** 0 lets guests pay (deploy/conf allow_guest_pay); any other value makes them bind first. */
	public volatile int allowGuestPay = 0;
	/** Lifetime of an access_token, in seconds. */
	public volatile long sessionSeconds = 7L * 24 * 3600;
	/** Seconds before a code may be sent again to the same phone or e-mail (rcode 8001). */
	public volatile long resendSeconds = 60;
	/** Seconds a sent code stays valid. */
	public volatile long codeSeconds = 600;

	private static final class Account {
		String userid, loginCode = "", password = "", phone = "", email = "", idName = "", idCode = "", device = "";
		boolean guest;
	}

	/** A session (userid, expiry) or a sent code (code, time sent), in unix seconds. */
	private static final class Stamp {
		final String value;
		final long time;

		Stamp(String value, long time) {
			this.value = value;
			this.time = time;
		}
	}

	private final Map<String, String> appKeys = new HashMap<String, String>();
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Account> guests = new HashMap<String, Account>();
	private final Map<String, Stamp> sessions = new HashMap<String, Stamp>();
	private final Map<String, Stamp> codes = new HashMap<String, Stamp>();
	private final Map<String, Map<String, String>> orders = new LinkedHashMap<String, Map<String, String>>();
	private final List<byte[]> images = new ArrayList<byte[]>();
	private final SecureRandom random = new SecureRandom();
	private int nextUser = 10001;
	private int nextOrder = 1;
	private HttpServer http;

	public SdkServer() {
	}

	public SdkServer(String appid, String appKey) {
		addApp(appid, appKey);
	}

	public synchronized void addApp(String appid, String appKey) {
		appKeys.put(appid, appKey);
	}

	public synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			try {
				serve(exchange);
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", new byte[0]);
			}
		});
		http.start();
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	public synchronized String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String userUrl() {
		return baseUrl() + "/sdk/user/";
	}

	public String deployUrl() {
		return baseUrl() + "/sdk/deploy/";
	}

	public String payUrl() {
		return baseUrl() + "/sdk/api/";
	}

	public String uploadUrl() {
		return baseUrl() + "/kf/upload";
	}

	public String verifyUrl() {
		return baseUrl() + "/login/verify";
	}

	/** The last code sent to this phone number or e-mail address, or null. */
	public synchronized String lastCode(String phoneOrEmail) {
		Stamp c = codes.get(phoneOrEmail);
		return c == null ? null : c.value;
	}

	/** The parameters of an order made by api/recharge (plus "order_no"), or null. */
	public synchronized Map<String, String> order(String orderNo) {
		Map<String, String> o = orders.get(orderNo);
		return o == null ? null : new LinkedHashMap<String, String>(o);
	}


	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/kf/img/")) {
			byte[] img = image(path.substring("/kf/img/".length()));
			send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
			return;
		}
		if (path.startsWith("/web/")) {
			String page = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + path.substring(5)
					+ "</h3></body></html>";
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		Map<String, Object> reply;
		synchronized (this) {
			reply = path.equals("/login/verify") ? verify(p) : path.equals("/kf/upload") ? upload(p)
					: path.startsWith("/sdk/") ? signed(path.substring(5), p) : null;
		}
		if (reply == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}


	private static final Map<String, String[]> REQUIRED = new HashMap<String, String[]>();
	static {
		for (String row : new String[] {
				"user/guestLogin device", "user/commonLogin username password", "user/phoneLogin phone verify_code",
				"user/phoneRegist phone password verify_code", "user/commonRegist login_code password",
				"user/guestBind userid login_code password", "user/guestRegBind userid login_code password verify_code",
				"user/guestRegBindCommon userid login_code password", "user/smsCodeSend phone type",
				"user/phoneAccountCheck phone", "user/fpCheckAccount login_code", "user/fpCodeSend login_code type",
				"user/fpCodeVerify login_code type verify_code",
				"user/fpResetPassword login_code type verify_code password", "user/emailCodeSend userid email",
				"user/emailBind userid email code", "user/phoneBind userid phone code",
				"user/identityBind userid name idcode", "user/modifyPassword userid old_password new_password",
				"user/playerInfo userid", "user/tokenVerify userid access_token", "user/appInfo", "deploy/conf",
				"api/recharge channel userid amount title cp_order" }) {
			String[] w = row.split(" ");
			REQUIRED.put(w[0], Arrays.copyOfRange(w, 1, w.length));
		}
	}

	private Map<String, Object> signed(String ep, Map<String, String> p) {
		String[] need = REQUIRED.get(ep);
		if (need == null) {
			return null;
		}
		String key = appKeys.get(p.get("appid"));
		if (key == null) {
			return reply(1002, "应用不存在");
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<String, String>(p).entrySet()) {
			if (!e.getKey().equals("sign")) {
				text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		if (!md5(text + key).equalsIgnoreCase(p.getOrDefault("sign", ""))) {
			return reply(1001, "签名错误");
		}
		for (String n : need) {
			if (p.getOrDefault(n, "").trim().isEmpty()) {
				return reply(1003, "参数缺失：" + n);
			}
		}
		return endpoint(ep, p);
	}

	private Map<String, Object> endpoint(String ep, Map<String, String> p) {
		Account a = p.containsKey("userid") ? accounts.get(p.get("userid")) : null;
		boolean needsUser = ep.startsWith("user/guest") && !ep.equals("user/guestLogin") || ep.startsWith("user/email")
				|| ep.equals("user/phoneBind") || ep.equals("user/identityBind") || ep.equals("user/modifyPassword")
				|| ep.equals("user/playerInfo") || ep.equals("api/recharge");
		if (needsUser && a == null) {
			return reply(2003, "用户不存在");
		}
		if (ep.startsWith("user/guest") && !ep.equals("user/guestLogin") && !a.guest) {
			return reply(2005, "该账号不是游客账号");
		}
		String phone = p.getOrDefault("phone", "");
		switch (ep) {
		case "user/guestLogin": {
			Account g = guests.get(p.get("device"));
			if (g == null) {
				g = newAccount();
				g.guest = true;
				g.device = p.get("device");
				g.loginCode = "#" + g.userid; // the SDK reads the '#' as the guest mark and puts its own 游客 before it
				guests.put(g.device, g);
			}
			return login(g, "登录成功");
		}
		case "user/commonLogin": {
			Account u = find(p.get("username"));
			if (u == null || !u.password.equalsIgnoreCase(p.get("password"))) {
				return reply(2001, "账号或密码错误");
			}
			return login(u, "登录成功");
		}
		case "user/phoneLogin": {
			Account u = find(phone);
			if (u == null) {
				return reply(2003, "该手机号未注册");
			}
			return takeCode(phone, p.get("verify_code")) ? login(u, "登录成功") : reply(3001, "验证码错误或已过期");
		}
		case "user/phoneRegist":
		case "user/commonRegist": {
			String code = ep.equals("user/phoneRegist") ? phone : p.get("login_code");
			if (find(code) != null) {
				return reply(2002, "该账号已被注册");
			}
			if (ep.equals("user/phoneRegist") && !takeCode(phone, p.get("verify_code"))) {
				return reply(3001, "验证码错误或已过期");
			}
			Account u = newAccount();
			u.loginCode = code;
			u.password = md5(p.get("password"));
			u.phone = ep.equals("user/phoneRegist") ? phone : "";
			u.device = p.getOrDefault("device", "");
			return login(u, "注册成功");
		}
		case "user/guestBind":
		case "user/guestRegBind":
		case "user/guestRegBindCommon": {
			String code = p.get("login_code");
			if (find(code) != null) {
				return ep.equals("user/guestBind") ? reply(6001, "该账号已存在") : reply(2002, "该账号已被注册");
			}
			if (ep.equals("user/guestRegBind") && !takeCode(code, p.get("verify_code"))) {
				return reply(3001, "验证码错误或已过期");
			}
			guests.remove(a.device);
			a.guest = false;
			a.loginCode = code;
			a.password = ep.equals("user/guestBind") ? p.get("password").toLowerCase() : md5(p.get("password"));
			a.phone = ep.equals("user/guestRegBind") ? code : "";
			return login(a, "绑定成功");
		}
		case "user/smsCodeSend": {
			if (!phone.matches("1\\d{10}")) {
				return reply(3003, "手机号格式错误");
			}
			String type = p.get("type");
			boolean registered = find(phone) != null;
			if (registered && (type.equals("0") || type.equals("1"))) {
				return reply(2002, "该手机号已被注册");
			}
			if (!registered && (type.equals("3") || type.equals("22"))) {
				return reply(2003, "该手机号未注册");
			}
			return sendCode(phone);
		}
		case "user/phoneAccountCheck": {
			return reply(0, "查询成功", "is_jz_account", find(phone) != null ? 1 : 0);
		}
		case "user/fpCheckAccount":
		case "user/fpCodeSend":
		case "user/fpCodeVerify":
		case "user/fpResetPassword": {
			Account u = find(p.get("login_code"));
			if (u == null) {
				return reply(2003, "账号不存在");
			}
			if (ep.equals("user/fpCheckAccount")) {
				return reply(0, "查询成功", "email_bind", u.email.isEmpty() ? "0" : "1", "phone_bind",
						u.phone.isEmpty() ? "0" : "1");
			}
			String target = "email".equals(p.get("type")) ? u.email : u.phone;
			if (target.isEmpty()) {
				return reply(3004, "email".equals(p.get("type")) ? "该账号未绑定邮箱" : "该账号未绑定手机");
			}
			if (ep.equals("user/fpCodeSend")) {
				return sendCode(target);
			}
			String code = p.get("verify_code");
			if (ep.equals("user/fpCodeVerify")) {
				return codeValid(target, code) ? reply(0, "验证成功") : reply(3001, "验证码错误或已过期");
			}
			if (!takeCode(target, code)) {
				return reply(3001, "验证码错误或已过期");
			}
			u.password = md5(p.get("password"));
			dropSessions(u);
			return reply(0, "密码重置成功");
		}
		case "user/emailCodeSend":
		case "user/emailBind":
		case "user/phoneBind": {
			boolean mail = ep.startsWith("user/email");
			String target = mail ? p.get("email") : phone;
			if (mail ? !target.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !target.matches("1\\d{10}")) {
				return reply(3003, mail ? "邮箱格式错误" : "手机号格式错误");
			}
			Account other = find(target);
			if (other != null && other != a) {
				return reply(2002, mail ? "该邮箱已被绑定" : "该手机号已被绑定");
			}
			if (ep.equals("user/emailCodeSend")) {
				return sendCode(target);
			}
			if (!takeCode(target, p.get("code"))) {
				return reply(3001, "验证码错误或已过期");
			}
			if (mail) {
				a.email = target;
			} else {
				a.phone = target;
			}
			return reply(0, "绑定成功");
		}
		case "user/identityBind": {
			if (!p.get("idcode").matches("\\d{15}|\\d{17}[\\dXx]")) {
				return reply(3005, "身份证号码格式错误");
			}
			a.idName = p.get("name");
			a.idCode = p.get("idcode");
			return reply(0, "认证成功");
		}
		case "user/modifyPassword": {
			if (!a.password.equalsIgnoreCase(p.get("old_password"))) {
				return reply(2001, "原密码错误");
			}
			a.password = md5(p.get("new_password"));
			dropSessions(a);
			return login(a, "密码修改成功");
		}
		case "user/playerInfo": {
			// phone and e-mail go out masked, as the SDK shows them after a bind; the screen masks id_code itself
			return reply(0, "查询成功", "Player", map("login_code", a.loginCode, "telphone_set",
					a.phone.replaceAll("^(\\d{3})\\d{4,}(\\d{4})$", "$1****$2"), "mail_set",
					a.email.replaceAll("^(.)[^@]+(.)(@.*)$", "$1****$2$3"), "id_code", a.idCode));
		}
		case "user/tokenVerify":
			return sessionOf(p.get("access_token"), p.get("userid")) != null ? reply(0, "验证成功")
					: reply(4001, "登录已过期，请重新登录");
		case "user/appInfo": {
			return reply(0, "查询成功", "home_url", baseUrl() + "/web/home", "bbs_address", baseUrl() + "/web/bbs",
					"kf_address", baseUrl() + "/web/kf");
		}
		case "deploy/conf": {
			return reply(0, "查询成功", "allow_guest_pay", allowGuestPay);
		}
		case "api/recharge": {
			String channel = p.get("channel");
			if (!channel.equals("alipay") && !channel.equals("wx") && !channel.equals("wechat")) {
				return reply(5002, "不支持的支付方式");
			}
			double amount;
			try {
				amount = Double.parseDouble(p.get("amount"));
			} catch (NumberFormatException e) {
				amount = 0;
			}
			if (!(amount > 0)) {
				return reply(5001, "充值金额错误");
			}
			if (a.guest && allowGuestPay != 0) {
				return reply(5003, "游客账号请先绑定后再充值");
			}
			String orderNo = String.format("JZ%d%06d", System.currentTimeMillis() / 1000, nextOrder++);
			Map<String, String> o = new LinkedHashMap<String, String>(p);
			o.remove("sign");
			o.put("order_no", orderNo);
			orders.put(orderNo, o);
			return reply(0, "下单成功", "order_no", orderNo, "credential", map("channel", channel, "order_info",
					"out_trade_no=" + orderNo + "&subject=" + p.get("title") + "&total_fee=" + p.get("amount") + "&body="
							+ p.get("cp_order")));
		}
		default:
			return null;
		}
	}


	private Map<String, Object> upload(Map<String, String> p) {
		int count;
		try {
			count = Integer.parseInt(p.getOrDefault("count", ""));
		} catch (NumberFormatException e) {
			return reply(1003, "参数缺失：count");
		}
		StringBuilder path = new StringBuilder();
		for (int i = 0; i < count; i++) {
			String data = p.get("imgStr[" + i + "]");
			byte[] img;
			try {
				img = data == null ? null : Base64.getMimeDecoder().decode(data);
			} catch (IllegalArgumentException e) {
				img = null;
			}
			if (img == null || img.length == 0) {
				return reply(1003, "图片数据错误：imgStr[" + i + "]");
			}
			images.add(img);
			path.append(i == 0 ? "" : ",").append(baseUrl()).append("/kf/img/").append(images.size() - 1).append(".jpg");
		}
		return reply(0, "上传成功", "path", path.toString());
	}

	private synchronized byte[] image(String name) {
		int i = name.matches("\\d{1,9}\\.jpg") ? Integer.parseInt(name.substring(0, name.length() - 4)) : -1;
		return i >= 0 && i < images.size() ? images.get(i) : null;
	}

	private Map<String, Object> verify(Map<String, String> p) {
		String uid = p.getOrDefault("uid", "");
		Stamp s = sessionOf(p.get("token"), uid);
		if (s == null) {
			boolean missing = uid.isEmpty() || p.getOrDefault("token", "").isEmpty();
			return map("status", "fail", "data", map("error_no", missing ? 1003 : 4001, "error",
					missing ? "参数缺失" : "登录已过期，请重新登录"));
		}
		return map("status", "ok", "common", map("uid", uid, "channel", p.getOrDefault("channel", ""), "plugin_id",
				p.getOrDefault("plugin_id", "")), "ext", map("login_code", accounts.get(uid).loginCode, "expire_time",
				s.time));
	}


	private Account newAccount() {
		Account a = new Account();
		a.userid = String.valueOf(nextUser++);
		accounts.put(a.userid, a);
		return a;
	}

	/** A registered (non-guest) account by login_code, bound phone or bound e-mail. */
	private Account find(String name) {
		for (Account a : accounts.values()) {
			if (!a.guest && !name.isEmpty() && (name.equals(a.loginCode) || name.equals(a.phone) || name.equals(a.email))) {
				return a;
			}
		}
		return null;
	}

	private Map<String, Object> login(Account a, String msg) {
		byte[] raw = new byte[16];
		random.nextBytes(raw);
		String token = HexFormat.of().formatHex(raw);
		Stamp s = new Stamp(a.userid, now() + sessionSeconds);
		sessions.put(token, s);
		return reply(0, msg, "userid", a.userid, "access_token", token, "expire_time", s.time, "login_code",
				a.loginCode);
	}

	private Stamp sessionOf(String token, String userid) {
		Stamp s = token == null ? null : sessions.get(token);
		return s != null && s.value.equals(userid) && now() < s.time ? s : null;
	}

	private void dropSessions(Account a) {
		sessions.values().removeIf(s -> s.value.equals(a.userid));
	}

	private Map<String, Object> sendCode(String target) {
		Stamp c = codes.get(target);
		long wait = c == null ? 0 : c.time + resendSeconds - now();
		if (wait > 0) {
			return reply(8001, "发送过于频繁，请" + wait + "秒后再试", "wait_time", wait);
		}
		c = new Stamp(String.format("%06d", random.nextInt(1000000)), now());
		codes.put(target, c);
		System.out.println("[SdkServer] 验证码 " + target + ": " + c.value);
		return reply(0, "验证码已发送");
	}

	private boolean codeValid(String target, String code) {
		Stamp c = codes.get(target);
		return c != null && c.value.equals(code) && now() < c.time + codeSeconds;
	}

	/** Checks the code and, when it holds, uses it up. */
	private boolean takeCode(String target, String code) {
		boolean ok = codeValid(target, code);
		if (ok) {
			codes.remove(target);
		}
		return ok;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** rcode, the URL-encoded rdesc, then the other fields as key, value pairs. */
	private static Map<String, Object> reply(int rcode, String msg, Object... fields) {
		Map<String, Object> r = map("rcode", rcode, "rdesc", URLEncoder.encode(msg, StandardCharsets.UTF_8));
		r.putAll(map(fields));
		return r;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String md5(String text) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static String json(Object v) {
		if (v instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				sb.append(sb.length() == 1 ? "" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (v instanceof Number) {
			return v.toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char ch : String.valueOf(v).toCharArray()) {
			if (ch == '"' || ch == '\\') {
				sb.append('\\').append(ch);
			} else if (ch < 0x20) {
				sb.append(String.format("\\u%04x", (int) ch));
			} else {
				sb.append(ch);
			}
		}
		return sb.append('"').toString();
	}
}
