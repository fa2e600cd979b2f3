package jes.ioc.web.c.uform;

import jes.subsystem.s.JdbcSupportDAO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * 通过真实的 Spring XML 配置和 H2 样例库调用控制器
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring/jes-servlet.xml")
public abstract class UformTestBase {

	@Autowired
	private WebApplicationContext wac;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}

	protected JdbcTemplate jdbc() {
		return JdbcSupportDAO.getJdbcTemplate();
	}
}
