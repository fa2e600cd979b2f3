/*
 * Turns a report definition into form-field definitions written as JavaScript object literals.
 * getDetailPage finds the report version through UReportManager, picks the columns for the
 * requested operation and loads the current record by its key values. It then renders each column
 * with createFeild and joins the results for the detail.js template. Dictionary columns become
 * comboboxes with a local store, calendar columns date fields, integer and num columns number
 * fields, textarea columns text areas, and every other column a text field.
 */
package jes.ioc.s.uform;

import java.util.List;
import java.util.Map;

import jes.ioc.entity.uform.Col;
import jes.ioc.entity.uform.Report;
import jes.ioc.entity.uform.Version;
import jes.subsystem.s.DictionaryService;
import jes.tools.EasyMap;
import jes.utils.StringUtil;
import jes.utils.TextTemplateUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UReportService {
	@Autowired
	private UReportManager uReportManager;
	
	@Autowired
	private DictionaryService dictionaryService;

	// 得到单据类型的表单
	// 		*. 得到版本
	// 		*. frame region 创建单据的表单
	public String getDetailPage(String ssId, String reportKey, String verId, String stage, String processKey, String operate, Map<String, String> getRecordParams) {
		
		Report report = uReportManager.getReport(ssId, reportKey);
		if(null != report) {
			Version version = report.getVersion(verId);
			if(null != version) {
				// operate chooses which columns appear. getRecordParams must hold the key-column
				// values; if it is null, no record is loaded and every field starts empty.
				List<Col> cols = version.getColsByFlag(operate);
				Map<String, Object> reportRecord = this.uReportManager.getReportRecord(report.getTableName(), cols, getRecordParams);
				String feilds = this.createFeilds(cols, reportRecord);
				String pageText = TextTemplateUtil.mergingByClassPath("vm/uform/page/detail.js", new EasyMap().putValue("title", report.getReportName()).putValue("fields", feilds));
			}
			
		}
		
		return null;
	}

	// 单据编辑信息页面
	public String getReportPage(String ssId, String reportKey, String verId, String stage, String processKey){
		uReportManager.getReport(ssId, reportKey);
		
		return null;
	}

	// 生成表单的字段定义，字段之间以逗号分隔
	private String createFeilds(List<Col> cols, Map<String, Object> reportRecord) {
		StringBuilder fieldJS = new StringBuilder();

		// 设置字段
		int idx = 1;
		// Fields are separated by ", " with none after the last one. With a null record every
		// value is null, which is rendered as ''.
		for (Col col : cols) {
			fieldJS.append(this.createFeild(col, (null== reportRecord) ? null : reportRecord.get(col.getColId())));
			if (idx < cols.size()) {
				fieldJS.append(", ");
			}
			idx++;
		}
		
		return fieldJS.toString();
	}

	/**
	 * 创建字段
	 * 
	 * @param col
	 * @param value
	 * @return 
	 */
	private String createFeild(Col col, Object value){
		StringBuilder fieldJS = new StringBuilder();
		// name is written bare, while value goes through jsonFromObject as a string, so numbers
		// and dates arrive as text.
		fieldJS.append("{").append("\n\tname : ").append(col.getColId());
		fieldJS.append(",\n\tvalue : ").append((null == value ? "''" : StringUtil.jsonFromObject(String.valueOf(value))));

		// A hidden column stops after its name, value and hidden xtype, with no label, read-only
		// state or validators.
		if ("Y".equals(col.getHideFlag())) {
			fieldJS.append(",\n\txtype : 'hidden'");
			fieldJS.append("\n}");
			return fieldJS.toString();
		}
		fieldJS.append(",\n\tfieldLabel : ").append(col.getColName());
		// readOnly is true unless editFlag is exactly "Y".
		fieldJS.append(",\n\treadOnly : ").append(!("Y".equals(col.getEditFlag())));
		
		//设置校验
		fieldJS.append(",\n\tvalidator : this.validator");
		// The validation definitions are serialized with jsonFromObject and checked by the form's
		// own validator function.
		fieldJS.append(",\n\tvalidatorDefs : ").append(StringUtil.jsonFromObject(col.getJsVerify()));
		
		
		// 设置XTYPE
		if (Col.RELE_TYPE.dict.name().equals(col.getReleType())) {
			fieldJS.append(",\n\txtype : 'combobox'");
			fieldJS.append(",\n\tqueryMode : 'local'");
			fieldJS.append(",\n\tdisplayField : 'text'");
			fieldJS.append(",\n\tvalueField : 'value'");
			fieldJS.append(",\n\tforceSelection : true");
			fieldJS.append(",\n\txtype : 'combobox'");

			// 设置字典内容
			fieldJS.append(",\n\tstore : ").append("Ext.create('Ext.data.Store', {").append("\n\t\tfields: ['text', 'value'],").append("\n\t\tdata : [");

			// The dictionary name is releValue with its single quotes removed. Each entry's value
			// becomes the display text and its key the stored value, and both are appended
			// unchanged.
			List<Map<String, String>> dicts = dictionaryService.getDictListFromCache(col.getReleValue().replaceAll("'", ""));
			int idx = 1;
			for (Map<String, String> dict : dicts) {
				fieldJS.append("{\n\t\t\ttext : ").append(dict.get("value")).append(", value : ").append(dict.get("key")).append("\n\t\t}");
				if (idx < dicts.size()) {
					fieldJS.append(", ");
				}
				idx++;
			}
			fieldJS.append("]\n\t})");
		} else if (Col.RELE_TYPE.calendar.name().equals(col.getReleType())) {
			fieldJS.append(",\n\txtype : 'datefield'");
			// releValue holds the date format for calendar columns, but the decimal precision for
			// number columns.
			fieldJS.append(",\n\tformat : '").append(col.getReleValue()).append("'");
		} else if (Col.RELE_TYPE.integer.name().equals(col.getReleType()) || Col.RELE_TYPE.num.name().equals(col.getReleType())) {
			fieldJS.append(",\n\txtype : 'numberfield'");
			fieldJS.append(",\n\tmaxLength : ").append(col.getColLength());
			fieldJS.append(",\n\tdecimalPrecision : ").append(col.getReleValue());
		} else if (Col.RELE_TYPE.textarea.name().equals(col.getReleType())) {
			fieldJS.append(",\n\txtype : 'textarea'");
			fieldJS.append(",\n\tmaxLength : ").append(col.getColLength());
		} else {
			fieldJS.append(",\n\txtype : 'textfield'");
			fieldJS.append(",\n\tmaxLength : ").append(col.getColLength());
		}
		fieldJS.append("\n}");

		return fieldJS.toString();
	}
}
