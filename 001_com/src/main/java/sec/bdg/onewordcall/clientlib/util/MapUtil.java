package sec.bdg.onewordcall.clientlib.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {

	/**
	 * Returns a new map holding the entries of the given map ordered by value, highest first when
	 * descending is true. Entries with equal values keep the given map's iteration order.
	 */
	public static <K, V extends Comparable<? super V>> LinkedHashMap<K, V> sortedByValue(Map<K, V> map, final boolean descending) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry<K, V>>() {
			@Override
			public int compare(Map.Entry<K, V> lhs, Map.Entry<K, V> rhs) {
				int result = lhs.getValue().compareTo(rhs.getValue());
				return descending ? -result : result;
			}
		});
		LinkedHashMap<K, V> sortedMap = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries) {
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
}
