/*
 * Checks the gateway list end to end. Full syncs read TL_GW_BLACKLIST in windows and resume from
 * the last row they stored, and incremental syncs add and remove numbers by type. Tab-separated
 * drop files load into the KC store and are backed up, and a KC path that cannot be opened is
 * logged.
 */
package com.welrevel.blacklist.gw;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrevel.blacklist.BlackListContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GwBlackListTest {
	@TempDir
	Path dir;
	BlackListContext ctx;
	GwBlackList gw;

	@BeforeEach
	void start() {
		ctx = new BlackListContext(dir);
		gw = ctx.bean("gwBlackList", GwBlackList.class);
	}

	@Test
	void fullSyncLoadsEveryWindowAndResumesAtTheStoredPosition() throws Exception {
		((GwDbFmBlackListDao) gw.getGwBlackDAO()).setQueryMaxCount(2);
		ctx.gwRow(1, 10, 1, "13800000001");
		ctx.gwRow(2, 10, -3, "13800000002");
		ctx.gwRow(3, 11, 1, "13800000003");
		// With at most 2 rows per query, ids 1, 2, 3 and 5 take two windows; row 2 has type -3 and
		// so is not black.
		ctx.gwRow(5, 10, 1, "13800000005");
		ctx.run("gwBlackListSyncAllCmd", "");
		assertTrue(gw.isBlack((short) 10, "13800000001"));
		// Keys pair a gateway with a mobile, so a number blacklisted on gateway 10 is not
		// blacklisted on 11.
		assertFalse(gw.isBlack((short) 11, "13800000001"));
		assertFalse(gw.isBlack((short) 10, "13800000002"));
		assertTrue(gw.isBlack((short) 11, "13800000003"));
		assertTrue(gw.isBlack((short) 10, "13800000005"));

		// Row 1 is already behind the stored position, so the next full sync does not reread it
		// and gateway 12 stays clear; only row 6 is new.
		ctx.jdbc.update("UPDATE TL_GW_BLACKLIST SET NUMGWID = 12 WHERE NUMSEQID = 1");
		ctx.gwRow(6, 10, 1, "13800000006");
		ctx.run("gwBlackListSyncAllCmd", "");
		assertTrue(gw.isBlack((short) 10, "13800000006"));
		assertFalse(gw.isBlack((short) 12, "13800000001"));
	}

	@Test
	void incrementalSyncAddsAndRemoves() throws Exception {
		ctx.gwRow(1, 10, 1, "13800000001");
		ctx.gwRow(2, 10, 1, "13800000002");
		ctx.run("gwBlackListIncrementSyncCmd", "");
		assertTrue(gw.isBlack((short) 10, "13800000001"));
		ctx.gwRow(3, 10, -3, "13800000001");
		ctx.gwRow(4, 10, 1, "13800000004");
		ctx.run("gwBlackListIncrementSyncCmd", "");
		assertFalse(gw.isBlack((short) 10, "13800000001"));
		assertTrue(gw.isBlack((short) 10, "13800000002"));
		assertTrue(gw.isBlack((short) 10, "13800000004"));
	}

	@Test
	void dropFilesLoadIntoKcAndAreBackedUpAndDeleted() throws Exception {
		Path drop = dir.resolve("gwblack");
		// Fields are mobile, gateway and type; the -3 line removes the number added on the line
		// before it.
		Files.write(drop.resolve("a.txt"), List.of("13800000001\t10\t1", "13800000002\t10\t1", "13800000002\t10\t-3"));
		// A line with only a mobile is skipped without stopping the rest of b.txt.
		Files.write(drop.resolve("b.txt"), List.of("13800000003\t10\t1", "13800000009", "13800000004\t10\t1"));
		ctx.bean("gwBlackListFileSyncTask", BlackListFileSyncTask.class).start();
		assertTrue(gw.isBlack((short) 10, "13800000001"));
		assertFalse(gw.isBlack((short) 10, "13800000002"));
		assertTrue(gw.isBlack((short) 10, "13800000003"));
		assertTrue(gw.isBlack((short) 10, "13800000004"));
		BlackListContext.assertBackedUp(drop, "a.txt", "b.txt");
	}

	@Test
	void aKcThatCannotBeOpenedIsLogged() {
		// The directory under none/ does not exist, so init logs the failure instead of throwing.
		String log = BlackListContext.stderrOf(() -> new GwBlackList(dir + "/none/kc/").init());
		assertTrue(log.contains("打开KC数据库失败"), log);
	}
}
