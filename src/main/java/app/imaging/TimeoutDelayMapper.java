/*
 * Called from TimeoutTransformer's concatMap with each upstream item paired with its measured
 * interval in milliseconds, and returns a one-item Flowable of that item's value.
 */
package app.imaging;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Timed;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

// Items that arrived sooner than the threshold are delayed by the remainder.
public final class TimeoutDelayMapper<T, R> implements io.reactivex.functions.Function {

	@Override
	public Object apply(Object value) {
		Timed timed = (Timed) value;
		if (timed == null) {
			Intrinsics.checkNotNullParameter(timed, "tTimed");
			throw null;
		}
		if (timed.time() < parent.timeoutMillis) {
			// Example: timeoutMillis 500 and an interval of 120 delays the value by 380 ms; an
			// interval of 500 or more emits it at once.
			return Flowable.just(timed.value()).delay(parent.timeoutMillis - timed.time(), TimeUnit.MILLISECONDS);
		}
		return Flowable.just(timed.value());
	}

	public TimeoutDelayMapper(TimeoutTransformer timeoutTransformer) {
		parent = timeoutTransformer;
	}

	public final TimeoutTransformer parent;
}
