/*
 * Adds two binary template payloads, an Excel template and an HTML template, to the report version
 * entity, each held as a raw byte array.
 */
package jes.ioc.entity.uform;

/**
 * 模型版本，含 BLOB 列
 */
public class T30ReportVersionWithBLOBs extends T30ReportVersion {

	private byte[] execlTamplate;
	private byte[] htmlTemplate;

	public byte[] getExeclTamplate() {
		return execlTamplate;
	}

	public void setExeclTamplate(byte[] execlTamplate) {
		this.execlTamplate = execlTamplate;
	}

	public byte[] getHtmlTemplate() {
		return htmlTemplate;
	}

	public void setHtmlTemplate(byte[] htmlTemplate) {
		this.htmlTemplate = htmlTemplate;
	}
}
