/*
 * Completion listener for the in-app review task. It passes the activity and the task to
 * MainActivity.onReviewFlowComplete, and it fires on success and failure alike.
 */
package listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quanoro.center.activity.MainActivity;

/** Hands the end of the review flow to the older main screen. */
public final class ReviewFlowListener implements OnCompleteListener<Void> {
    public final MainActivity activity;

    public ReviewFlowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        MainActivity.onReviewFlowComplete(activity, task);
    }
}
