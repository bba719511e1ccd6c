package events;

/**
 * Something that happened, handed to {@link Listener}s.
 */
public interface Event {
}
