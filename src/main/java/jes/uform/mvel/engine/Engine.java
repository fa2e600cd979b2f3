/*
 * Evaluates MVEL expressions against a variable map, with the public methods of Function imported
 * as callable names. Compiled forms are cached by expression text in a concurrent map and reused
 * on later calls.
 */
package jes.uform.mvel.engine;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jes.uform.mvel.function.Function;

import org.mvel2.MVEL;
import org.mvel2.ParserContext;

public class Engine {

	/**
	 * Shared holder of the imports; each compile builds a fresh ParserContext from its
	 * configuration.
	 */
	private static ParserContext ctx = new ParserContext();
	private static ConcurrentHashMap<String, Serializable> compiledExpress = new ConcurrentHashMap<>();

	static {
		// Runs once at class load, so the imports exist before any express call.
		registClass(Function.class);
	}

	private Engine() {
	}

	private static void registClass(Class clazz) {
		Method[] methods = clazz.getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method method = methods[i];
			registMethod(method.getName(), method);
		}
	}

	private static void registMethod(String name, Method method) {
		ctx.addImport(name, method);
	}

	private static void compileExpress(String express) {
		Serializable exp = MVEL.compileExpression(express, new ParserContext(ctx.getParserConfiguration()));
		compiledExpress.put(express, exp);
	}

	public static Object express(String express, Map<String, Object> variables) {
		if (!compiledExpress.containsKey(express))
			compileExpress(express);
		return MVEL.executeExpression(compiledExpress.get(express), variables);
	}

}
