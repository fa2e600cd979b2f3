/*
 * Appends one progress line for a task to JES_ONLINE_LOG, stamped with the current time as
 * yyyy-MM-dd HH:mm:ss text, and returns the inserted row count.
 */
package jes.subsystem.s;

import jes.utils.DateUtil;

import org.springframework.stereotype.Service;

/**
 * 在线日志：后台任务的进度写入 JES_ONLINE_LOG，按任务号 THREAD_ID 查看
 */
@Service
public class OnlineLogService {

	public int insertOnlineLog(String threadId, String content, String userId) {
		return JdbcSupportDAO.getJdbcTemplate().update(
				"insert into JES_ONLINE_LOG(THREAD_ID, CONTENT, USER_ID, LOG_TIME) values (?,?,?,?)",
				threadId, content, userId, DateUtil.getNowTime());
	}
}
