/*
 * Holds a two-value navigation state and notifies one listener on every real change.
 */
package pager;

/**
 * Tracks where the home screen is inside its pages: at rest, or with a collection open in the
 * collections page. The listener hears each change with the old and the new state.
 */
public class NavigationManager {

    public enum NavigationState {NONE, COLLECTION_OPEN}

    public interface StateListener {
        void onStateChanged(NavigationState oldState, NavigationState newState);
    }

    private NavigationState state = NavigationState.NONE;
    /**
     * Only one listener is kept: setting another replaces it, and null stops notifications.
     */
    private StateListener listener;

    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    public NavigationState getState() {
        return state;
    }

    public void setState(NavigationState newState) {
        NavigationState oldState = state;
        // The state is stored before notifying, so a listener that calls getState already sees the
        // new value.
        state = newState;
        // Setting the current state again is silent, for example clear while already NONE.
        if (listener != null && oldState != newState) listener.onStateChanged(oldState, newState);
    }

    public void openCollection() {
        setState(NavigationState.COLLECTION_OPEN);
    }

    public boolean isCollectionOpen() {
        return state == NavigationState.COLLECTION_OPEN;
    }

    public void clear() {
        setState(NavigationState.NONE);
    }
}
