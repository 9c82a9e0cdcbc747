/*
 * An ArrayList whose opt lookup returns null instead of throwing on a bad index, with size and
 * indexed removal passing through helper methods.
 */
package com.ixtafen.guoj.widget;

import java.util.ArrayList;
import java.util.Collection;

public final class OptList<T> extends ArrayList<T> {
    public OptList() {
        super();
    }

    public OptList(int size) {
        super(size);
    }

    public OptList(Collection<? extends T> collection) {
        super(collection);
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final int size() {
        return getSize();
    }

    /**
     * For a three-element list, opt(3) and opt(-1) both give null, the same as a stored null
     * element.
     */
    public final T opt(int index) {
        return (index >= 0 && index < size()) ? get(index) : null;
    }

    public Object removeAt(int index) {
        return super.remove(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T remove(int index) {
        return (T) removeAt(index);
    }
}
