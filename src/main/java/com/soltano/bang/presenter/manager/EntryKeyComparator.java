/*
 * Raw Comparator that orders Map.Entry objects by their String keys in natural, case-sensitive
 * order, so "B" sorts before "a" and "a" before "b".
 */
package com.soltano.bang.presenter.manager;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator {
    final OkHttpClientManager manager;

    EntryKeyComparator(OkHttpClientManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((Map.Entry) o1, (Map.Entry) o2);
    }

    public int compareEntries(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
        return entry1.getKey().compareTo(entry2.getKey());
    }
}
