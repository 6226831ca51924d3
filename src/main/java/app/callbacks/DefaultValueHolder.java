package app.callbacks;

import checks.Checks;

import core.FunctionMarker;
import functions.NoArgFunction;
import kotlinsupport.FunctionHolder;

/**
 * Holds FalseSupplier.INSTANCE. Two holders are equal when their functions are equal, and the hash
 * follows the function's hash.
 */
public final class DefaultValueHolder
  implements FunctionHolder
{
  public final NoArgFunction defaultValue;
  
  public DefaultValueHolder()
  {
    FalseSupplier localFalseSupplier = FalseSupplier.INSTANCE;
    defaultValue = localFalseSupplier;
  }
  
  @Override
  public final FunctionMarker getFunction()
  {
    return defaultValue;
  }
  
  @Override
  public final boolean equals(Object paramObject)
  {
    boolean isHolder = paramObject instanceof DefaultValueHolder;
    boolean equal = false;
    // The FunctionHolder test is already implied by the DefaultValueHolder check; null gives
    // false.
    if (isHolder && paramObject instanceof FunctionHolder)
    {
      FunctionMarker otherFunction = ((FunctionHolder)paramObject).getFunction();
      equal = Checks.areEqual(defaultValue, otherFunction);
    }
    return equal;
  }
  
  @Override
  public final int hashCode()
  {
    return defaultValue.hashCode();
  }
}
