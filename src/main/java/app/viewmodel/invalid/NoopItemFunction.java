/*
 * Kotlin one-argument function singleton that accepts a CleanFileWrap and returns Unit without
 * doing anything; a null argument throws through checkNotNullParameter.
 */
package app.viewmodel.invalid;

import app.clean.wrap.CleanFileWrap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopItemFunction extends Lambda
  implements Function1
{
  public static final NoopItemFunction INSTANCE = new NoopItemFunction();
  
  public NoopItemFunction()
  {
    super(1);
  }
  
  @Override
  public Object invoke(Object item)
  {
    if ((CleanFileWrap) item == null)
    {
      Intrinsics.checkNotNullParameter(item, "it");
      throw null;
    }
    return Unit.INSTANCE;
  }
}
