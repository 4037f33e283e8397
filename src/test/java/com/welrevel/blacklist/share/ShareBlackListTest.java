/*
 * Loads GBK shared-gateway drop files through the increment command and then through the task, and
 * checks the answers per gateway. It also checks that .tmp files are left alone and that a second
 * list on the same data directory logs a KC open failure.
 */
package com.welrevel.blacklist.share;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrevel.blacklist.BlackListContext;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShareBlackListTest {
	@TempDir
	Path dir;

	@Test
	void dropFilesLoadIntoKcAndAreBackedUp() throws Exception {
		BlackListContext ctx = new BlackListContext(dir);
		ShareBlackList share = ctx.bean("shareBlackList", ShareBlackList.class);
		Path drop = dir.resolve("shareblack");
		Charset gbk = Charset.forName("GBK");
		// A comma list sets several gateways; the line without a tab and the three-field line load
		// nothing.
		Files.write(drop.resolve("a.txt"), List.of("13800000001\t10,11", "13800000002\t10", "13800000003\t12", "号码错误", "13800000004\t10\t1"), gbk);
		// A later line replaces a number's gateways: 13800000002 moves to gateway 12, and gateway
		// 0 leaves 13800000003 black on none.
		Files.write(drop.resolve("b.txt"), List.of("13800000002\t12", "13800000003\t0"), gbk);
		Files.write(drop.resolve("c.tmp"), List.of("13800000005\t10"), gbk);
		ctx.run("shareBlackListIncrementShareCmd", "");
		assertTrue(share.isBlack((short) 10, "13800000001"));
		assertTrue(share.isBlack((short) 11, "13800000001"));
		assertFalse(share.isBlack((short) 12, "13800000001"));
		assertFalse(share.isBlack((short) 10, "13800000002"));
		assertTrue(share.isBlack((short) 12, "13800000002"));
		assertFalse(share.isBlack((short) 12, "13800000003"));
		assertFalse(share.isBlack((short) 10, "13800000004"));
		assertFalse(share.isBlack((short) 10, "13800000005"));
		assertTrue(Files.exists(drop.resolve("c.tmp")));
		BlackListContext.assertBackedUp(drop, "a.txt", "b.txt");

		Files.write(drop.resolve("d.txt"), List.of("13800000006\t13"), gbk);
		// The timed task also loads new drop files, here d.txt.
		ctx.bean("shareBlackListIncrementShareTask", BlackListIncrementShareTask.class).start();
		assertTrue(share.isBlack((short) 13, "13800000006"));

		String log = BlackListContext.stderrOf(() -> new ShareBlackList(ctx.dataDir).init());
		assertTrue(log.contains("打开KC数据库失败"), log);
	}
}
