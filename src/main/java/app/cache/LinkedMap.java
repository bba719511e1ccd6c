package app.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

/**
 * This class is an implementation of a Doubly Linked List based map, where
 * the elements manage themselves by their respective next and previous nodes,
 * and also the map holds two checkpoints to eldest and newest elements.
 *
 * @param <K> key type of this map
 * @param <V> value type of this map
 *
 */
public class LinkedMap<K, V> implements Iterable<Entry<K, V>> {

    /**
     * a list of RemovalListener to listen to removal operations to the internal nodes
     */
    private final WeakHashMap<RemovalListener<K, V>, Boolean> removalListeners = new WeakHashMap<>();

    /**
     * the size of the list
     */
    private int count = 0;

    /**
     * the eldest (first) entry in this list
     */
    Node<K, V> eldest;

    /**
     * the newest (last) entry in this list
     */
    private Node<K, V> newest;

    /**
     * default no args public constructor
     */
    public LinkedMap() {}

    /**
     * searches in this list for a node containing the key and returns it in
     * case of it being available, the search starts from the {@link #eldest} element
     * @param key the key that is to be searched
     * @return the entry containing the key if found, otherwise null
     */
    protected Node<K, V> findNode(K key) {
       // The scan starts at eldest and costs O(n) per lookup. Stored keys must be non-null because
       // equals is called on them.
       for (Node<K, V> n = eldest; n != null; n = n.next) {
         if (n.key.equals(key)) return n;
       }

       return null;
    }

    /**
     * creates and adds a new element to this LinkedList
     * @param key the key of the new element
     * @param value the value of the new element
     * @return the new element
     */
    Node<K,V> addNode(K key, V value) {
       // No duplicate check is made here, so callers must run findNode first, as putIfAbsent does.
       Node<K,V> element = new Node<K,V>(key, value);
       count++;
       if (this.newest == null) {
          // On an empty list the single node is both ends.
          this.eldest = this.newest = element;
       } else {
          this.newest.next = element; // bind the previous element to the new one
          element.prev = this.newest; // bind the new element with the previous one
          this.newest = element; // move forward the newest variable
       }

       return element;
    }

    /**
     * @param key the key of the element that is to be removed
     * @return the value of the removed element if exists otherwise null
     */
    public V remove(K key) {
       // findNode is overridable, so a subclass lookup decides which node is removed.
       Node<K, V> node = findNode(key);

       if (node == null) return null;

       count--;

       // Listeners run while the node is still linked, so iterators can step to its neighbours
       // before the links are cleared below.
       if (!this.removalListeners.isEmpty()) {
          Iterator<RemovalListener<K, V>> iter = this.removalListeners.keySet().iterator();

          while (iter.hasNext()) iter.next().onRemoved(node);
       }

       // Unbind the element from others, and bind previous node to the next one
       if (node.prev != null) {
          node.prev.next = node.next;
       } else {
          this.eldest = node.next;
       }

       // Unbind from upper nodes, and bind next node to the previous one
       if (node.next != null) {
          node.next.prev = node.prev;
       } else {
          this.newest = node.prev;
       }

       // clear any remained node links to detach it from the list hierarchy
       node.prev = null;
       node.next = null;

       return node.value;
    }

    /**
     * searches for an entry, if not found puts the given entry and return null, if the
     * entry exists, returns its value
     * @param key the key of the entry that is to be added or returned
     * @param value the value of the entry that is to be added to the map
     * @return null if the entry is added, or the value of the entry that existed already
     */
    public V putIfAbsent(K key, V value) {
      // An existing value is kept and the given value is dropped; the node stays in its original
      // position.
      Node<K, V> node = findNode(key);

      if (node != null) {
         return node.value;
      }

      addNode(key, value);
      return null;
    }

    /**
     * @return returns an iterator over the items in this map, the
     * entries are sorted ascending {@link #eldest} -> {@link #newest}
     */
    @Override
    public Iterator<Entry<K, V>> iterator() {
        // The end bound is taken now, so nodes added after this call are not visited.
        AscendingIterator<K, V> iterator = new AscendingIterator<>(this.eldest, this.newest);
        // Keys are held weakly, so an abandoned iterator drops out of removal notifications
        // without being unregistered.
        this.removalListeners.put(iterator, false);
        return iterator;
    }

