/*
 * Dialog button listener that cancels the dialog whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import ru.nortezo.mcc.developermenu.ControlActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    /**
     * The listener holds no state, so one shared instance serves every dialog.
     */
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ControlActivity.DEFAULT_INDEX;
        dialogInterface.cancel();
    }
}
