package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Rx subscribable event bus
 */
public class RxBus {

  /**
   * Holder idiom: the single bus is created lazily and thread-safely when it is first used.
   */
  public static final class BusHolder {
    public static final RxBus INSTANCE = new RxBus();
  }

  public final Subject<Object> subject = PublishSubject.create();

  /**
   * Publishes an event/message on the bus.
   */
  public static void post(Object event) {
    BusHolder.INSTANCE.subject.onNext(event);
  }

  /**
   * Create an observable for messages of the given {@code type}.
   */
  public static <T> Observable<T> register(Class<T> type) {
    // Errors are handled first, then events are filtered by type, then cast to the type, so the
    // cast only ever sees matching events.
    RxBus bus = BusHolder.INSTANCE;
    return bus
        .subject
        .onErrorReturn(new RxErrorHandler(bus))
        .filter(new InstanceFilter(bus, type))
        .cast(type);
  }
}
