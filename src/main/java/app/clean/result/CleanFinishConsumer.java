/*
 * Runs once cleaning completes. It posts a CleanFinishEvent on the RxBus and logs the finish; the
 * shared instance keeps no state.
 */
package app.clean.result;

import app.common.Logger;
import app.common.RxBus;
import app.event.CleanFinishEvent;

public final class CleanFinishConsumer<T> implements io.reactivex.functions.Consumer<kotlin.Unit> {
    public static final CleanFinishConsumer instance = new CleanFinishConsumer<>();

    @Override
    public final void accept(kotlin.Unit unit) {
        RxBus.post(new CleanFinishEvent());
        Logger.logError("CleanViewModel", "clean finish");
    }
}
