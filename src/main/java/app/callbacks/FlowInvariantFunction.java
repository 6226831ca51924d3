/*
 * Two-argument Kotlin function whose behaviour is chosen by type. Type 0 takes a connectivity flag
 * and network capabilities, ignores the capabilities, and posts a KeyboardRunnable to the
 * MainActivity's UI thread. Any other type is one fold step over a coroutine context. Here target
 * is a SafeCollector, first is the running count and second is the current element. The step
 * checks each element of an emission's context against the collector's, counting matches or
 * poisoning the count on a mismatch.
 */
package app.callbacks;

import com.quanoro.application.activity.MainActivity;

import android.net.NetworkCapabilities;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

public final class FlowInvariantFunction
  extends Lambda
  implements Function2
{
  public final int type;
  public final Object target;
  
  public FlowInvariantFunction(int type, Object target)
  {
    super(2);
    this.type = type;
    this.target = target;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
    switch (type)
    {
    case 0: 
    {
      boolean booleanValue = (Boolean)first;
      NetworkCapabilities statusInfo = (NetworkCapabilities)second;
      MainActivity activity = (MainActivity)target;
      // The callback may arrive on any thread, so the work is posted to the activity's UI thread.
      activity.runOnUiThread(new KeyboardRunnable(booleanValue, activity));
      return Unit.INSTANCE;
    }
    default: 
    {
      int count = ((Number)first).intValue();
      CoroutineContext.Element element = (CoroutineContext.Element)second;
      CoroutineContext.Key key = element.getKey();
      CoroutineContext.Element collectElement = ((SafeCollector)target).collectContext.get(key);
      // For the Job key, plain equality is too strict: the emitting job may be a scope coroutine
      // nested under the collecting job.
      if (key == Job.Key)
      {
        Job collectJob = (Job)collectElement;
        Job emissionJob = (Job)element;
        // Climb the parents of scoped coroutines until the collecting job is reached
        while (true)
        {
          Job parentJob = null;
          if (emissionJob == null)
          {
            emissionJob = null;
            break;
          }
          // Climbing stops at the collecting job or at the first job that is not a ScopeCoroutine;
          // only scope coroutines are climbed through.
          if (emissionJob == collectJob || !(emissionJob instanceof ScopeCoroutine)) {
            break;
          }
          parentJob = emissionJob.getParent();
          emissionJob = parentJob;
        }
        if (emissionJob != collectJob) {
          throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
        }
        // The job counts only when the collector has one. For example, count 2 with both jobs null
        // returns 2.
        return collectJob != null ? count + 1 : count;
      }
      // A mismatch on any other key returns Integer.MIN_VALUE. Later steps add at most one each,
      // so the total stays far below zero, for example MIN_VALUE + 3.
      return element != collectElement ? Integer.MIN_VALUE : count + 1;
    }
    }
  }
}
