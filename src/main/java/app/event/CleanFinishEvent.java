package app.event;

/**
 * Posted on RxBus once a junk clean has run through every selected category (CleanFinishConsumer);
 * the home screen refreshes its figures on it.
 */
public final class CleanFinishEvent {
}
