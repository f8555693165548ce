/*
 * Runnable that picks an action by kind and casts target to the matching type: 0 calls b on an
 * OnBackPressedDispatcher, 1 reports false to a TaskCallback, 2 recreates an Activity, 3 fires a
 * Room query callback, and any other value starts an ImageCallback. A target of the wrong type for
 * its kind fails with ClassCastException. For an Activity, recreation first tries the platform
 * path or a reflective relaunch, and falls back to plain recreate when neither succeeds.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.activity.OnBackPressedDispatcher;
import androidx.room.RoomDatabase;

import java.util.Collections;

public final class TaskRunnable2 implements Runnable {

    public final int kind;
    public final Object target;

    public TaskRunnable2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((OnBackPressedDispatcher) this.target).b();
                return;
            case 1:
                ((TaskCallback) this.target).notifyResult(false);
                return;
            case 2:
                final Activity activity = (Activity) this.target;
                final int requestCode = PermissionHelper.requestCode;
                // A finishing activity is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                final Class<?> threadClass = ActivityRecreator.threadClass;
                boolean recreated = false;
                // On SDK 28 and later, the platform recreate is used directly.
                if (Build.VERSION.SDK_INT >= 28) {
                    activity.recreate();
                    recreated = true;
                } else if ((ActivityRecreator.isNewApi() && ActivityRecreator.relaunchMethod == null) || (ActivityRecreator.legacyMethod == null && ActivityRecreator.legacyField == null)) {
                    recreated = false;
                } else {
                    // Older platforms: relaunch the activity through reflection, falling back to recreate() on failure
                    try {
                        Object token = ActivityRecreator.tokenField.get(activity);
                        if (token != null) {
                            Object instrumentation = ActivityRecreator.instrumentationField.get(activity);
                            if (instrumentation != null) {
                                Application application = activity.getApplication();
                                ActivityRecreator.LifecycleCallbacks lifecycleCallbacks = new ActivityRecreator.LifecycleCallbacks(activity);
                                // The lifecycle callbacks are registered before the relaunch; a
                                // CallbackTeardown posted to the main handler removes them whether
                                // the relaunch succeeds or fails.
                                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                ActivityRecreator.mainHandler.post(new CallbackSetup(lifecycleCallbacks, token));
                                try {
                                    if (ActivityRecreator.isNewApi()) {
                                        ActivityRecreator.relaunchMethod.invoke(instrumentation, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } catch (Throwable error) {
                                    // Teardown is posted before the rethrow so the callbacks are
                                    // removed on failure too; the outer catch then leaves
                                    // recreated false.
                                    ActivityRecreator.mainHandler.post(new CallbackTeardown(application, lifecycleCallbacks));
                                    throw error;
                                }
                                ActivityRecreator.mainHandler.post(new CallbackTeardown(application, lifecycleCallbacks));
                                recreated = true;
                            }
                        }
                    } catch (Throwable ignored) {
                        recreated = false;
                    }
                }
                if (recreated) {
                    return;
                }
                // Reached when the reflective path was skipped, found a null token or
                // instrumentation, or threw.
                activity.recreate();
                return;
            case 3:
                RoomDatabase.QueryCallback queryCallback = ((androidx.room.QueryInterceptorDatabase) this.target).queryCallback;
                Collections.emptyList();
                queryCallback.onQuery();
                return;
            default:
                ((ImageCallback) this.target).start();
                return;
        }
    }
}
