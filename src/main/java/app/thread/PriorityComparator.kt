/*
 * Orders pool queues through PriorityTask.compareTo, putting PriorityTask entries ahead of plain
 * Runnables.
 */
package app.thread

class PriorityComparator : Comparator<Runnable> {
    override fun compare(left: Runnable, right: Runnable): Int {
        return when {
            left is PriorityTask -> left.compareTo(right)
            right is PriorityTask -> 1
            else -> 0
        }
    }
}
