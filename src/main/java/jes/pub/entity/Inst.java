/*
 * Bean for one institution row; parentId links institutions into the hierarchy that
 * InstTreeService turns into a tree.
 */
package jes.pub.entity;

/**
 * 机构 JES_INST
 */
public class Inst {

	private String instId;
	private String instName;
	private String parentId;

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public String getInstName() {
		return instName;
	}

	public void setInstName(String instName) {
		this.instName = instName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
