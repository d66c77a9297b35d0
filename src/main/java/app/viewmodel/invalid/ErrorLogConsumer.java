/*
 * Stateless error consumer shared through INSTANCE; InvalidViewModel.scanItems uses it to log a
 * scan failure under the InvalidViewModel tag.
 */
package app.viewmodel.invalid;

import app.common.Logger;

public final class ErrorLogConsumer<T>
  implements io.reactivex.functions.Consumer
{
  public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();
  
  @Override
  public void accept(Object error)
  {
    Logger.log("InvalidViewModel", 6, (Throwable) error, new Object[0]);
  }
}
