package SuperPackage;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Save and retrieve values from the hand held memory using RMS.
 *
 */
public final class ScoreStore {

	private static String recordName = "counter";

	private static RecordStore store;

	private ScoreStore() {
		// prevent instantiation.
	}

	/**
	 * Returns the value against specified key.
	 *
	 * @param key
	 *            the key to look up
	 * @return the stored value, an empty string if none, or null on a store
	 *         error
	 */
	public static String getValue(String key) {
		String value = "";
		try {
			store = RecordStore.openRecordStore(recordName, true);

			for (int i = 1; i <= store.getNumRecords(); i++) {
				String tempKey = "#" + key + "#";
				byte[] data = store.getRecord(i);
				String str = new String(data);
				if (str.indexOf(tempKey) >= 0) {
					value = str.substring(str.indexOf(tempKey)
							+ tempKey.length());
				}
			}

			store.closeRecordStore();
			return value;
		} catch (RecordStoreException e) {
		}
		return null;
	}

	/**
	 * Stores the value against the key, adding a record if the key is new.
	 *
	 * @param key
	 *            the key
	 * @param text
	 *            the value
	 * @return an empty string, or the error message on a store error
	 */
	public static String setValue(String key, String text) {
		String data = "";
		try {
			store = RecordStore.openRecordStore(recordName, true);
			for (int i = 1; i <= store.getNumRecords(); i++) {
				String tempKey = "#" + key + "#";

				byte[] dat = store.getRecord(i);
				String str = new String(dat);
				if (str.indexOf(tempKey) >= 0) {
					tempKey = "#" + key + "#";
					data = tempKey + text;
					store.setRecord(i, data.getBytes(), 0, data.getBytes().length);
				}
			}
			store.closeRecordStore();

			if (data == "") {
				addRecord(key, text);
			}
			return "";
		} catch (RecordStoreException e) {
			return e.getMessage();
		}

	}

	private static String addRecord(String key, String text) {
		try {
			store = RecordStore.openRecordStore(recordName, true);
			String data = "#" + key + "#" + text;
			store.addRecord(data.getBytes(), 0, data.getBytes().length);
			store.closeRecordStore();
			return "";
		} catch (RecordStoreException e) {
			return e.getMessage();
		}

	}
}
