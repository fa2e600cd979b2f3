/*
 * Static named caches: each name maps to its own concurrent key-value map, a description and the
 * set of subsystems that use it. getCacheValue builds a missing value with the caller's builder
 * and keeps it until the process ends.
 */
package jes.utils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jes.tools.ObjectBuilder;

/**
 * 内存缓存：值由 ObjectBuilder 构建一次，之后从内存取
 */
public class CacheUtil {

	private static final Map<String, Map<String, Object>> CACHES = new ConcurrentHashMap<String, Map<String, Object>>();
	private static final Map<String, String> DESCRIPTIONS = new ConcurrentHashMap<String, String>();
	private static final Map<String, Set<String>> USERS = new ConcurrentHashMap<String, Set<String>>();

	public static void registerCache(String name, String description) {
		// putIfAbsent keeps the existing entries when a name is registered again; only the
		// description is replaced.
		CACHES.putIfAbsent(name, new ConcurrentHashMap<String, Object>());
		DESCRIPTIONS.put(name, description);
	}

	/** 记录使用该缓存的子系统 */
	public static void useBy(String name, String user) {
		USERS.computeIfAbsent(name, k -> ConcurrentHashMap.newKeySet()).add(user);
	}

	public static Object getCacheValue(String name, String key, ObjectBuilder builder) {
		// A name that was never registered gets a cache on first use.
		Map<String, Object> cache = CACHES.computeIfAbsent(name, k -> new ConcurrentHashMap<String, Object>());
		Object value = cache.get(key);
		// The check and the put are separate steps, so two threads may both call the builder, and
		// the last put wins.
		if (null == value) {
			value = builder.getObject();
			// A null result is not stored, so the builder runs again on the next call.
			if (null != value) {
				cache.put(key, value);
			}
		}
		return value;
	}
}
