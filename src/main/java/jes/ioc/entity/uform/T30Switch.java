/*
 * Holds seven string fields for one record of a switch table as a mutable bean. It pairs an orig
 * and a target node with an orig and a current status code. Values are stored exactly as set with
 * no checks.
 */
package jes.ioc.entity.uform;

/**
 * 切换表
 *
 */
public class T30Switch {
	
	/**
	 * Nothing here keeps the node pair and the status pair consistent with each other or with
	 * flowId.
	 */
	private String flowId;
	private String origNode;
	private String targetNode;
	private String origStatusCd;
	private String statusCd;
	/**
	 * Free text rather than a boolean, so null and empty stay distinct from any flag value.
	 */
	private String isUse;
	private String operId;
	
	public String getFlowId() {
		return flowId;
	}
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public String getOrigNode() {
		return origNode;
	}
	public void setOrigNode(String origNode) {
		this.origNode = origNode;
	}
	public String getTargetNode() {
		return targetNode;
	}
	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}
	public String getOrigStatusCd() {
		return origStatusCd;
	}
	public void setOrigStatusCd(String origStatusCd) {
		this.origStatusCd = origStatusCd;
	}
	public String getStatusCd() {
		return statusCd;
	}
	public void setStatusCd(String statusCd) {
		this.statusCd = statusCd;
	}
	public String getIsUse() {
		return isUse;
	}
	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
	public String getOperId() {
		return operId;
	}
	public void setOperId(String operId) {
		this.operId = operId;
	}


}
