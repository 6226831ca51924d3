/*
 * Completion listener for the in-app review flow on MainActivity, with two roles set by type. Type
 * 0 receives the result of requesting review info. On success it launches the review flow and
 * chains a type 1 listener onto that launch; on failure or cancellation it finishes the activity
 * and exits the process. Type 1 runs when the launched flow completes and likewise finishes and
 * exits.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.quanoro.application.activity.MainActivity;

public final class MainTaskListener
  implements OnCompleteListener<ReviewInfo>
{
  public final int type;
  public final MainActivity activity;
  
  public MainTaskListener(MainActivity activity, int type)
  {
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public final void onComplete(Task<ReviewInfo> task)
  {
    switch (type)
    {
    case 0: 
    {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(task, "task");
      if (task.isSuccessful())
      {
        ReviewInfo reviewInfo = task.getResult();
        ReviewManager reviewManager = activity.reviewManager;
        Task flowTask = null;
        // With no review manager or no flow task, nothing is chained, and the app stays open
        // instead of exiting.
        if (reviewManager != null)
        {
          // Launch the review flow through the Play Core dialog wrapper
          flowTask = reviewManager.launchReviewFlow(activity, reviewInfo);
        }
        if (flowTask != null) {
          flowTask.addOnCompleteListener(new MainTaskListener(activity, 1));
        }
        return;
      }
      // Cancelled and failed tasks take the same path: finish, then end the process.
      if (task.isCanceled())
      {
        activity.finish();
        System.exit(0);
        // System.exit does not return, so this throw is never reached; it only lets the branch end
        // without falling through.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
      }
      activity.finish();
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
    default: 
    {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(task, "it");
      activity.finish();
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
    }
  }
}
