package spider;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The high score table's names by slot, kept in a record store, one record a slot
 * (record id = slot + 1), so that they outlive a restart.
 */
class HighScores {
	String[] names = new String[5];
	
	HighScores() {
		try {
			RecordStore store = RecordStore.openRecordStore("highscores", true);
			for (int i = 0; i < names.length; i++) {
				if (store.getNumRecords() <= i) {
					store.addRecord(null, 0, 0);
				}
				byte[] data = store.getRecord(i + 1);
				names[i] = data == null ? "" : new String(data);
			}
			store.closeRecordStore();
		} catch (RecordStoreException rsx) {
			// The table is then kept in memory only
		}
	}
	
	public void save(String name, int slot) {
		names[slot] = name;
		try {
			RecordStore store = RecordStore.openRecordStore("highscores", true);
			byte[] data = name.getBytes();
			store.setRecord(slot + 1, data, 0, data.length);
			store.closeRecordStore();
		} catch (RecordStoreException rsx) {
			// The name stays in memory only
		}
	}
}
