/*
 * Holds back upstream items that followed the previous item by less than timeoutMillis, padding
 * their gap up to that value: a time interval in milliseconds is measured for each item, and
 * TimeoutDelayMapper turns each into a possibly delayed one-item Flowable. Upstream work is
 * subscribed on the io scheduler and results are delivered on the Android main thread.
 */
package app.imaging;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableTimeInterval;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Scheduler;
import org.reactivestreams.Publisher;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutTransformer<Upstream> implements FlowableTransformer<Upstream, Upstream> {

	public Publisher<Upstream> apply(Flowable<Upstream> upstream) {
		if (upstream == null) {
			Intrinsics.checkNotNullParameter(upstream, "upstream");
			throw null;
		}
		TimeUnit unit = TimeUnit.MILLISECONDS;
		Scheduler scheduler = Schedulers.computation();
		ObjectHelper.requireNonNull(unit, "unit is null");
		ObjectHelper.requireNonNull(scheduler, "scheduler is null");
		// concatMap waits for each delayed item before taking the next, so order is kept and
		// delays add up when items queue.
		return RxJavaPlugins.onAssembly(new FlowableTimeInterval(upstream, unit, scheduler)).concatMap(new TimeoutDelayMapper<>(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	public TimeoutTransformer(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public final long timeoutMillis;
}
