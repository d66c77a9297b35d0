package app.common;

/**
 * Filter messages posted on a rx event bus {@link RxBus}
 */
public class InstanceFilter implements io.reactivex.functions.Predicate<Object> {
  /**
   * Events are kept only when they are instances of this class or of one of its subclasses.
   */
  public final Class type;

  public InstanceFilter(RxBus bus, Class type) {
    this.type = type;
  }

  /**
   * A null event fails isInstance, so it is filtered out.
   */
  @Override public boolean test(Object event) throws Exception {
    return type.isInstance(event);
  }
}
