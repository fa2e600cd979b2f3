package jes.ioc.web.c.uform;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

/**
 * 表单定义和列表（A 组）
 */
public class Page4ListControllerTest extends UformTestBase {

	@Test
	public void getReportFormByKeyAnswersTheFormRow() throws Exception {
		mvc.perform(get("/getReportFormByKey.ajax").param("f", "FAL.0201").param("reportKey", "FAL_LOAN"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.reportKey").value("FAL_LOAN"))
				.andExpect(jsonPath("$.reportName").value("贷款信息"))
				.andExpect(jsonPath("$.column4").value("贷款信息"));
	}

	@Test
	public void getDictAnswersTheItemsInOrder() throws Exception {
		mvc.perform(get("/getDict.ajax").param("f", "FAL.0201").param("type", "LOAN_TYPE"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$", hasSize(3)))
				.andExpect(jsonPath("$[0].key").value("01"))
				.andExpect(jsonPath("$[0].value").value("个人贷款"))
				.andExpect(jsonPath("$[0].type").value("LOAN_TYPE"));
	}
}
