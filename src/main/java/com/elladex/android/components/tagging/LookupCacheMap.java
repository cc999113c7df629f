package com.elladex.android.components.tagging;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Insertion-ordered map capped at twenty entries; once a put pushes the size past the cap, the
 * oldest entry is evicted.
 */
public class LookupCacheMap<K, V>  extends LinkedHashMap<K, V> {
    private static final int MAX_CACHE_SIZE = 20;

    /**
     * To overwrite removeEldestEntry from LinkedHashMap.
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > MAX_CACHE_SIZE;
    }

    @Override
    public V remove(Object key) {

        // update the removal pointer to be the second item, as the first
        // item is the preloader.
        if((int)key==0) {
            Iterator<Map.Entry<K, V>> it = this.entrySet().iterator();
            it.next(); // do not remove
            key  = it.next().getKey(); // remove the 2nd item
        }
        return super.remove(key);
    }

}
