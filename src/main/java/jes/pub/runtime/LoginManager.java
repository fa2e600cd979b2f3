/*
 * Builds a fresh Login on every call from the settings jes.login.user and jes.login.inst.
 */
package jes.pub.runtime;

/**
 * 登录管理的替身（stand-in）：不重建 JES 的登录，只回答设置 jes.login.user / jes.login.inst 中的用户和机构。
 */
public class LoginManager {

	public static Login getLogin() {
		return new Login(JesConfig.getSetting("jes.login.user"), JesConfig.getSetting("jes.login.inst"));
	}

	public static String getUserId() {
		return getLogin().getUserId();
	}
}
