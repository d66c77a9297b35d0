package app.common;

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

  public final l.b.q.b<Object> subject = new l.b.q.a<>();

  /**
   * Publishes an event/message on the bus.
   */
  public static void post(Object event) {
    ((l.b.q.a) BusHolder.INSTANCE.subject).a(event);
  }

  /**
   * Create an observable for messages of the given {@code type}.
   */
  public static <T> l.b.f_2<T> observer(Class<T> type) {
    // Errors are handled first, then events are filtered by type, then cast to the type, so the
    // cast only ever sees matching events.
    RxBus bus = BusHolder.INSTANCE;
    return bus
        .subject
        .a(new RxErrorHandler(bus))
        .a(new InstanceFilter(bus, type))
        .a(type);
  }
}
