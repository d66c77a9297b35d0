package app.clean.result;

import app.common.Logger;
import app.common.RxBus;
import app.event.CleanFinishEvent;

/**
 * Runs when all deletes finish: posts CleanFinishEvent on the bus and logs it.
 */
public final class CleanFinishConsumer<T> implements l.b.m.b<n.j_2> {
    public static final CleanFinishConsumer instance = new CleanFinishConsumer<>();

    @Override
    public final void accept(n.j_2 unit) {
        RxBus.post(new CleanFinishEvent());
        Logger.logError("CleanViewModel", "clean finish");
    }
}
