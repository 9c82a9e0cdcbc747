package app.observer

/**
 * @Title: ObserverBase
 * @Description: 观察者列表，子类遍历 [mObservers] 分发
 */
open class ObserverBase<T> {
    protected val mObservers = ArrayList<T>()

    fun add(observer: T) {
        synchronized(mObservers) {
            if (!mObservers.contains(observer)) mObservers.add(observer)
        }
    }

    fun remove(observer: T) {
        synchronized(mObservers) {
            mObservers.remove(observer)
        }
    }
}
