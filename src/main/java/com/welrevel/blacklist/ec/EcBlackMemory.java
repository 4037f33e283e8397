/*
 * Keeps one blacklist as a HashMap from memory key to status, along with the database index it has
 * been loaded up to. EcBlackFile builds a fresh instance through newMemory and fills it from the
 * file. The incremental sync puts, removes and advances the index on an existing instance.
 */
package com.welrevel.blacklist.ec;

import com.techcenter.blacklist.dbfilememory.IDbFMBlackMemory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 黑名单,内存可共享信息,每个map保存一个特定黑名单文件的记录
 */
public class EcBlackMemory implements IDbFMBlackMemory<Long, Long, Integer> {
	private Map<Long, Integer> blackMem = new HashMap<Long, Integer>();
	/**
	 * Starts at 0, so an incremental sync on a memory that was never loaded reads every row with
	 * NUMSEQID above 0.
	 */
	private Long lastIndexInDB = 0L;
	
	@Override
	public Long getLastIndexInDB() {
		return this.lastIndexInDB;
	}
	@Override
	public void setLastIndexInDB(Long lastIndexInDB) {
		this.lastIndexInDB = lastIndexInDB;
	}
	@Override
	public boolean containsKey(Long key) {
		return this.blackMem.containsKey(key);
	}
	/**
	 * 向内存中添加一个黑名单
	 */
	@Override
	public void put(Long key, Integer val) {
		this.blackMem.put(key, val);
	}
	/**
	 * 取内存中一个黑名单状态
	 */
	@Override
	public Integer get(Long key) {
		return this.blackMem.get(key);
	}
	/**
	 * 内存中所有黑名单键值
	 */
	public List<Long> getKeys() {
		// Returns a snapshot list, so later changes to the map do not show in it.
		return new ArrayList<Long>(this.blackMem.keySet());
	}
	/**
	 * 向内存中添加一批黑名单
	 */
	@Override
	public void putAll(Map<Long, Integer> elements) {
		this.blackMem.putAll(elements);
	}
	/**
	 * 删除某个黑名单
	 */
	@Override
	public boolean remove(Long key) {
		// True only when the key mapped to a non-null status, which is how the caller tells a real
		// removal from a no-op.
		return (this.blackMem.remove(key) != null);
	}
	/**
	 * 清空内存中的所有黑名单
	 */
	public void removeAll() {
		this.blackMem.clear();
	}

	@Override
	public IDbFMBlackMemory<Long, Long, Integer> newMemory() {
		EcBlackMemory newMemory = new EcBlackMemory();
		// The new instance gets its own empty map and index 0, and shares no state with this one.
		newMemory.blackMem = new HashMap<Long, Integer>();
		return newMemory;
	}
	
	/**
	 * 内存中黑名单条数
	 */
	public int size() {
		return this.blackMem.size();
	}

}
