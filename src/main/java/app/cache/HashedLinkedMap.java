package app.cache;

import java.util.HashMap;
import java.util.Map.Entry;

/**
 * this class is a subclass of the {@link LinkedMap} that
 * looks up entries through a hash map like {@link HashMap},
 * while it maintains the order of insertion {@link #putIfAbsent(Object, Object)}.
 *
 * @param <K> key type of this map
 * @param <V> value type of this map
 *
 */
public class HashedLinkedMap<K, V> extends LinkedMap<K, V> {

   /**
    * holds the entries in this map, to retrieve the entries in time of O(1)
    */
   private final HashMap<K, Node<K, V>> entries = new HashMap<>();

   public boolean contains(K key) {
      return this.entries.containsKey(key);
   }

   @Override
   protected Node<K, V> findNode(K key) {
      // Base remove calls this override, so removals also get O(1) lookup.
      return this.entries.get(key);
   }

   @Override
   public V putIfAbsent(K key, V value) {
      Node<K, V> node = findNode(key);

      if (node != null) {
         return node.value;
      }

      // Only this path adds to both structures. Calling addNode directly would leave the hash out
      // of sync.
      this.entries.put(key, addNode(key, value));
      return null;
   }

   @Override
   public V remove(K key) {
      // The hash entry is dropped after super.remove, which still needs findNode to locate the
      // node.
      V result = super.remove(key);
      this.entries.remove(key);
      return result;
   }

   /**
    * @return the entry inserted right before the entry of the given key,
    * or null if the key is not in this map
    */
   public Entry<K, V> getPreviousEntry(K key) {
      if (contains(key)) {
         // A null result also occurs when the key is the eldest, so null does not prove the key is
         // absent.
         return this.entries.get(key).prev;
      }

      return null;
   }
}