    /**
     * @return returns a descending iterator over the items in this map, the
     * entries are sorted descending {@link #newest} -> {@link #eldest}
     */
    public Iterator<Entry<K, V>> descendingIterator() {
       DescendingIterator<K, V> iterator = new DescendingIterator<>(this.newest, this.eldest);
       this.removalListeners.put(iterator, false);
       return iterator;
    }

    /**
     * This iterator reads eldest and next links live, so nodes added after it was created are
     * still visited.
     */
    public ForwardIterator forwardIterator() {
       ForwardIterator iterator = new ForwardIterator();
       this.removalListeners.put(iterator, false);
       return iterator;
    }

    /**
     * @return the current {@link #count} fetched from map
     */
    public int size() {
        return this.count;
    }

    @Override
    public int hashCode() {
       // The sum does not depend on order. Every key and value must be non-null because
       // Node.hashCode dereferences both.
       int result = 0;
       Iterator<Entry<K, V>> iterator = this.iterator();

       while (iterator.hasNext()) {
          Entry<K, V> next = iterator.next();
          result += next.hashCode();
       }

       return result;
    }

    @Override
    public boolean equals(Object obj) {
       if (obj == this) return true;

       if (!(obj instanceof LinkedMap<?, ?>)) return false;

       LinkedMap<K, V> other = (LinkedMap<K, V>) obj;

       if (this.size() != other.size()) return false;

       Iterator<Entry<K, V>> iter1 = this.iterator();
       Iterator<Entry<K, V>> iter2 = other.iterator();

       // Entries are compared pairwise in insertion order, so the same entries in a different
       // order are not equal.
       while (iter1.hasNext() && iter2.hasNext()) {
          Entry<K, V> n1 = iter1.next();
          Object n2 = iter2.next();
          if (n1 == null && n2 != null || n1 != null && !n1.equals(n2)) return false;
       }

       // The maps are equal only if both iterators run out together.
       return !(iter1.hasNext() || iter2.hasNext());
    }

    @Override
    public String toString() {
       StringBuilder result = new StringBuilder();
       Iterator<Entry<K, V>> iterator = iterator();

       result.append("[");
       while (iterator.hasNext()) {
          result.append(iterator.next().toString());
          if (iterator.hasNext()) result.append(", ");
       }
       result.append("]");

       return result.toString();
    }

    /**
     * @return returns the {@link #eldest} element of the list
     */
    public Map.Entry<K, V> getEldest() {
        // This returns the live node, which is immutable because setValue throws. It is null when
        // the map is empty.
        return eldest;
    }

    /**
     * @return returns the {@link #newest} element of the list
     */
    public Map.Entry<K, V> getNewest() {
        return newest;
    }

    /**
     * this class is an implementation of a linked map entry, which binds the elements of the
     * list together to make it a doubly linked list, and holds a key/value pair
     * <p>
     * @param <K> key type of this node
     * @param <V> value type of this node
     */
    static class Node<K, V> implements Map.Entry<K, V> {

       /**
        * The value is final, so replacing one means remove then putIfAbsent, which moves the entry
        * to the newest end.
        */
       final V value;
       final K key;
       Node<K, V> next, prev;

       Node(K key, V value) {
          this.key = key;
          this.value = value;
       }

       @Override
       public K getKey() {
          return this.key;
       }

       @Override
       public V getValue() {
          return this.value;
       }

       @Override
       public int hashCode() {
          return this.key.hashCode() ^ this.value.hashCode();
       }

       @Override
       public boolean equals(Object obj) {
          if (obj == this) {
             return true;
          }

          if (!(obj instanceof Node<?, ?>)) {
             return false;
          }

          @SuppressWarnings("rawtypes")
          Node node = (Node) obj;

          // Only another Node can be equal; other Map.Entry implementations never are.
          return this.key.equals(node.key) && this.value.equals(node.value);
       }

       @Override
       public V setValue(V value) {
          throw new UnsupportedOperationException("An entry modification is not supported");
       }

       @Override
       public String toString() {
          return this.key + "=" + this.value;
       }

    }

