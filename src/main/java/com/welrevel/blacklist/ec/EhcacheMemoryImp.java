/*
 * Keeps blacklist entries from Long keys to Integer values in an Ehcache cache, together with the
 * last database index loaded into it. Each call to newMemory builds a fresh memory with its own
 * cache in the shared singleton CacheManager. The new memory remembers the cache it replaced, and
 * drops that cache from the manager when it in turn makes the next memory.
 */
package com.welrevel.blacklist.ec;

import com.techcenter.blacklist.dbfilememory.IDbFMBlackMemory;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

/**
 * 代表Ehcache的dbfilememory内存
 */
public class EhcacheMemoryImp implements IDbFMBlackMemory<Long, Long, Integer> {

	/**
	 * Backing store for every map operation; it stays null until setCache is called, so setCache
	 * must come before any read or write.
	 */
	private Cache cache;

	/**
	 * Marker of the last database row held here; this class only stores it and hands it back.
	 */
	private Long lastIndexInDB = 0L;

	/**
	 * The cache of the memory that made this one through newMemory; removed from the manager when
	 * this memory makes the next one.
	 */
	private Cache previousCache;

	private static final AtomicLong CACHE_SEQ = new AtomicLong();

	/**
	 * One manager for the whole JVM; every cache made by newMemory is added to it and later
	 * removed from it by name.
	 */
	private static CacheManager singletonManager = CacheManager.getInstance();

	public void setCache(Cache cache) {
		this.cache = cache;
	}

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
		// Asks the memory and disk stores directly rather than fetching the element.
		return cache.isElementInMemory(key) || cache.isElementOnDisk(key);
	}

	@Override
	public Integer get(Long key) {
		Element e = cache.get(key);
		// An absent key gives null rather than an exception.
		return e == null ? null : (Integer) e.getObjectValue();
	}

	@Override
	public boolean remove(Long key) {
		return cache.remove(key);
	}

	public void removeAll() {
		cache.removeAll();
	}

	@Override
	public void put(Long key, Integer val) {
		Element e = new Element(key, val);
		cache.put(e);
	}

	public List<Long> getKeys() {
		return cache.getKeys();
	}

	@Override
	public void putAll(Map<Long, Integer> elements) {
		Set<Map.Entry<Long, Integer>> els = elements.entrySet();
		for (Map.Entry<Long, Integer> element : els) {
			// Each entry goes through put, so a key already present takes the map's value.
			this.put(element.getKey(), element.getValue());
		}
	}

	/**
	 * Example: memory A with cache a makes B, which has cache b and previous cache a. When B makes
	 * C, a is removed and C keeps b as its previous cache, so each cache outlives its memory by
	 * one more newMemory call.
	 */
	@Override
	public IDbFMBlackMemory<Long, Long, Integer> newMemory() {
		// 本实例已是当前内存，它之前的缓存不再使用，从单例CacheManager中移除
		if (previousCache != null) {
			singletonManager.removeCache(previousCache.getName());
			previousCache = null;
		}
		// 以当前时间加序号作为缓存名，在单例CacheManager中新建一个缓存
		String cacheName = System.currentTimeMillis() + "_" + CACHE_SEQ.incrementAndGet();
		// The sequence keeps two names of the same millisecond apart, so each new memory gets its
		// own cache. Its lastIndexInDB starts at 0.
		singletonManager.addCache(cacheName);
		Cache newCache = singletonManager.getCache(cacheName);
		EhcacheMemoryImp newMemory = new EhcacheMemoryImp();
		newMemory.setCache(newCache);
		newMemory.previousCache = this.cache;
		return newMemory;
	}

	public int size() {
		return cache.getSize();
	}

}
