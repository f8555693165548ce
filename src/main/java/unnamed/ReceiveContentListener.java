/*
 * Pastes received content into a TextView's editable text. The first item that yields text
 * replaces the current selection, and each later item follows it on a new line. When flag bit 1 is
 * set, the text is made plain.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentListener implements OnReceiveContentListener {
    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat contentInfo) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + contentInfo);
        }
        // Content from source 2 is returned whole, so none of it is consumed here.
        if (contentInfo.getSource() == 2) {
            return contentInfo;
        }
        ClipData clip = contentInfo.getClip();
        int flags = contentInfo.getFlags();
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        int i = 0;
        boolean replaced = false;
        while (i < clip.getItemCount()) {
            ClipData.Item itemAt = clip.getItemAt(i);
            CharSequence charSequence;
            // Flag bit 1 asks for plain text, so any spans are dropped by toString; otherwise
            // styling is kept.
            if ((flags & 1) != 0) {
                charSequence = itemAt.coerceToText(context);
                if (charSequence instanceof Spanned) {
                    charSequence = charSequence.toString();
                }
            } else {
                charSequence = itemAt.coerceToStyledText(context);
            }
            if (charSequence != null) {
                if (!replaced) {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Selection ends may come in either order or be -1. Clamping turns start 7 and
                    // end 3 into the range 3 to 7, and turns -1 into an insert at 0.
                    int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // The cursor is placed at the range end so it follows the replacement, and
                    // later items land after it.
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, charSequence);
                    replaced = true;
                } else {
                    // Each later item goes on a new line at the cursor.
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), charSequence);
                }
            }
            i++;
        }
        // Null tells the caller that all of the content was consumed.
        return null;
    }
}
