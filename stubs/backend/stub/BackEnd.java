/*
 * Stand-in for the shop platform's back end, which can't be had here: a small HTTP server on this
 * machine's loopback. It keeps shops, couriers and orders in memory, loaded from a JSON file
 * (stubs/backend/data.json, or another that a test or a run hands it), takes the form posts that
 * AppAction sends and answers {"code": 1 on success, else 0, "message": ..., "obj": the data}.
 * Standing in for the SMS gateway too, it prints the codes it sends.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BackEnd implements HttpHandler {
	/**
	 * Sets the orders per page for /shop/orders and /shop/myorders: page n holds the matches from
	 * (n-1)*5 on, so page 2 starts at the sixth.
	 */
	public static final int PAGE_SIZE = 5;

	/**
	 * Holds the whole data file as one object with the arrays shops, couriers and orders. Password
	 * changes edit it in place and last only until the server is built again.
	 */
	private final JSONObject data;
	/**
	 * Maps each phone to the last code sent to it. A new code replaces the old one, and a reset
	 * removes it, so each code works once.
	 */
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Random random = new Random();
	private final HttpServer server;
	/** How many requests it has taken. */
	public volatile int requests;

	public BackEnd(int port, String dataFile) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		// Binds to the loopback only. A backlog of 0 leaves the system default, and a port already
		// in use makes create throw.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		// A delay of 0 stops the server at once, so later requests fail to connect.
		server.stop(0);
	}

	/** The code last sent to this phone, as the SMS would show it. */
	public synchronized String code(String phone) {
		return codes.get(phone);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		requests++;
		Map<String, String> form = new HashMap<String, String>();
		// Parses a form body: pairs are split on & and the first =, values are URL-decoded as
		// UTF-8, and a key without = maps to "". For example, "page=2&shop_id=1" gives page "2"
		// and shop_id "1"; an empty body yields the single key "".
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		JSONObject answer = answer(exchange.getRequestURI().getPath(), form);
		// Success is judged only by whether the answer set obj. Every successful branch puts one,
		// even an empty string, and every refusal leaves it out.
		answer.put("code", answer.containsKey("obj") ? 1 : 0);
		byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		// The status is always 200; failure shows only in code.
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> form) {
		JSONObject answer = new JSONObject();
		String phone = form.get("phone");
		if (path.equals("/shop/login") || path.equals("/peisong/login")) {
			// The account list follows the path prefix: shops for /shop/login and couriers for
			// /peisong/login.
			JSONObject account = find(path.startsWith("/shop") ? "shops" : "couriers", "username", form.get("username"));
			if (account == null || !account.getString("password").equals(form.get("password"))) {
				return answer.fluentPut("message", "用户名或密码错误");
			}
			// The copy loses its password while the stored account keeps its own.
			JSONObject obj = (JSONObject) account.clone();
			obj.remove("password");
			return answer.fluentPut("message", "登录成功").fluentPut("obj", obj);
		} else if (path.equals("/shop/orders") || path.equals("/shop/myorders")) {
			// Only /shop/orders matches show_type against the order's state; /shop/myorders takes
			// every state.
			String state = path.equals("/shop/orders") ? form.get("show_type") : null;
			// Pages start at 1; a missing or non-numeric page makes parseInt throw.
			int from = (Integer.parseInt(form.get("page")) - 1) * PAGE_SIZE;
			JSONArray page = new JSONArray();
			int index = 0;
			for (Object order : data.getJSONArray("orders")) {
				JSONObject o = (JSONObject) order;
				// index counts only orders of this shop and state, because it is incremented only
				// after the earlier tests pass, and adding stops once the page holds five. With
				// six matches and page 2, from is 5: matches at index 0 to 4 are skipped and the
				// sixth is added.
				if (o.getString("shop_id").equals(form.get("shop_id")) && (state == null || state.equals(o.getString("state")))
						&& index++ >= from && page.size() < PAGE_SIZE) {
					page.add(o);
				}
			}
			return answer.fluentPut("message", "成功").fluentPut("obj", page);
		} else if (path.equals("/editpass")) {
			JSONObject courier = find("couriers", "username", form.get("username"));
			if (courier == null || !courier.getString("password").equals(form.get("old_pass"))) {
				return answer.fluentPut("message", "旧密码错误");
			}
			// The new password is kept in memory only; the data file is not written.
			courier.put("password", form.get("new_pass"));
			return answer.fluentPut("message", "密码修改成功").fluentPut("obj", "");
		} else if (path.equals("/shop/sendcode")) {
			if (find("shops", "phone", phone) == null) {
				return answer.fluentPut("message", "该手机号未注册");
			}
			// Makes six digits with leading zeros, from 000000 to 999999.
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("SMS to " + phone + ": 验证码 " + code);
			return answer.fluentPut("message", "验证码已发送").fluentPut("obj", "");
		} else if (path.equals("/shop/resetpass")) {
			// The code must equal the last one sent to this phone.
			if (phone == null || !form.get("code").equals(codes.get(phone))) {
				return answer.fluentPut("message", "验证码错误");
			}
			// The used code is removed, so it can't reset the password again.
			codes.remove(phone);
			// A phone that has a code matched a shop when the code was sent, and shops are never
			// removed, so find returns that shop here.
			find("shops", "phone", phone).put("password", form.get("password"));
			return answer.fluentPut("message", "密码重设成功").fluentPut("obj", "");
		}
		// Any other path answers without obj, so with code 0.
		return answer.fluentPut("message", "未知的请求");
	}

	/**
	 * Returns the first item of the named array whose key field, read as a string, equals value,
	 * or null if there is none; a null value matches nothing.
	 */
	private JSONObject find(String list, String key, String value) {
		for (Object item : data.getJSONArray(list)) {
			if (((JSONObject) item).getString(key).equals(value)) {
				return (JSONObject) item;
			}
		}
		return null;
	}
}
