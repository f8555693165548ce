/*
 * Android Filter that runs search-suggestion queries for its owner, which it casts to
 * SuggestionsAdapter, and also to CursorAdapterBase when publishing. performFiltering runs on the
 * filter's worker thread, queries only while the adapter's view is shown, and turns a failed query
 * into an empty result. publishResults swaps in the new cursor only when it is non-null and
 * differs from the current one.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.widget.Filter;

import java.util.Objects;

public final class SuggestionsFilter extends Filter {
    public FilterCallbacks owner;

    public interface FilterCallbacks {
    }

    public SuggestionsFilter(FilterCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public final CharSequence convertResultToString(final Object obj) {
        return ((SuggestionsAdapter) owner).convertToString((Cursor) obj);
    }

    @Override
    public final FilterResults performFiltering(final CharSequence charSequence) {
        SuggestionsAdapter adapter = (SuggestionsAdapter) owner;
        Objects.requireNonNull(adapter);
        String string;
        if (charSequence == null) {
            string = "";
        } else {
            string = charSequence.toString();
        }
        Cursor cursor = null;
        // The query runs only when the view and its window both report visibility 0; in any other
        // state cursor stays null and the result has count 0.
        if (adapter.view.getVisibility() == 0 && adapter.view.getWindowVisibility() == 0) {
            try {
                cursor = adapter.runQuery(adapter.searchInfo, string);
                if (cursor != null) {
                    // getCount is called inside the try, so an exception it raises is caught and
                    // logged in the same way as a query failure.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        final FilterResults filterResults = new FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(final CharSequence charSequence, final FilterResults filterResults) {
        Cursor currentCursor = ((CursorAdapterBase) owner).cursor;
        Object obj = filterResults.values;
        // The identity check skips re-setting a cursor the adapter already shows, and a null
        // result keeps the current cursor.
        if (obj != null && obj != currentCursor) {
            ((SuggestionsAdapter) owner).changeCursor((Cursor) obj);
        }
    }
}
