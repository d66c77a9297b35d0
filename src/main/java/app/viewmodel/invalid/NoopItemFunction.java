package app.viewmodel.invalid;

import app.clean.wrap.CleanFileWrap;

import n.j_2;
import kotlin.jvm.internal.Intrinsics;
import n.n.c.h;

/**
 * Function of one argument that rejects a null item and otherwise ignores it, returning the shared
 * unit value.
 */
public final class NoopItemFunction extends h
  implements n.n.b.b
{
  public static final NoopItemFunction INSTANCE = new NoopItemFunction();
  
  public NoopItemFunction()
  {
    super(1);
  }
  
  @Override
  public Object a(Object item)
  {
    // A null item is reported under the name "it" and never reaches the return.
    if ((CleanFileWrap) item == null)
    {
      Intrinsics.checkNotNullParameter(it, "it");
      throw null;
    }
    return j_2.a;
  }
}
