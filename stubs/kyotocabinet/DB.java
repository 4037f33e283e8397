package kyotocabinet;

import org.h2.mvstore.MVMap;
import org.h2.mvstore.MVStore;

/**
 * Stand-in for Kyoto Cabinet's Java binding, which is served without its native library. Records
 * are kept in an H2 MVStore file at the path before the first '#' (the rest of a Kyoto path is
 * tuning and is ignored); each set and remove is committed before it returns.
 */
public class DB {
	public static final int OWRITER = 2;
	public static final int OCREATE = 4;
	public static final int OAUTOTRAN = 16;

	private MVStore store;
	private MVMap<byte[], byte[]> records;

	/**
	 * Returns false when the file cannot be opened (a missing directory, a lock held elsewhere).
	 */
	public boolean open(String path, int mode) {
		int tuning = path.indexOf('#');
		try {
			store = new MVStore.Builder().fileName(tuning < 0 ? path : path.substring(0, tuning)).autoCommitDisabled().open();
		} catch (RuntimeException e) {
			return false;
		}
		records = store.openMap("records");
		return true;
	}

	public byte[] get(byte[] key) {
		return records.get(key);
	}

	public boolean set(byte[] key, byte[] value) {
		records.put(key, value);
		store.commit();
		return true;
	}

	public boolean remove(byte[] key) {
		boolean removed = records.remove(key) != null;
		store.commit();
		return removed;
	}
}
