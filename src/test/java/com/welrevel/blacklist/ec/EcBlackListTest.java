/*
 * Exercises the system, channel and MMS number lists through their commands and tasks. It covers
 * full and incremental syncs from TL_BLACKLIST, the sync file they write, and checks with their
 * parameter errors. It also covers loading a file with a bad line and the Ehcache count across
 * repeated full syncs.
 */
package com.welrevel.blacklist.ec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.techcenter.blacklist.dbfilememory.IDbFMBlackMemory;
import com.welrevel.blacklist.BlackListContext;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.sf.ehcache.CacheManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EcBlackListTest {
	@TempDir
	Path dir;
	BlackListContext ctx;

	@BeforeEach
	void start() {
		ctx = new BlackListContext(dir);
	}

	/**
	 * The check command returns a Boolean, which is cast here for the assertions.
	 */
	boolean check(String param) throws Exception {
		return (Boolean) ctx.run("mobileBlackChkCmd", param);
	}

	@Test
	void fullSyncWritesTheFileInOrderAndAnswersForSystemAndChannelLists() throws Exception {
		ctx.ecRow(4, 0, 1, "13800000004");
		ctx.ecRow(1, 0, 1, "13800000001");
		ctx.ecRow(2, 25, 1, "13800000002");
		// Row 3 has type -3 and row 2 has service 25, so only rows 1 and 4 belong in the system
		// file.
		ctx.ecRow(3, 0, -3, "13800000003");
		ctx.run("blackListSyncCmd", "datatype=0&synctype=1");
		// Lines are id,service,type,mobile in NUMSEQID order, so row 1 comes before row 4 even
		// though it was inserted after it.
		assertEquals(List.of("1,0,1,13800000001", "4,0,1,13800000004"), Files.readAllLines(dir.resolve("ec/systemBlackList.txt")));
		assertTrue(check("mobile=13800000001&ecid=0"));
		assertTrue(check("mobile=13800000004&ecid=0"));
		assertFalse(check("mobile=13800000002&ecid=0"));
		// Service 25's number stays unknown to ecid 25 until the channel list (datatype=1) is
		// synced.
		assertFalse(check("mobile=13800000002&ecid=25"));

		ctx.run("blackListSyncCmd", "datatype=1&synctype=1");
		assertTrue(check("mobile=13800000002&ecid=25"));
		assertFalse(check("mobile=13800000002&ecid=26"));
	}

	@Test
	void otherParamValuesRunTheSystemListsIncrementalSync() throws Exception {
		ctx.run("blackListSyncCmd", "datatype=0&synctype=1");
		ctx.ecRow(1, 0, 1, "13800000001");
		// datatype=2 and synctype=x match neither of the values above, yet the incremental system
		// sync still runs and loads row 1.
		ctx.run("blackListSyncCmd", "datatype=2&synctype=x");
		assertTrue(check("mobile=13800000001&ecid=0"));
	}

	@Test
	void incrementalSyncAddsAndRemovesAndAnAdditionRemovedInTheSameRunEndsNotBlack() throws Exception {
		ctx.ecRow(1, 0, 1, "13800000009");
		ctx.run("blackListSyncCmd", "datatype=0&synctype=1");
		ctx.ecRow(2, 0, 1, "13800000010");
		// Type -3 rows remove a number: row 3 drops 13800000009, and row 5 drops 13800000001,
		// which row 4 added in the same run.
		ctx.ecRow(3, 0, -3, "13800000009");
		ctx.ecRow(4, 0, 1, "13800000001");
		ctx.ecRow(5, 0, -3, "13800000001");
		ctx.run("blackListSyncCmd", "datatype=0&synctype=0");
		assertTrue(check("mobile=13800000010&ecid=0"));
		assertFalse(check("mobile=13800000009&ecid=0"));
		assertFalse(check("mobile=13800000001&ecid=0"));

		ctx.ecRow(6, 7, 1, "13800000006");
		// Running the channel memory task directly applies row 6 for ecid 7 without a sync
		// command.
		ctx.bean("channelBlackListMemTask", BlackListMemTask.class).start();
		assertTrue(check("mobile=13800000006&ecid=7"));
	}

	@Test
	void checkRejectsABadEcidAndAMissingMobile() {
		String badEcid = "请求信息中通道编号(ecid)必须是(>=0的整数)";
		assertEquals(badEcid, assertThrows(Exception.class, () -> check("mobile=13800000001&ecid=a")).getMessage());
		// A non-numeric ecid and a missing ecid give the same message; only an empty ecid gives a
		// different one.
		assertEquals(badEcid, assertThrows(Exception.class, () -> check("mobile=13800000001")).getMessage());
		assertEquals("请求信息中没有通道编号(ecid)", assertThrows(Exception.class, () -> check("mobile=13800000001&ecid=")).getMessage());
		assertEquals("请求信息中没有手机号码(mobile)", assertThrows(Exception.class, () -> check("mobile=&ecid=0")).getMessage());
	}

	@Test
	void mmsListLoadsTypeTwoRowsOfItsServiceAndRemovesTypeMinusFour() throws Exception {
		StandardBlackList mms = ctx.bean("mmsBlackList", StandardBlackList.class);
		ctx.ecRow(1, 5, 2, "13900000001");
		// Only type 2 rows of service 5 load, so row 2 (service 6) and row 3 (type 1) are left
		// out. Keys append the service, so 13900000001 and 5 give 139000000015.
		ctx.ecRow(2, 6, 2, "13900000002");
		ctx.ecRow(3, 5, 1, "13900000003");
		ctx.run("mmsBlackListSyncAllCmd", "");
		assertTrue(mms.isBlack("139000000015"));
		assertFalse(mms.isBlack("139000000026"));
		assertFalse(mms.isBlack("139000000035"));

		// Type -4 removes row 1's number; row 5, of service 6, stays out.
		ctx.ecRow(4, 5, -4, "13900000001");
		ctx.ecRow(5, 6, 2, "13900000005");
		ctx.ecRow(6, 5, 2, "13900000006");
		ctx.run("mmsBlackListIncrementSyncCmd", "");
		assertFalse(mms.isBlack("139000000015"));
		assertFalse(mms.isBlack("139000000056"));
		assertTrue(mms.isBlack("139000000065"));
	}

	@Test
	void fileLoadSkipsAMalformedLine() throws Exception {
		Path file = dir.resolve("list.txt");
		// The middle line has three fields and is skipped; the last index still comes out as 3,
		// taken from the last line.
		Files.write(file, List.of("1,0,1,13800000001", "2,0,1", "3,0,1,13800000003"));
		IDbFMBlackMemory<Long, Long, Integer> memory = new EcBlackFile(file.toString()).file2MemAll(new EcBlackMemory());
		assertTrue(memory.containsKey(13800000001L));
		assertTrue(memory.containsKey(13800000003L));
		assertEquals(3L, memory.getLastIndexInDB());
	}

	@Test
	void secondFullSyncReplacesTheEhcacheMemory() throws Exception {
		ctx.ecRow(1, 0, 1, "13800000001");
		ctx.ecRow(2, 0, 1, "13800000002");
		ctx.run("blackListSyncCmd", "datatype=0&synctype=1");
		assertTrue(check("mobile=13800000002&ecid=0"));
		// Row 2 should stop being black only once the next full sync rebuilds memory without it.
		ctx.jdbc.update("DELETE FROM TL_BLACKLIST WHERE NUMSEQID = 2");
		ctx.run("blackListSyncCmd", "datatype=0&synctype=1");
		assertTrue(check("mobile=13800000001&ecid=0"));
		assertFalse(check("mobile=13800000002&ecid=0"));

		// Each full sync leaves the caches it replaced no longer registered.
		int caches = CacheManager.getInstance().getCacheNames().length;
		ctx.run("blackListSyncCmd", "datatype=0&synctype=1");
		assertEquals(caches, CacheManager.getInstance().getCacheNames().length);
		assertTrue(check("mobile=13800000001&ecid=0"));
	}
}
