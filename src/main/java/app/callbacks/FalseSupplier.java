/*
 * Zero-argument Kotlin function that always answers Boolean.FALSE, with one shared INSTANCE built
 * with arity 0.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FalseSupplier
  extends Lambda
  implements Function0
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
