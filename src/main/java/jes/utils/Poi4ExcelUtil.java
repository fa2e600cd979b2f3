/*
 * Reads Apache POI cells as strings.
 */
package jes.utils;

import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;

/**
 * POI 单元格取值
 */
public class Poi4ExcelUtil {

	/** 单元格的值：数字去掉多余的 .0，日期为 yyyy-MM-dd，公式取缓存值 */
	public static String getCellValue(Cell cell) {
		if (null == cell) {
			return null;
		}
		int type = cell.getCellType();
		if (type == Cell.CELL_TYPE_FORMULA) {
			// For formulas, the cached result type picks the branch, so nothing is recalculated.
			type = cell.getCachedFormulaResultType();
		}
		switch (type) {
			case Cell.CELL_TYPE_STRING:
				return cell.getStringCellValue();
			case Cell.CELL_TYPE_NUMERIC:
				if (HSSFDateUtil.isCellDateFormatted(cell)) {
					return DateUtil.formatDateTime(cell.getDateCellValue(), "yyyy-MM-dd");
				}
				// BigDecimal drops the double's trailing zeros without exponent notation: 12.0
				// gives 12, 1.50 gives 1.5, 1e10 gives 10000000000.
				return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
			case Cell.CELL_TYPE_BOOLEAN:
				return String.valueOf(cell.getBooleanCellValue());
			default:
				// Blank and error cells become an empty string; only a null cell gives null.
				return "";
		}
	}

	/** 不按格式取值：文本单元格取原文 */
	public static String getCellValueIgnoreFormat(Cell cell) {
		if (null != cell && cell.getCellType() == Cell.CELL_TYPE_STRING) {
			return cell.getStringCellValue();
		}
		return getCellValue(cell);
	}
}
