/*
 * Unchecked exception that carries only a message text.
 */
package jes.pub.runtime;

/**
 * 配置错误等调试信息
 */
public class JesDebugException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JesDebugException(String message) {
		super(message);
	}
}
