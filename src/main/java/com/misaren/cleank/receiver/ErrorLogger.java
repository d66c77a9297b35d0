/*
 * Rx error consumer that logs the received Throwable under BatteryLevelReceiver's tag at priority
 * 6; any other argument type fails the cast.
 */
package com.misaren.cleank.receiver;

import app.common.Logger;

import io.reactivex.functions.Consumer;

public final class ErrorLogger<T> implements Consumer {

  public static final ErrorLogger INSTANCE = new ErrorLogger<>();

  public ErrorLogger() {
  }

  @Override
  public final void accept(Object o) {
    Throwable th = (Throwable) o;
    Logger.log(BatteryLevelReceiver.TAG, 6, th, new Object[0]);
  }
}
