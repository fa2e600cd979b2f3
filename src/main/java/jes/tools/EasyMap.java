/*
 * Raw HashMap subclass whose putValue returns the map itself, allowing chains such as new
 * EasyMap().putValue(a, 1).putValue(b, 2).
 */
package jes.tools;

import java.util.HashMap;

/**
 * 可链式放值的 HashMap，既当 Map&lt;String,String&gt; 也当 Map&lt;String,Object&gt; 用
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class EasyMap extends HashMap {

	private static final long serialVersionUID = 1L;

	public EasyMap putValue(Object key, Object value) {
		put(key, value);
		return this;
	}
}
