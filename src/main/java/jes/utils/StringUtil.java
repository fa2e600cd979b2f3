/*
 * String helpers for blank and numeric checks, truncation, ids and exception messages. Also JSON
 * conversion with one shared Jackson ObjectMapper and ${KEY} placeholder substitution.
 */
package jes.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 字符串工具
 */
public class StringUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();
	/**
	 * Optional sign, then digits, then an optional fraction of at least one digit: +3 and -0.5
	 * match, while 3., .5 and 1e3 do not.
	 */
	private static final Pattern NUMERIC = Pattern.compile("^[+-]?\\d+(\\.\\d+)?$");
	/**
	 * Captures the text between ${ and the first }, so ${A} yields A.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

	public static boolean isBlank(String s) {
		// Whitespace-only strings count as blank.
		return null == s || s.trim().isEmpty();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** null、空串、空集合、空Map 均视为空 */
	public static boolean isEmpty(Object o) {
		if (null == o) {
			return true;
		}
		if (o instanceof CharSequence) {
			return ((CharSequence) o).length() == 0;
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		// Any other type, including arrays and numbers, counts as not empty.
		return false;
	}

	public static boolean isY(String s) {
		return null != s && "Y".equalsIgnoreCase(s.trim());
	}

	/** 带符号的数字，可有小数部分 */
	public static boolean isNumeric(String s) {
		return null != s && NUMERIC.matcher(s.trim()).matches();
	}

	public static String trim(String s) {
		return null == s ? null : s.trim();
	}

	/** 截取前 len 个字符 */
	public static String safeCut(String s, int len) {
		// Strings no longer than len are returned as they are.
		if (null == s || s.length() <= len) {
			return s;
		}
		return s.substring(0, len);
	}

	public static String getUUID() {
		// A random UUID without hyphens, 32 hex characters long.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String convertToStr(Object o) {
		return null == o ? "" : o.toString();
	}

	/** 取异常链最底层的信息 */
	public static String getErrorDetailMessage(Throwable e) {
		Throwable t = e;
		// Walks to the deepest cause; the second check stops at a cause that refers to itself.
		while (null != t.getCause() && t.getCause() != t) {
			t = t.getCause();
		}
		// Falls back to toString when the deepest cause has no message.
		return null == t.getMessage() ? t.toString() : t.getMessage();
	}

	public static String jsonFromObject(Object o) {
		try {
			return MAPPER.writeValueAsString(o);
		} catch (Exception e) {
			// Serialization failures become unchecked.
			throw new IllegalArgumentException(e);
		}
	}

	@SuppressWarnings("rawtypes")
	public static List listFromjson(String json) {
		try {
			// Jackson maps JSON objects to LinkedHashMap and arrays to List.
			return MAPPER.readValue(json, new TypeReference<List<Object>>() {});
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** 把模板中的 ${KEY} 换成 map 中 KEY 的值，map 中没有的保持原样 */
	public static String makeTruthString(String template, Map<?, ?> map) {
		if (null == template) {
			return null;
		}
		Matcher m = PLACEHOLDER.matcher(template);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String key = m.group(1);
			// Unknown keys keep the whole ${KEY} text, and a null value becomes empty; e.g.
			// ${A}-${B} with {A:1} gives 1-${B}.
			String value = map.containsKey(key) ? convertToStr(map.get(key)) : m.group();
			// quoteReplacement keeps $ and backslash in values literal instead of reading them as
			// group references.
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
