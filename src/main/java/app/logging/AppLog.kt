/*
 * Sends log, warn and error calls from the object's top-level functions to one shared broadcaster,
 * which passes each on to every tree in the snapshot array; while the snapshot is empty, nothing
 * is logged.
 */
package app.logging

object AppLog {
    abstract class LogTree {
        private val tag = ThreadLocal<String>()
        abstract fun log(s: String?, vararg args: Any?)
        abstract fun warn(e: Throwable?)
        abstract fun error(e: Throwable?)
    }

    val broadcaster = LogBroadcaster()
    private val trees = ArrayList<LogTree>()
    @Volatile
    private var treeSnapshot: Array<LogTree> = emptyArray()

    // Forwards every call to all trees of the current snapshot.
    class LogBroadcaster : LogTree() {
        override fun log(s: String?, vararg args: Any?) {
            for (tree in getTrees()) tree.log(s, *args)
        }


        override fun warn(e: Throwable?) {
            for (tree in getTrees()) tree.warn(e)
        }

        override fun error(e: Throwable?) {
            for (tree in getTrees()) tree.error(e)
        }

    }

    fun getTrees(): Array<LogTree> {
        return treeSnapshot
    }

    fun log(s: String?, vararg args: Any?) {
        broadcaster.log(s, *args)
    }


    fun warn(e: Throwable?) {
        broadcaster.warn(e)
    }

    fun error(e: Throwable?) {
        broadcaster.error(e)
    }
}
