/*
 * Tree node with id, display text and a mutable child list that TreeModel.getChildren clears and
 * refills.
 */
package jes.pub.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点
 */
public class TreeNodeModel {

	private String id;
	private String text;
	private final List<TreeNodeModel> children = new ArrayList<TreeNodeModel>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<TreeNodeModel> getChildren() {
		return children;
	}

	/**
	 * Depends on the last tree assembly, since the child list is filled only by
	 * TreeModel.getChildren.
	 */
	public boolean isLeaf() {
		return children.isEmpty();
	}
}
