/*
 * Immutable, serializable holder for one cell's text value, its data type label and its row
 * number, all fixed by the constructor.
 */
package jes.ioc.entity.uform;

import java.io.Serializable;

/**
 * 单元格值：值、数据类型、所在行
 */
public class CellValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String value;
	private final String type;
	private final int row;

	public CellValue(String value, String type, int row) {
		this.value = value;
		this.type = type;
		this.row = row;
	}

	public String getValue() {
		return value;
	}

	public String getType() {
		return type;
	}

	public int getRow() {
		return row;
	}
}
