package app.callbacks;

import android.content.Intent;
import android.os.Handler;

import checks.Checks;

import com.quanoro.application.activity.MainActivity;
import com.google.android.gms.internal.ads.RJ;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import review.ReviewInfoBase;
import review.ReviewInfoData;
import review.ReviewResultReceiver;
import reviewclient.ReviewManagerClient;
import tasks.BaseTask;
import tasks.CompletionListener;
import tasks.TaskImpl;
import tasks.TaskSource;

/**
 * Completion callback chosen by type. Type 0 handles the review-info request. Any other type
 * finishes the activity and exits the process once the review flow's task completes.
 */
public final class MainTaskListener
  implements CompletionListener
{
  public final int type;
  public final MainActivity activity;
  
  public MainTaskListener(MainActivity activity, int type)
  {
    this.type = type;
    this.activity = activity;
  }
  
  @Override
  public final void onComplete(BaseTask task)
  {
    int type = this.type;
    MainActivity activity = this.activity;
    switch (type)
    {
    case 0: 
    {
      Checks.checkParameter("this$0", activity);
      Checks.checkParameter("task", task);
      // On success the review flow is started and a type-1 listener is chained onto its task. A
      // failed or cancelled request ends the app straight away.
      if (task.isSuccessful())
      {
        ReviewInfoBase reviewInfo = (ReviewInfoBase)task.getResult();
        ReviewManagerClient reviewManager = activity.reviewManager;
        // flowTask stays null when reviewManager is null, so no exit listener is attached and the
        // activity stays open.
        TaskImpl flowTask = null;
        if (reviewManager != null)
        {
          ReviewInfoData reviewData = (ReviewInfoData)reviewInfo;
          // With skipFlow set, no wrapper activity is started, but the task from RJ.r still gets
          // the exit listener below.
          if (reviewData.skipFlow)
          {
            flowTask = RJ.r(null);
          }
          else
          {
            // Launch the review flow through the Play Core dialog wrapper
            Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", reviewData.confirmationIntent);
            // The wrapper activity gets the current system UI visibility flags of this window.
            intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
            TaskSource taskSource = new TaskSource();
            // taskSource goes to the receiver; its task is the one the exit listener is attached
            // to below.
            intent.putExtra("result_receiver", new ReviewResultReceiver((Handler)reviewManager.handler, taskSource));
            activity.startActivity(intent);
            flowTask = taskSource.task;
          }
        }
        if (flowTask != null) {
          flowTask.addCompletionListener(new MainTaskListener(activity, 1));
        }
        return;
      }
      if (task.isCanceled())
      {
        activity.finish();
        System.exit(0);
        // System.exit never returns normally; the throw marks this path as ending here.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
      }
      activity.finish();
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
    default: 
    {
      Checks.checkParameter("this$0", activity);
      Checks.checkParameter("it", task);
      activity.finish();
      System.exit(0);
      throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
    }
  }
}
