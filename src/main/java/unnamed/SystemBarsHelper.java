/*
 * Picks, once per window, a light status and navigation bar implementation matching the running
 * API level, then forwards setLightStatusBars to it. The base class does nothing and reports
 * false, so below API 23 requests have no effect. API 23 toggles status bar bits on the decor
 * view, API 26 adds navigation bar bits, and API 30 and up drives the window's
 * WindowInsetsController while keeping the decor view bits in step.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class SystemBarsHelper {
    public final SystemBarsImpl impl;

    public SystemBarsHelper(Window window, View view) {
        // Checks run newest first, so API 28 lands on Api26Impl and API 22 on LegacyImpl.
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Api30Impl(window);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new Api26Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.impl = new Api23Impl(window, view);
        } else {
            this.impl = new LegacyImpl(window);
        }
    }

    public final void setLightStatusBars(boolean light) {
        this.impl.setAppearanceLightStatusBars(light);
    }

    /**
     * Behaviour for any level lacking an override: setters do nothing and the getter answers
     * false.
     */
    public static class SystemBarsImpl {
        public boolean isAppearanceLightStatusBars() {
            return false;
        }

        public void setAppearanceLightNavigationBars(boolean light) {
        }

        public void setAppearanceLightStatusBars(boolean light) {
        }
    }

    public static class LegacyImpl extends SystemBarsImpl {
        public final Window window;

        public LegacyImpl(Window window) {
            this.window = window;
        }
    }

    public static class Api23Impl extends LegacyImpl {
        public Api23Impl(Window window, View view) {
            super(window);
        }

        @Override
        public final void setAppearanceLightStatusBars(boolean light) {
            // Turning light on clears one window flag and adds another before setting bit 8192 on
            // the decor view's system UI visibility; turning it off only clears that bit, since
            // -8193 is every bit but 8192, leaving the window flags unchanged.
            if (light) {
                Window window = this.window;
                window.clearFlags(67108864);
                window.addFlags(Integer.MIN_VALUE);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                return;
            }
            View decorView2 = this.window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
        }

        @Override
        public final boolean isAppearanceLightStatusBars() {
            // Reads the same 8192 bit back from the decor view.
            return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
        }
    }

    public static final class Api26Impl extends Api23Impl {
        public Api26Impl(Window window, View view) {
            super(window, view);
        }

        @Override
        public final void setAppearanceLightNavigationBars(boolean light) {
            // Same pattern as the status bar, with bit 16 cleared by the mask -17.
            if (light) {
                Window window = this.window;
                window.clearFlags(134217728);
                window.addFlags(Integer.MIN_VALUE);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
                return;
            }
            View decorView2 = this.window.getDecorView();
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -17);
        }
    }

    public static final class Api30Impl extends SystemBarsImpl {
        public final WindowInsetsController insetsController;
        public Window window;

        public Api30Impl(Window window) {
            super();
            new SimpleArrayMap<>();
            WindowInsetsController insetsController = window.getInsetsController();
            this.insetsController = insetsController;
            this.window = window;
        }

        @Override
        public final void setAppearanceLightNavigationBars(boolean light) {
            if (light) {
                Window window = this.window;
                // The decor view bits change only while window is non-null, and the insets
                // controller is told in both branches.
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
                }
                // setSystemBarsAppearance takes a value and a mask, so (16, 16) sets bit 16 and
                // (0, 16) clears it without touching other appearance bits.
                this.insetsController.setSystemBarsAppearance(16, 16);
                return;
            }
            Window window2 = this.window;
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -17);
            }
            this.insetsController.setSystemBarsAppearance(0, 16);
        }

        @Override
        public final void setAppearanceLightStatusBars(boolean light) {
            if (light) {
                Window window = this.window;
                if (window != null) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                }
                this.insetsController.setSystemBarsAppearance(8, 8);
                return;
            }
            Window window2 = this.window;
            if (window2 != null) {
                View decorView2 = window2.getDecorView();
                decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & -8193);
            }
            this.insetsController.setSystemBarsAppearance(0, 8);
        }

        @Override
        public final boolean isAppearanceLightStatusBars() {
            // Reads from the insets controller, not the decor view, so it reflects appearance set
            // through the controller.
            return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
        }

    }

}
