package app.callbacks;

import functions.NoArgFunction;
import kotlinsupport.LambdaBase;

/**
 * Shared zero-argument function whose invoke always returns Boolean.FALSE.
 */
public final class FalseSupplier
  extends LambdaBase
  implements NoArgFunction
{
  public static final FalseSupplier INSTANCE = new FalseSupplier(0);
  
  @Override
  public final Object invoke()
  {
    return Boolean.FALSE;
  }
  
  public FalseSupplier(int arity)
  {
    super(arity);
  }
}
