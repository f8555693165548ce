/*
 * Holds a PersistedQueue and reads its head entry as a QueuedOperation; instance references the
 * holder only weakly, so it can be collected once nothing else holds it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

public final class RecordQueueHolder {

	public static WeakReference<RecordQueueHolder> instance;

	public PersistedQueue queue;

	public RecordQueueHolder(SharedPreferences sharedPreferences, Executor executor) {
	}

	public synchronized QueuedOperation peekRecord() {
		PersistedQueue queue = this.queue;
		String record;
		// peek leaves the entry in place; locking entries keeps other users of that lock out
		// during the read.
		synchronized (queue.entries) {
			record = queue.entries.peek();
		}
		Pattern pattern = QueuedOperation.NAME_PATTERN;
		QueuedOperation operation = null;
		if (!TextUtils.isEmpty(record)) {
			// Entries are stored as two parts joined by '!'.
			String[] parts = record.split("!", -1);
			if (parts.length == 2) {
				operation = new QueuedOperation(parts[0], parts[1]);
			}
		}
		return operation;
	}
}
