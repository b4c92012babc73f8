package com.solsavo.scm_mobile.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * A map that is read both ways: get gives the value of a key, getKey the key of a value. Values
 * are expected to be unique; a value put twice keeps the key it was put with last.
 */
public class BidirectionalMap<K, V> {

	private Map<K, V> keyToValueMap = new HashMap<K, V>();
	private Map<V, K> valueToKeyMap = new HashMap<V, K>();

	/**
	 * A key put again drops its old value from the reverse side, so getKey never returns a key
	 * for a value that key no longer has.
	 */
	public void put(K key, V value) {
		if (keyToValueMap.containsKey(key)) {
			valueToKeyMap.remove(keyToValueMap.get(key));
		}
		keyToValueMap.put(key, value);
		valueToKeyMap.put(value, key);
	}

	/**
	 * Returns null for a key that was never put.
	 */
	public V get(K key) {
		return keyToValueMap.get(key);
	}

	/**
	 * Returns null for a value that was never put.
	 */
	public K getKey(V value) {
		return valueToKeyMap.get(value);
	}
}