    /**
     * a listener to listen to remove an entry/node operation of this map,
     * the listener gets notified of each removal prior node being removed
     * from the list
     *
     * @param <K> the key type of this remove listener
     * @param <V> the value type of this remove listener
     * <p>
     */
    public static abstract class RemovalListener<K, V> {

       /**
        * called to notify the listener about the node being removed right before
        * getting unbinded from the list
        * @param node the node that is removed from the list
        */
       abstract void onRemoved(Node<K, V> node);

    }

    /**
     * currentNode is the node next() returns. endNode is the inclusive end bound.
     */
    private static abstract class BaseIterator<K, V> extends RemovalListener<K, V> implements Iterator<Entry<K, V>> {

       Node<K, V> endNode;
       Node<K, V> currentNode;

       BaseIterator(Node<K, V> first, Node<K, V> last) {
          this.endNode = last;
          this.currentNode = first;
       }

       abstract Node<K, V> previousOf(Node<K, V> node);

       abstract Node<K, V> nextOf(Node<K, V> node);

       private Node<K, V> advance() {
          Node<K, V> current = this.currentNode;
          Node<K, V> end = this.endNode;

          // Advancing stops once the end bound has been returned. Example: a list A,B with end B
          // gives A, B, then null.
          if (current != end && end != null) {
             return nextOf(current);
          }

          return null;
       }

       @Override
       public Entry<K, V> next() {
          // After exhaustion this returns null instead of throwing NoSuchElementException.
          Entry<K, V> entry = this.currentNode;
          this.currentNode = advance();
          return entry;
       }

       @Override
       public boolean hasNext() {
          return this.currentNode != null;
       }

       @Override
       public void onRemoved(Node<K, V> node) {
          // Removing the only remaining node ends the iteration.
          if (this.endNode == node && node == this.currentNode) {
             this.currentNode = this.endNode = null;
          }

          // The bound moves back one step so it stays on a linked node. This must run before
          // advance(), which compares against it.
          if (this.endNode == node) {
             this.endNode = previousOf(this.endNode);
          }

          if (this.currentNode == node) {
             // The removed node's links are still intact at this point, so advance() can reach its
             // successor.
             this.currentNode = advance();
          }
       }

    }

    static class AscendingIterator<K, V> extends BaseIterator<K, V> {

       AscendingIterator(Node<K, V> eldest, Node<K, V> newest) {
          super(eldest, newest);
       }

       @Override
       Node<K, V> previousOf(Node<K, V> node) {
          return node.prev;
       }

       @Override
       Node<K, V> nextOf(Node<K, V> node) {
          return node.next;
       }

    }

    /**
     * prev and next are swapped, so the base logic walks newest to eldest.
     */
    private static class DescendingIterator<K, V> extends BaseIterator<K, V> {

       DescendingIterator(Node<K, V> newest, Node<K, V> eldest) {
          super(newest, eldest);
       }

       @Override
       Node<K, V> previousOf(Node<K, V> node) {
          return node.next;
       }

       @Override
       Node<K, V> nextOf(Node<K, V> node) {
          return node.prev;
       }

    }

   public class ForwardIterator extends RemovalListener<K, V> implements Iterator<Entry<K, V>> {

      private boolean atStart = true;

      private Node<K,V> current;

      ForwardIterator() {}

      @Override
      public boolean hasNext() {
         if (atStart) {
            return LinkedMap.this.eldest != null;
         }

         // Once started, the iterator ends when the current node has no successor.
         return this.current != null && this.current.next != null;
      }

      @Override
      public Entry<K, V> next() {
         if (atStart) {
            atStart = false;
            this.current = LinkedMap.this.eldest;
         } else {
            // Calling next() past the end keeps returning null.
            this.current = (this.current != null) ? this.current.next : null;
         }

         return this.current;
      }

      @Override
      void onRemoved(Node<K, V> node) {
         if (node == this.current) {
            // The iterator steps back to the still-linked predecessor, so the next call yields the
            // removed node's successor. If the eldest is removed, it restarts from the new eldest.
            this.current = current.prev;
            atStart = this.current == null;
         }
      }
   }

}
