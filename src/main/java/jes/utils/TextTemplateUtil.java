/*
 * Merges Velocity templates from the classpath with a map of values, using one engine that is
 * configured and started at class load.
 */
package jes.utils;

import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Velocity 模板合并
 */
public class TextTemplateUtil {

	private static final VelocityEngine ENGINE;

	static {
		Properties p = new Properties();
		p.setProperty("resource.loaders", "class");
		p.setProperty("resource.loader.class.class", "org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
		// Templates are read as UTF-8 unless a call says otherwise.
		p.setProperty("resource.default_encoding", "UTF-8");
		ENGINE = new VelocityEngine(p);
		ENGINE.init();
	}

	/** 合并类路径下的模板，map 可为空 */
	public static String mergingByClassPath(String path, Map<?, ?> map) {
		VelocityContext ctx = new VelocityContext();
		if (null != map) {
			for (Map.Entry<?, ?> e : map.entrySet()) {
				// Keys go through String.valueOf, so a null key becomes the name null.
				ctx.put(String.valueOf(e.getKey()), e.getValue());
			}
		}
		// A leading slash is dropped because the classpath loader resolves names from the
		// classpath root; e.g. /tpl/a.vm loads tpl/a.vm.
		Template t = ENGINE.getTemplate(path.startsWith("/") ? path.substring(1) : path, "UTF-8");
		StringWriter w = new StringWriter();
		t.merge(ctx, w);
		return w.toString();
	}
}
