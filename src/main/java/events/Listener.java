/*
 * A single callback that receives each Event it is handed.
 */
package events;

public interface Listener {
    void onEvent(Event event);
}
