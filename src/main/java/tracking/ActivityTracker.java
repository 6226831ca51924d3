/*
 * Holds a process-wide pointer to whichever activity is in the resumed state. Callbacks, once
 * registered with the Application, writes only into the State handed to its constructor; the
 * static state is one such instance. A resume stores the activity, and a pause clears the field
 * only when it still holds that same activity.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Keeps the activity that is resumed now, for the whole process. */
public final class ActivityTracker {
    private ActivityTracker() {}

    public static final State state = new State();

    public static final class State {
        /**
         * Null whenever no tracked activity is resumed; it is neither volatile nor synchronized,
         * so it is meant for the main thread that delivers lifecycle callbacks.
         */
        public Activity resumed;
    }

    public static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        private final State state;

        public Callbacks(State state) {
            this.state = state;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {
            state.resumed = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The identity check means a late pause from an older activity cannot wipe an activity
            // that has already resumed.
            if (state.resumed == activity) {
                state.resumed = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
