/*
 * Keeps a weakly held registry of c_2 objects and finds the one whose J() value equals a given
 * key.
 */
package com.ralrero.iab.vast;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class i_2 {

    /**
     * WeakHashMap keys drop out once nothing else references them; Boolean.TRUE only fills the
     * value slot.
     */
    private static final Map a = new WeakHashMap();

    /**
     * Linear scan under the class lock; a null or empty key and no match both return null.
     */
    public static synchronized c_2 a(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        for (Map.Entry entry : (Set<Map.Entry>) a.entrySet()) {
            c_2 vastRequest = (c_2) entry.getKey();
            if (vastRequest.J().equals(key)) {
                return vastRequest;
            }
        }
        return null;
    }

    /**
     * A null argument is ignored, and adding the same object again keeps one entry.
     */
    public static synchronized void b(c_2 vastRequest) {
        if (vastRequest == null) {
            return;
        }
        a.put(vastRequest, Boolean.TRUE);
    }
}
