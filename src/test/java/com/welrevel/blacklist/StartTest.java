/*
 * Runs the host's Main over five typed command lines against a seeded in-memory database and
 * checks each printed line. The lines cover a check before any sync, an error message, an unknown
 * bean, a sync, and a check after it.
 */
package com.welrevel.blacklist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lxt2.framework.Main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

class StartTest {
	@TempDir
	Path dir;

	@Test
	void startsAndAnswersTypedCommandsUntilTheEndOfInput() throws Exception {
		System.setProperty("data.dir", dir + "/");
		// Same URL as the data source below, so the schema and the row made here are what the
		// context sees.
		System.setProperty("jdbc.url", "jdbc:h2:mem:main;DB_CLOSE_DELAY=-1");
		System.setProperty("timer.start.delay", "86400000");
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:main;DB_CLOSE_DELAY=-1", "sa", "");
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql")).execute(dataSource);
		// Only the database holds this number until a full sync loads it into memory.
		new JdbcTemplate(dataSource).update("INSERT INTO TL_BLACKLIST (NUMSVCID, NUMTYPE, VC2MOBILE) VALUES (0, 1, '13800000000')");
		String input = "mobileBlackChkCmd mobile=13800000000&ecid=0\n" + "mobileBlackChkCmd mobile=&ecid=0\n" + "noSuchCmd\n"
				+ "blackListSyncCmd datatype=0&synctype=1\n" + "mobileBlackChkCmd mobile=13800000000&ecid=0\n";
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// The first check prints false because memory is still empty; the sync command returns
		// null, printed as "null"; the last check then finds the number.
		assertEquals(List.of("false", "mobileBlackChkCmd: 请求信息中没有手机号码(mobile)", "noSuchCmd: No bean named 'noSuchCmd' available", "null", "true"),
				output.toString(StandardCharsets.UTF_8).lines().toList());
	}
}
