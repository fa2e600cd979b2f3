/*
 * Builds the institution tree under the logged-in user's institution and returns it as JSON.
 */
package jes.subsystem.s;

import java.util.Collections;

import jes.pub.entity.Inst;
import jes.pub.model.TreeModel;
import jes.pub.model.TreeNodeModel;
import jes.pub.runtime.LoginManager;
import jes.subsystem.dao.InstMapper;
import jes.utils.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 机构树
 */
@Service
public class InstTreeService {

	@Autowired
	private InstMapper instMapper;

	/** 登录机构及其下级机构的树（JSON） */
	public String makeAuthorityTree(String ssId) {
		String instId = LoginManager.getLogin().getInstId();
		TreeModel tree = new TreeModel();
		for (Inst inst : instMapper.getAllInsts()) {
			TreeNodeModel node = new TreeNodeModel();
			node.setId(inst.getInstId());
			node.setText(inst.getInstName());
			// The login institution gets no parent, which makes it a root and cuts the tree there
			// even when it has a parent.
			tree.addNode(node, inst.getInstId().equals(instId) ? null : inst.getParentId());
		}
		for (TreeNodeModel root : tree.getChildren()) {
			if (root.getId().equals(instId)) {
				// Only the login institution's subtree is returned, in a one-element list; other
				// roots, such as those whose parent is missing, are dropped.
				return StringUtil.jsonFromObject(Collections.singletonList(root));
			}
		}
		// An empty JSON array when the login institution is not in JES_INST.
		return "[]";
	}
}
