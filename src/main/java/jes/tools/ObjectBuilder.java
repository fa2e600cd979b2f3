/*
 * Callback that produces a value for CacheUtil.getCacheValue when the key is not cached.
 */
package jes.tools;

/**
 * 缓存值的构建器
 */
public interface ObjectBuilder {
	Object getObject();
}
