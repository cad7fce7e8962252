/*
 * Only the success handler must be overridden: failure by default just logs a warning with its
 * cause, and finish does nothing, so overriding either is optional.
 */
package com.obveria.network.action;

import android.util.Log;

import com.obveria.network.entity.BaseJsonEntity;

/**
 * 后台请求的回调，都在主线程上调用：成功或失败之后总会调用 onResponesefinish
 */
public abstract class HttpResponseHandler {

	public abstract void onResponeseSucess(int code, BaseJsonEntity baseJson);

	public void onResponeseFail(Throwable reason, String message) {
		Log.w("HttpResponseHandler", message, reason);
	}

	public void onResponesefinish() {
	}
}
