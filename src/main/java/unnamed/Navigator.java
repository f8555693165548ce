package unnamed;

import android.os.Bundle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Creates destinations of type {@code D} and navigates to them.
 *
 * @param <D> destination type created by this Navigator
 */
public abstract class Navigator<D extends androidx.navigation.c> {

    /**
     * Runtime annotation carrying the name of a {@link Navigator} implementation.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Name {
        /**
         * Name the Navigator implementation here. RUNTIME retention keeps this value readable by
         * reflection while the app runs.
         */
        String value();
    }

    /**
     * Creates a new destination associated with this Navigator.
     */
    public abstract D createDestination();

    /**
     * Navigate to a destination.
     *
     * @param destination destination to navigate to
     * @param args arguments used by the navigation
     * @param navOptions additional options for navigation
     *
     * @return the destination that was navigated to
     */
    public abstract androidx.navigation.c navigate(
            androidx.navigation.c destination,
            Bundle args,
            androidx.navigation.f navOptions);

    /**
     * Navigate back up the visible backstack.
     * @return true if successful and false if no destination can be popped
     */
    public abstract boolean popBackStack();

    /**
     * Saves any navigator specific state.
     *
     * @return a Bundle with navigator specific state, or null; the default has no state.
     *
     */
    public Bundle onSaveState() {
        // Navigators without state keep this null. The default onRestoreState ignores its
        // argument, so null needs no handling there. Subclasses that return a Bundle should
        // override both methods together, so the restore side can read what the save side wrote.
        return null;
    }

    /**
     * Restores navigator specific state.
     *
     * @param savedState The state that was saved in {@link #onSaveState()}
     */
    public void onRestoreState(Bundle savedState) {
        // Default implementation does no work.
    }
}
