/*
 * Builds the application's Spring context for one test on a fresh in-memory H2 database and a
 * temporary data directory, with the timers delayed a day so that tasks run only when a test calls
 * them. Tests seed rows through jdbc, which shares the context's DataSource, and run commands by
 * bean id. Two static helpers capture what is logged and check that drop files were backed up.
 */
package com.welrevel.blacklist;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lxt2.framework.base.ICommand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The real applicationContext.xml on an in-memory H2 database and a temporary data.dir, with the
 * timers held back. Left open: Ehcache's CacheManager is a JVM-wide singleton.
 */
public class BlackListContext {
	/**
	 * Numbers each context's database name, so every instance starts with an empty database of its
	 * own.
	 */
	private static final AtomicInteger DATABASES = new AtomicInteger();
	public final String dataDir;
	public final ClassPathXmlApplicationContext context;
	public final JdbcTemplate jdbc;

	public BlackListContext(Path dir) {
		dataDir = dir + "/";
		// Set before the context is created so that applicationContext.xml picks these values up.
		System.setProperty("data.dir", dataDir);
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive while no connection is open.
		System.setProperty("jdbc.url", "jdbc:h2:mem:blacklist" + DATABASES.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
		// 86400000 ms is 24 hours, so scheduled tasks do not fire during a test.
		System.setProperty("timer.start.delay", "86400000");
		context = new ClassPathXmlApplicationContext("applicationContext.xml");
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	public Object run(String command, String param) throws Exception {
		return context.getBean(command, ICommand.class).execute(param);
	}

	public <T> T bean(String id, Class<T> type) {
		return context.getBean(id, type);
	}

	public void ecRow(long id, int svcid, int type, String mobile) {
		jdbc.update("INSERT INTO TL_BLACKLIST (NUMSEQID, NUMSVCID, NUMTYPE, VC2MOBILE) VALUES (?, ?, ?, ?)", id, svcid, type, mobile);
	}

	public void gwRow(long id, int gwid, int type, String mobile) {
		jdbc.update("INSERT INTO TL_GW_BLACKLIST (NUMSEQID, NUMGWID, NUMTYPE, VC2MOBILE) VALUES (?, ?, ?, ?)", id, gwid, type, mobile);
	}

	/**
	 * What the service logs (slf4j-simple writes to System.err) while the action runs.
	 */
	public static String stderrOf(Runnable action) {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			// Restores the real stream even when the action throws.
			System.setErr(stderr);
		}
		return log.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Each named drop file has left dropDir and stands in its backupfiles/.
	 */
	public static void assertBackedUp(Path dropDir, String... names) {
		for (String name : names) {
			assertFalse(Files.exists(dropDir.resolve(name)));
			assertTrue(Files.exists(dropDir.resolve("backupfiles").resolve(name)));
		}
	}
}
