/*
 * A singleton front for every back-end call. Each public method names a path and its form fields
 * as alternating name/value strings. post runs request on a new thread, parses the reply into
 * BaseJsonEntity and posts the result to the main looper. There, a thrown exception becomes a
 * failure with a fixed network message, and a code other than SUCCESS becomes a failure carrying
 * the server's message. onResponesefinish follows in both cases.
 */
package com.obveria.o2opeisongshop.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obveria.neighborbuyshop.R;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 后台的请求：每个请求在后台线程发出，结果回到主线程
 */
public class AppAction {
	private static final AppAction appAction = new AppAction();

	public static AppAction getInstance() {
		return appAction;
	}

	/** 商户登录 */
	public void postLogin(Context context, String username, String password, HttpResponseHandler handler) {
		post(context, "shop/login", handler, "username", username, "password", password);
	}

	/** 商户订单：show_type 0 新订单，1 已接订单 */
	public void shopOrderList(Context context, String page, String shop_id, String show_type,
			HttpResponseHandler handler) {
		post(context, "shop/orders", handler, "page", page, "shop_id", shop_id, "show_type", show_type);
	}

	/** 商户的全部订单 */
	public void postMyOrder(Context context, String page, String shop_id, HttpResponseHandler handler) {
		post(context, "shop/myorders", handler, "page", page, "shop_id", shop_id);
	}

	/** 修改密码 */
	public void postshopEditPass(Context context, String username, String oldPass, String newPass,
			HttpResponseHandler handler) {
		post(context, "editpass", handler, "username", username, "old_pass", oldPass, "new_pass", newPass);
	}

	/** 配送员登录 */
	public void postPeisongLogin(Context context, String username, String password, HttpResponseHandler handler) {
		post(context, "peisong/login", handler, "username", username, "password", password);
	}

	/** 给商户的手机发验证码 */
	public void postSendCode(Context context, String phone, HttpResponseHandler handler) {
		post(context, "shop/sendcode", handler, "phone", phone);
	}

	/** 用验证码重设商户密码 */
	public void postResetPass(Context context, String phone, String code, String password,
			HttpResponseHandler handler) {
		post(context, "shop/resetpass", handler, "phone", phone, "code", code, "password", password);
	}

	/**
	 * params must hold an even number of strings, each name followed by its value; request pairs
	 * them by index.
	 */
	private void post(Context context, final String path, final HttpResponseHandler handler,
			final String... params) {
		// The path is appended directly to the server_url string resource, so that resource must
		// supply any separating slash, for example base plus shop/login.
		final String url = context.getString(R.string.server_url) + path;
		// The Handler is created on the caller's thread but bound to the main looper, so callbacks
		// reach the UI thread wherever post is called from.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseJsonEntity answer = null;
				Throwable error = null;
				try {
					// Any exception is caught here and handed over as the failure reason: a failed
					// connection, a timeout, an error status that makes getInputStream throw, or a
					// parse error.
					answer = FastJsonUtils.parseObject(request(url, params), BaseJsonEntity.class);
				} catch (Exception e) {
					error = e;
				}
				// The results are copied into finals because the anonymous main-thread Runnable
				// can only capture final locals.
				final BaseJsonEntity baseJson = answer;
				final Throwable reason = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (reason != null) {
							handler.onResponeseFail(reason, "网络连接失败，请稍后再试");
						} else if (baseJson.getCode() == BaseJsonEntity.SUCCESS) {
							handler.onResponeseSucess(baseJson.getCode(), baseJson);
						} else {
							// A server-side refusal carries no Throwable, and the text shown comes
							// from the reply itself.
							handler.onResponeseFail(null, baseJson.getMessage());
						}
						// This runs after either branch, so callers dismiss their waiting dialog
						// here exactly once.
						handler.onResponesefinish();
					}
				});
			}
		}).start();
	}

	/**
	 * Builds a form body. For example, ("page","2","shop_id","7") gives page=2&shop_id=7. Names
	 * are written as they are, values are UTF-8 URL-encoded, and a null value becomes empty.
	 */
	private static String request(String url, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read are each limited to ten seconds; exceeding either limit throws, and
		// post reports that as a failure.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		// Enabling output makes HttpURLConnection send the body as a POST.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads the whole reply in 4 KB chunks until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		connection.disconnect();
		return body.toString("UTF-8");
	}
}
