/*
 * Immutable pair of user id and institution id, plus a static helper that indexes all
 * institutions.
 */
package jes.pub.runtime;

import java.util.HashMap;
import java.util.Map;

import jes.pub.entity.Inst;
import jes.subsystem.dao.InstMapper;

/**
 * 登录用户
 */
public class Login {

	private final String userId;
	private final String instId;

	public Login(String userId, String instId) {
		this.userId = userId;
		this.instId = instId;
	}

	public String getUserId() {
		return userId;
	}

	public String getInstId() {
		return instId;
	}

	/** 机构名称及机构代码到机构的映射 */
	public static Map<String, Inst> getCachedBank(InstMapper instMapper) {
		Map<String, Inst> banks = new HashMap<String, Inst>();
		for (Inst inst : instMapper.getAllInsts()) {
			// Each institution goes in under both its name and its id; when keys collide, the
			// later row in id order replaces the earlier one.
			banks.put(inst.getInstName(), inst);
			banks.put(inst.getInstId(), inst);
		}
		return banks;
	}
}
