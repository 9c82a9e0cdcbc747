/*
 * An ArrayList that reports each change to registered EventCallback listeners after the backing
 * list has changed. Adds send onItemUpdated or onProgressChanged, plus onComplete when the list
 * was empty before. Removals send onIndexChanged, plus onStop once the list becomes empty, and
 * clear sends onSizeChanged and onStop. Listeners are called synchronously on the caller's thread.
 */
package com.ixtafen.notifier

open class NotifyList<T> : ArrayList<T>() {
    private val listeners = HashSet<EventCallback>()
    override val size: Int
        get() = super.size

    open fun addListener(listener: EventCallback) {
        listeners.add(listener)
    }

    override fun add(element: T): Boolean {
        // Captured before the insert so onComplete fires only when the first element enters an
        // empty list.
        val isEmpty = isEmpty()
        // The old size is the new element's index; for example, adding to a 3-item list reports
        // index 3.
        val oldIndex = size
        val result = super.add(element)
        dispatchToListeners { listener: EventCallback ->
            listener.onItemUpdated(oldIndex, element)
            if (isEmpty) listener.onComplete()
        }
        return result
    }

    override fun addAll(elements: Collection<T>): Boolean {
        if (elements.isEmpty()) {
            return false
        }
        val isEmpty = isEmpty()
        val oldIndex = size
        val result = super.addAll(elements)
        if (result) {
            dispatchToListeners { listener: EventCallback ->
                listener.onProgressChanged(oldIndex, elements.size)
                if (isEmpty) listener.onComplete()
            }
        }
        return result
    }

    /**
     * Appends with no callbacks; any exception from the insert is caught and ignored.
     */
    fun addWithoutNotify(element: T) {
        try {
            super.add(element)
        } catch (ignored: Exception) {
        }
    }

    override fun clear() {
        val oldSize = size
        super.clear()
        if (oldSize > 0) {
            dispatchToListeners { listener: EventCallback ->
                listener.onSizeChanged(0, oldSize)
                listener.onStop()
            }
        }
    }

    fun hasListener(listener: EventCallback): Boolean {
        return listeners.contains(listener)
    }

    protected fun hasListeners(): Boolean {
        return listeners.isNotEmpty()
    }

    fun move(from: Int, to: Int, newValue: T? = null) {
        // Equal indices change nothing and send no callbacks, even when newValue is given.
        if (from == to) return
        // Goes through the overridden removeAt and add, so listeners also get onIndexChanged(from)
        // and onItemUpdated(to) before onRangeChanged. The target index applies after removal, so
        // moving 0 to 2 in [a,b,c] gives [b,c,a].
        val old = removeAt(from)
        add(to, newValue ?: old)
        dispatchToListeners { it.onRangeChanged(from, to) }
    }

    fun notifyAllData() {
        // Sends only onStart and leaves the contents untouched.
        dispatchToListeners { it.onStart() }
    }

    override fun removeAt(index: Int): T {
        val item = super.removeAt(index)
        dispatchToListeners { listener: EventCallback ->
            listener.onIndexChanged(index)
            // Checked after removal, so onStop fires when the last item goes.
            if (isEmpty()) listener.onStop()
        }
        return item
    }

    override fun set(index: Int, element: T): T {
        val isEmpty = isEmpty()
        // Identity check: storing the same instance skips the write, yet listeners still get
        // onValueChanged and the element itself is returned.
        val t = if (get(index) !== element) {
            super.set(index, element)
        } else element
        dispatchToListeners { listener: EventCallback ->
            listener.onValueChanged(index, element)
            if (isEmpty) listener.onComplete()
        }
        return t
    }

    override fun remove(element: T): Boolean {
        // indexOf and super.remove both find the first equal element, so the reported index is
        // that of the removed item.
        val index = indexOf(element)
        var result = false
        if (index >= 0) {
            result = super.remove(element)
            if (result) {
                dispatchToListeners { listener: EventCallback ->
                    listener.onIndexChanged(index)
                    if (isEmpty()) listener.onStop()
                }
            }
        }
        return result
    }

    open fun removeListener(listener: EventCallback) {
        listeners.remove(listener)
    }

    override fun add(index: Int, element: T) {
        val isEmpty = isEmpty()
        super.add(index, element)
        dispatchToListeners { listener: EventCallback ->
            listener.onItemUpdated(index, element)
            if (isEmpty) listener.onComplete()
        }
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        if (elements.isEmpty()) {
            return false
        }
        val isEmpty = isEmpty()
        val result = super.addAll(index, elements)
        if (result) {
            dispatchToListeners { listener: EventCallback ->
                listener.onProgressChanged(index, elements.size)
                if (isEmpty) listener.onComplete()
            }
        }
        return result
    }

    // 遍历副本，只通知仍在注册中的监听器
    private fun dispatchToListeners(call: (EventCallback) -> Unit) {
        if (listeners.isEmpty()) return
        // The copy lets callbacks add or remove listeners during the loop without breaking
        // iteration of the HashSet.
        val list = HashSet<EventCallback>()
        list.addAll(listeners)
        for (listener in list) {
            // Skips listeners removed by an earlier callback in this pass; listeners added during
            // the pass are not called.
            if (listeners.contains(listener)) {
                call(listener)
            }
        }
    }
}
