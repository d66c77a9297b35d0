/*
 * Stateless success consumer for InvalidViewModel.removeInvalidItems; it ignores the emitted value
 * and logs that deletion finished, shared through INSTANCE.
 */
package app.viewmodel.invalid;

import app.common.Logger;

public final class DeleteFinishConsumer<T>
  implements io.reactivex.functions.Consumer
{
  public static final DeleteFinishConsumer INSTANCE = new DeleteFinishConsumer<>();
  
  @Override
  public void accept(Object value)
  {
    Logger.logError("InvalidViewModel", new Object[] { "delete finish" });
  }
}
