/*
 * These are thin wrappers over fastjson: parseObject maps one JSON object onto a class, and
 * getObjectsList maps a JSON array onto a list.
 */
package com.obveria.network.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJsonUtils {

	public static <T> T parseObject(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static <T> List<T> getObjectsList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}
}
