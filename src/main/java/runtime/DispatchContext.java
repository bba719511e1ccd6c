package runtime;

/**
 * The context a block is dispatched in (passed through to {@code coroutine.Dispatcher#dispatch}).
 */
public interface DispatchContext {
}
