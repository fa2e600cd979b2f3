/*
 * Collects nodes with their parent ids in insertion order and assembles them into a forest on
 * demand.
 */
package jes.pub.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 树：节点可按任意顺序加入，父节点不存在的节点挂在根下
 */
public class TreeModel {

	private final Map<String, TreeNodeModel> nodes = new LinkedHashMap<String, TreeNodeModel>();
	/**
	 * Parent id per node id, kept apart from the nodes so that a parent may be added after its
	 * child.
	 */
	private final Map<String, String> parents = new LinkedHashMap<String, String>();

	/**
	 * A repeated id replaces both the earlier node and its parent id.
	 */
	public void addNode(TreeNodeModel node, String parentId) {
		nodes.put(node.getId(), node);
		parents.put(node.getId(), parentId);
	}

	/** 根下的节点，各节点挂好子节点 */
	public List<TreeNodeModel> getChildren() {
		List<TreeNodeModel> roots = new ArrayList<TreeNodeModel>();
		for (TreeNodeModel node : nodes.values()) {
			// Child lists are emptied first so that repeated calls do not append the same children
			// again.
			node.getChildren().clear();
		}
		for (Map.Entry<String, TreeNodeModel> e : nodes.entrySet()) {
			// A null parent id, or one that names no added node, puts the node at the root; e.g.
			// parents {A:null, B:A, C:X} give roots [A, C] with B under A.
			TreeNodeModel parent = null == parents.get(e.getKey()) ? null : nodes.get(parents.get(e.getKey()));
			(null == parent ? roots : parent.getChildren()).add(e.getValue());
		}
		return roots;
	}
}
