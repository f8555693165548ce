/*
 * Dialog button handler whose effect depends on kind: 0 cancels the dialog, and any other value
 * only logs an info message and leaves the dialog open.
 */
package unnamed;

import android.content.DialogInterface;


import ru.nortezo.mcc.developermenu.ControlActivity;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Shared instances, one per behaviour, so one listener can serve many dialogs without a new
     * allocation each time.
     */
    public static final CancelClickListener CANCEL_DIALOG = new CancelClickListener(0);
    public static final CancelClickListener LOG_CANCEL = new CancelClickListener(1);
    public final int kind;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0:
                int DEFAULT_INDEX = ControlActivity.DEFAULT_INDEX;
                dialog.cancel();
                break;

            default:
                Logger2 log = LogDispatcher.AppLogger;

                log.info("WifiSettingsNetworkInfoFragment", "cancel clicked");
        }

    }

    public CancelClickListener(final int kind) {
        this.kind = kind;
    }
}
