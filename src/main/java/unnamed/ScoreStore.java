package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * The ranking, one score a record, kept in the RecordStore named by the last ScoreStore made.
 */
public final class ScoreStore {
	private static String storeName = null;

	public ScoreStore(String name) {
		storeName = name;
	}

	/**
	 * Returns at most count stored scores as Strings, or the defaults where the store holds none.
	 */
	public final Vector readScores(Vector defaults, int count) throws RecordStoreException {
		RecordStore store = RecordStore.openRecordStore(storeName, true);
		try {
			if (store.getNumRecords() == 0) {
				return defaults;
			}

			Vector scores = new Vector();
			// saveScores writes a new store, so its records are numbered 1, 2, 3 in order.
			for (int id = 1; id <= store.getNumRecords() && scores.size() < count; id++) {
				scores.addElement(new String(store.getRecord(id)));
			}
			return scores;
		} finally {
			store.closeRecordStore();
		}
	}

	/**
	 * Replaces the stored scores with the given Strings, in their order.
	 */
	public static void saveScores(Vector values) throws RecordStoreException {
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch (RecordStoreNotFoundException e) {
		}

		RecordStore store = RecordStore.openRecordStore(storeName, true);
		try {
			for (int i = 0; i < values.size(); i++) {
				byte[] data = ((String) values.elementAt(i)).getBytes();
				store.addRecord(data, 0, data.length);
			}
		} finally {
			store.closeRecordStore();
		}
	}
}
