/*
 * Adapts an Android LocaleList to LocaleWrapper, passing equality, hashing and text to the list;
 * get returns the list's first locale. The constructor and equals cast their arguments, so an
 * argument of the wrong type throws ClassCastException.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleWrapper {

    public final LocaleList localeList;

    public LocaleListWrapper(Object obj) {
        this.localeList = (LocaleList) obj;
    }

    @Override
    public final Object getWrapped() {
        return localeList;
    }

    @Override
    public final boolean equals(final Object obj) {
        return localeList.equals(((LocaleWrapper) obj).getWrapped());
    }

    @Override
    public final Locale get() {
        return localeList.get(0);
    }

    @Override
    public final int hashCode() {

        return localeList.hashCode();
    }

    @Override
    public final String toString() {

        return localeList.toString();
    }
}
