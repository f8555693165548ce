/*
 * A static-only, non-instantiable helper that calls Resources.Theme.rebase on a theme.
 */
package unnamed;

import android.content.res.Resources;

public final class ThemeCompat {
    private ThemeCompat() {
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }
}
