/*
 * Takes an uploaded report workbook for a template id and copies it into a temp file in the JES
 * temp directory. It then passes that file to SeniorExcelImportService.excelThreadUpload together
 * with the institution, data date, check flag and a new UUID. Missing institution and date values
 * are filled from the login and from DateUtil. The reply is an EasyResult4FormSubmit as JSON,
 * whose message is the UUID on success or an error text otherwise. baseName strips client-side
 * directories from the upload name before it is used as the temp-file suffix.
 */
package jes.ioc.web.c.uform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;

import jes.ioc.s.uform.SeniorExcelImportService;
import jes.pub.model.EasyResult4FormSubmit;
import jes.pub.runtime.LoginManager;
import jes.utils.DateUtil;
import jes.utils.FileUtil;
import jes.utils.IOUtil;
import jes.utils.StringUtil;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 报表模板导入控制器
 */
@Controller
public class SeniorExcelImportController {

	/**
	 * 日志
	 */
	private final static Logger logger = Logger.getLogger(SeniorExcelImportController.class);

	@Autowired
	private SeniorExcelImportService seniorExcelImportService;

	/**
	 * 报表模板导入
	 * 
	 * @param respone
	 *            响应对象
	 * @param excel
	 *            excel文件
	 * @param ssId
	 *            报表模板ID
	 * @param bankId
	 *            机构代码
	 * @param dataDate
	 *            数据日期
	 * @param dataCheck
	 *            是否校验数据
	 * @return 提交结果
	 */
	@RequestMapping(value = "seniorExcelImport.do", method = RequestMethod.POST, params = "f=*.FAL0201")
	@ResponseBody
	public String importReport(HttpServletResponse respone, @RequestParam("file") MultipartFile excel,
			@RequestParam("ssId") String ssId, @RequestParam(value = "bankId", required = false) String bankId,
			@RequestParam(value = "dataDate", required = false) String dataDate,
			@RequestParam(value = "dataCheck", required = false) String dataCheck) {
		// Stays null until one of the two branches below sets it, so every path that reaches the
		// final return has a result.
		EasyResult4FormSubmit result = null;

		// A blank or missing bankId falls back to the institution id of the current login.
		if (StringUtil.isBlank(bankId)) {
			bankId = LoginManager.getLogin().getInstId();
		}

		// A blank or missing dataDate falls back to DateUtil.getLastMonthDay().
		if (StringUtil.isBlank(dataDate)) {
			dataDate = DateUtil.getLastMonthDay();
		}

		File cacheFile = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			cacheFile = File.createTempFile("temp", baseName(excel.getOriginalFilename()), new File(FileUtil.getJesTempDir()));
			fos = new FileOutputStream(cacheFile);
			is = excel.getInputStream();
			IOUtil.copy(is, fos);

			// Closed inside the try so all bytes are written before cacheFile.length() is checked
			// below; the second close in finally then does no harm.
			fos.close();
		} catch (IOException e) {
			logger.error("创建临时文件失败:", e);
			if (null != cacheFile) {
				try {
					fos.close();// 先关闭再删除，文件打开时有的系统删不掉
				} catch (Exception e1) {
				}
				cacheFile.delete();
			}
			return new EasyResult4FormSubmit(false, "创建临时文件失败").toJson();
		} finally {
			// Either stream may still be null if an earlier step failed, and any exception here is
			// swallowed so cleanup never replaces the method's result.
			try {
				is.close();
			} catch (Exception e) {
			}

			try {
				fos.close();
			} catch (Exception e) {
			}
		}

		// Only a non-empty copy is handed to the service; a zero-byte upload goes to the else
		// branch.
		if ((null != excel) && (0 < cacheFile.length())) {
			String uuid = StringUtil.getUUID();
			try {
				// The check flag is StringUtil.isY(dataCheck), and the generated uuid becomes the
				// success message; a service exception is reported through e.toString().
				seniorExcelImportService.excelThreadUpload(bankId, dataDate, cacheFile, ssId, uuid, StringUtil.isY(dataCheck));
				result = new EasyResult4FormSubmit(true, uuid);
			} catch (Exception e) {
				logger.error("报表模板导入解析失败:", e);
				result = new EasyResult4FormSubmit(false, e.toString());
			}
		} else {
			// The empty temp file is removed here because no service call takes ownership of it.
			cacheFile.delete();
			result = new EasyResult4FormSubmit(false, "无法解析导入文件!");
		}

		return result.toJson();
	}

	/**
	 * 取上传文件名中不含目录的部分
	 * 
	 * @param fileName
	 *            上传文件名
	 * @return 文件名
	 */
	private static String baseName(String fileName) {
		if (fileName == null) {
			return null;
		}
		// Both separators are checked, so "a/b\c.xls" gives idx 3 and "c.xls"; with no separator
		// idx is -1 and the whole name is kept.
		int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		String name = fileName.substring(idx + 1);
		// "." and ".." are not returned as names, so they fall back to the null suffix.
		if (".".equals(name) || "..".equals(name)) {
			return null;
		}
		return name;
	}

}
