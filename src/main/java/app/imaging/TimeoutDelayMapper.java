package app.imaging;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

// Items that arrived sooner than the threshold are delayed by the remainder.
public final class TimeoutDelayMapper<T, R> implements l.b.m.c {

	@Override
	public Object apply(Object value) {
		// Each item holds its value and its measured interval in milliseconds.
		l.b.p.b timed = (l.b.p.b) value;
		if (timed == null) {
			Intrinsics.checkNotNullParameter(tTimed, "tTimed");
			throw null;
		}
		// With timeoutMillis 500 and an interval of 200, the value is delayed by 300 ms. At 500 or
		// more it is emitted at once.
		if (timed.a() < parent.timeoutMillis) {
			return l.b.b.a(timed.b()).a(parent.timeoutMillis - timed.a(), TimeUnit.MILLISECONDS);
		}
		return l.b.b.a(timed.b());
	}

	public TimeoutDelayMapper(TimeoutTransformer timeoutTransformer) {
		parent = timeoutTransformer;
	}

	public final TimeoutTransformer parent;
}
