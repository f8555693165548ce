/*
 * Shows either a caller-supplied Dialog or, when none is set, a lazily built empty AlertDialog. It
 * adds itself through a TransactionRecord when shown and forwards cancel events to an optional
 * listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Objects;

public class AlertDialogFragment extends BaseDialogFragment {
  public Dialog dialog;
  public DialogInterface.OnCancelListener cancelListener;
  public AlertDialog alertDialog;

  @Override
  public final Dialog onCreateDialog() {
    Dialog dialog = this.dialog;
    if (dialog == null) {
      // No dialog supplied: fall back to an empty AlertDialog
      showsDialog = false;
      // Built once from the fragment's context and reused on later calls; a null context throws
      // NullPointerException.
      if (alertDialog == null) {
        Context context = getContext();
        Objects.requireNonNull(context, "null reference");
        alertDialog = new AlertDialog.Builder(context).create();
      }
      dialog = alertDialog;
    }
    return dialog;
  }

  @Override
  public final void show(MainPresenter manager, String tag) {
    // Resets dismissed and marks shownByMe before the transaction that adds this fragment under
    // tag is committed.
    dismissed = false;
    shownByMe = true;
    TransactionRecord ft = new TransactionRecord(manager);
    ft.reorderingAllowed = true;
    ft.add(this, tag);
    ft.commit();
  }

  @Override
  public final void onCancel(DialogInterface dialogInterface) {
    if (cancelListener != null) {
      cancelListener.onCancel(dialogInterface);
    }
  }

}
