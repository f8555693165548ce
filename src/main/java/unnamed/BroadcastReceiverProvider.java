package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.List;

/** The monitor service's runtime receivers, each with the filter it is registered with (BroadcastReceiverRegistry). */
public interface BroadcastReceiverProvider {
    List<BroadcastReceiver> getReceivers();

    IntentFilter getIntentFilter(BroadcastReceiver receiver);
}
