/*
 * Saves numeric strings in three MIDP record stores, which the constructor opens or creates; a
 * store whose opening fails stays null. Append adds a record, write replaces record 1, and read
 * parses each record in ID order and returns the last value, or 0. Errors are swallowed.
 */
package JaltaLor;

import javax.microedition.rms.RecordStore;

public final class SaveStore {
	private RecordStore levelStore = null;
	private RecordStore scoreStore = null;
	private RecordStore dbStore = null;

	public SaveStore() {
		try {
			dbStore = RecordStore.openRecordStore("Laddoodb", true);
		} catch (Exception _ex) {
		}
		try {
			levelStore = RecordStore.openRecordStore("LEVEL", true);
		} catch (Exception _ex) {
		}
		try {
			scoreStore = RecordStore.openRecordStore("Score", true);
		} catch (Exception _ex) {
		}
	}

	public final synchronized void appendDb(String s) {
		byte[] bytes = s.getBytes();
		try {
			dbStore.addRecord(bytes, 0, bytes.length);
		} catch (Exception _ex) {
		}
	}

	// Returns the value of the last record in the store
	public final int readDb() {

		// Stays 0 on an empty store; if a call fails partway, the value parsed so far is returned.
		int value = 0;
		try {
			int id;
			// The buffer is reused and grows for any record over 5 bytes; len limits parsing to
			// the current record's bytes.
			byte[] data = new byte[5];
			for (id = 1; id <= dbStore.getNumRecords(); id++) 
			{
				if (dbStore.getRecordSize(id) > data.length) {
					data = new byte[dbStore.getRecordSize(id)];
				}
				int len = dbStore.getRecord(id, data, 0);
				// Records "3" then "12" yield 12; a non-numeric record throws and ends the scan.
				value = Integer.parseInt(new String(data, 0, len)); 
			}
		} catch (Exception e) {
		}
		return value;
	}

	public final synchronized void appendLevel(String s) {
		byte[] bytes = s.getBytes();
		try {
			levelStore.addRecord(bytes, 0, bytes.length);
		} catch (Exception _ex) {
		}
	}

	public final int readLevel() {
		int value = 0;
		try {
			int id;
			byte[] data = new byte[5];
			for (id = 1; id <= levelStore.getNumRecords(); id++) 
			{
				if (levelStore.getRecordSize(id) > data.length) {
					data = new byte[levelStore.getRecordSize(id)];
				}
				int len = levelStore.getRecord(id, data, 0);
				value = Integer.parseInt(new String(data, 0, len)); 
			}
		} catch (Exception e) {
		}
		return value;
	}

	public final void writeLevel(String s) {
		byte[] bytes = s.getBytes();
		try {
			// On an empty store record 1 doesn't exist, so this stores nothing until appendLevel
			// has added a record.
			levelStore.setRecord(1, bytes, 0, bytes.length);
		} catch (Exception _ex) {
		}
	}

	public final synchronized void appendScore(String s) {
		byte[] bytes = s.getBytes();
		try {
			scoreStore.addRecord(bytes, 0, bytes.length);
		} catch (Exception _ex) {
		}
	}

	public final int readScore() {
		int value = 0;
		try {
			int id;
			byte[] data = new byte[5];
			for (id = 1; id <= scoreStore.getNumRecords(); id++) 
			{
				if (scoreStore.getRecordSize(id) > data.length) {
					data = new byte[scoreStore.getRecordSize(id)];
				}
				int len = scoreStore.getRecord(id, data, 0);
				value = Integer.parseInt(new String(data, 0, len)); 
			}
		} catch (Exception e) {
		}
		return value;
	}

	public final void writeScore(String s) {
		byte[] bytes = s.getBytes();
		try {
			// As with writeLevel, appendScore must first have created record 1.
			scoreStore.setRecord(1, bytes, 0, bytes.length);
		} catch (Exception _ex) {
		}
	}
}
