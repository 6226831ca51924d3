package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Holds FalseSupplier.INSTANCE. Two holders are equal when their functions are equal, and the hash
 * follows the function's hash. As the fallback of an AppBarConfiguration it answers what the
 * function gives.
 */
public final class DefaultValueHolder
  implements FunctionAdapter, AppBarConfiguration.OnNavigateUpListener
{
  public final Function0 defaultValue;
  
  public DefaultValueHolder()
  {
    defaultValue = FalseSupplier.INSTANCE;
  }
  
  @Override
  public final Function getFunctionDelegate()
  {
    return defaultValue;
  }
  
  @Override
  public final boolean onNavigateUp()
  {
    return (Boolean)defaultValue.invoke();
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    boolean isHolder = paramObject instanceof DefaultValueHolder;
    boolean equal = false;
    // The FunctionAdapter test is already implied by the DefaultValueHolder check; null gives
    // false.
    if (isHolder && paramObject instanceof FunctionAdapter)
    {
      Function otherFunction = ((FunctionAdapter)paramObject).getFunctionDelegate();
      equal = Intrinsics.areEqual(defaultValue, otherFunction);
    }
    return equal;
  }
  
  @Override
  public final int hashCode()
  {
    return defaultValue.hashCode();
  }
}
