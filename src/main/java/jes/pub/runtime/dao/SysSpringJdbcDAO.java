/*
 * Repository that reads a subsystem file name from JES_SS_CONFIG; e.g. ssId A with fileType xls
 * looks up key A.xls and gives null when absent.
 */
package jes.pub.runtime.dao;

import jes.pub.runtime.JesConfig;

import org.springframework.stereotype.Repository;

/**
 * 系统文件配置
 */
@Repository
public class SysSpringJdbcDAO {

	/** 子系统某类文件的文件名，配置在 JES_SS_CONFIG 的 ssId.fileType 中 */
	public String getFileEx(String ssId, String fileType) {
		return JesConfig.getConfigValue(ssId + "." + fileType);
	}
}
