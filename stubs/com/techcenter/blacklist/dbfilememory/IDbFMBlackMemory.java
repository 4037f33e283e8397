package com.techcenter.blacklist.dbfilememory;

import java.util.Map;

/**
 * Stand-in for the blacklist library's memory form of a list, which no registry serves.
 * I: the type of the last database index loaded, K: key, V: status.
 */
public interface IDbFMBlackMemory<I, K, V> {
	public I getLastIndexInDB();

	public void setLastIndexInDB(I lastIndexInDB);

	public boolean containsKey(K key);

	public void put(K key, V val);

	public V get(K key);

	public void putAll(Map<K, V> elements);

	public boolean remove(K key);

	/**
	 * A new, empty memory of the same kind. Raw, so that a caller holding an
	 * IDbFMBlackMemory&lt;?, ?, ?&gt; can name the types it loads into it.
	 */
	@SuppressWarnings("rawtypes")
	public IDbFMBlackMemory newMemory();
}
