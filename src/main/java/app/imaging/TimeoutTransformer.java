package app.imaging;

import java.util.concurrent.TimeUnit;

import k.u.y;

import l.b.h;
import l.b.n.e.a.m_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Emits each upstream value no sooner than timeoutMillis after the one before it.
 */
public final class TimeoutTransformer<Upstream, Downstream> implements l.b.d {

	public o.c.a a(l.b.b upstream) {
		if (upstream == null) {
			Intrinsics.checkNotNullParameter(upstream, "upstream");
			throw null;
		}
		TimeUnit unit = TimeUnit.MILLISECONDS;
		h scheduler = l.b.p.a.a();
		l.b.n.b.b.a(unit, "unit is null");
		l.b.n.b.b.a(scheduler, "scheduler is null");
		// Measures the milliseconds between items, pads short gaps in TimeoutDelayMapper, then
		// switches schedulers for the work and for delivery.
		return y.a(new m_2(upstream, unit, scheduler)).a(new TimeoutDelayMapper<>(this)).b(l.b.p.a.b()).a(l.b.j.a.a.a());
	}

	public TimeoutTransformer(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public final long timeoutMillis;
}
