/*
 * Serves dictionary items per code type by converting each entry from the dictionary service into
 * a map with code, text and type keys, and caching the converted list in memory by code type.
 */
package jes.ioc.s.uform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jes.subsystem.s.DictionaryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictionaryHolder {
	//依赖
	@Autowired
	private DictionaryService dictionaryService;

	//数据库数据
	private Map<String,List<Map<String,String>>> dictionary = new ConcurrentHashMap<String,List<Map<String,String>>>();

	public List<Map<String,String>> getItems(String codeType) {
		// A null codeType throws here because ConcurrentHashMap rejects null keys; cached lists
		// are never refreshed or removed, so later service changes are not seen.
		if(dictionary.containsKey(codeType)) {
			return dictionary.get(codeType);
		} else {
			List<Map<String,String>> items = fetchItemsFromDb(codeType);
			dictionary.put(codeType,items);
			return items;
		}
	}

	private List<Map<String,String>> fetchItemsFromDb(String codeType) {
		List<Map<String, String>> ret =new ArrayList<Map<String, String>>();
		List<Map<String, String>> dictItems=dictionaryService.getDictListFromCache(codeType);
		Map<String, String> item=null;
		// Fields are renamed, so a row {key=A, value=Apple, type=T} becomes {code=A, text=Apple,
		// type=T}; a missing source key gives a null value.
		for(Map<String, String> map:dictItems){
			item=new HashMap<String, String>();
			item.put("code",map.get("key"));
			item.put("text",map.get("value"));
			item.put("type",map.get("type"));
			ret.add(item);
		}
		return ret;
	}


}
