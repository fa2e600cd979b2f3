package jes.ioc.web.c.uform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
		// A fresh MockMvc for every test over the shared web context.
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}

	protected JdbcTemplate jdbc() {
		return JdbcSupportDAO.getJdbcTemplate();
	}

	/** 页面脚本须是合法的 JavaScript（node --check；没有 node 时跳过） */
	protected static void assertValidScript(String page) throws Exception {
		assertNodeRuns(page, "--check");
	}

	/** node 以 options 运行脚本须成功；没有 node 时跳过 */
	public static void assertNodeRuns(String page, String... options) throws Exception {
		File script = File.createTempFile("page", ".js");
		Files.write(script.toPath(), page.getBytes(StandardCharsets.UTF_8));
		List<String> command = new ArrayList<String>(Arrays.asList("node"));
		command.addAll(Arrays.asList(options));
		command.add(script.getPath());
		Process node;
		try {
			// Error output is merged into standard output.
			node = new ProcessBuilder(command).redirectErrorStream(true).start();
		} catch (IOException noNode) {
			// When node cannot be started, the test is skipped rather than failed.
			assumeTrue("node is not installed", false);
			return;
		}
		// node must exit with 0. With --check the script is only parsed, not run.
		assertEquals(0, node.waitFor());
	}
}
