package app.callbacks;

import com.quanoro.application.activity.MainActivity;

import core.UnitValue;
import coroutinecontext.ContextElement;
import coroutinecontext.ContextKey;
import flows.SafeFlowCollector;
import functions.TwoArgFunction;
import kotlinsupport.LambdaBase;
import runtime.ChildLink;
import runtime.CoroutineJob;
import runtime.JobKey;
import runtime.JobSupportBase;
import scopes.ScopedCoroutine;
import status.StatusInfo;

/**
 * Two-argument function. Type 0 posts the boolean to the activity's UI thread. Other types fold
 * over emission context elements, counting those that match the collector's context.
 */
public final class FlowInvariantFunction
  extends LambdaBase
  implements TwoArgFunction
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
    int type = this.type;
    Object target = this.target;
    switch (type)
    {
    case 0: 
    {
      boolean booleanValue = (Boolean)first;
      StatusInfo statusInfo = (StatusInfo)second;
      MainActivity activity = (MainActivity)target;
      activity.runOnUiThread(new KeyboardRunnable(booleanValue, activity));
      return UnitValue.INSTANCE;
    }
    default: 
    {
      // first is the running count. Any mismatched element returns Integer.MIN_VALUE, and a match
      // returns count + 1.
      int count = ((Number)first).intValue();
      ContextElement element = (ContextElement)second;
      ContextKey key = element.getKey();
      ContextElement collectElement = ((SafeFlowCollector)target).collectContext.get(key);
      // Scoped coroutines are climbed past, so an emission from a scope opened inside the
      // collector still matches the collecting job.
      if (key == JobKey.INSTANCE)
      {
        CoroutineJob collectJob = (CoroutineJob)collectElement;
        CoroutineJob emissionJob = (CoroutineJob)element;
        // Climb the parents of scoped coroutines until the collecting job is reached
        while (true)
        {
          CoroutineJob parentJob = null;
          if (emissionJob == null)
          {
            emissionJob = null;
            break;
          }
          if (emissionJob == collectJob || !(emissionJob instanceof ScopedCoroutine)) {
            break;
          }
          JobSupportBase jobSupport = (JobSupportBase)emissionJob;
          ChildLink parentLink = (ChildLink)JobSupportBase.parentHandleUpdater.get(jobSupport);
          if (parentLink != null) {
            parentJob = parentLink.getParent();
          }
          emissionJob = parentJob;
        }
        if (emissionJob != collectJob) {
          throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
        }
        // When neither context holds a job, the job element adds nothing to the count.
        return collectJob != null ? count + 1 : count;
      }
      return element != collectElement ? Integer.MIN_VALUE : count + 1;
    }
    }
  }
}
