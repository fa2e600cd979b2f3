/*
 * Loads the dictionary items of a type through GeneralMapper, turns each row into a string map,
 * and keeps the list per type for the life of the service with no eviction.
 */
package jes.subsystem.s;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jes.ioc.dao.uform.GeneralMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据字典：字典项 {key, value, type, v1}，按字典类型缓存
 */
@Service
public class DictionaryService {

	@Autowired
	private GeneralMapper generalMapper;

	/**
	 * Keyed by dictionary type; ConcurrentHashMap.computeIfAbsent loads each type at most once,
	 * even under concurrent calls.
	 */
	private final Map<String, List<Map<String, String>>> cache = new ConcurrentHashMap<String, List<Map<String, String>>>();

	public List<Map<String, String>> getDictListFromCache(String type) {
		return cache.computeIfAbsent(type, this::load);
	}

	/** 字典项编码到字典项的映射 */
	@SuppressWarnings("unchecked")
	public <V> Map<String, V> getDictMapFromCache(String type) {
		// A new map on each call, built from the cached list; when two items share a key, the
		// later one wins.
		Map<String, V> map = new LinkedHashMap<String, V>();
		for (Map<String, String> item : getDictListFromCache(type)) {
			// Unchecked cast: V is whatever the caller declares, while the value is always the
			// item map.
			map.put(item.get("key"), (V) item);
		}
		return map;
	}

	private List<Map<String, String>> load(String type) {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (Map<String, Object> row : generalMapper.getDictionaryItems(type)) {
			Map<String, String> item = new LinkedHashMap<String, String>();
			for (Map.Entry<String, Object> e : row.entrySet()) {
				// Column values become strings through toString, and null stays null.
				item.put(e.getKey(), null == e.getValue() ? null : e.getValue().toString());
			}
			items.add(item);
		}
		// Unmodifiable, so callers cannot add or remove items in the shared cached list.
		return Collections.unmodifiableList(items);
	}
}
