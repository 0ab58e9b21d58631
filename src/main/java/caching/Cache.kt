package caching

/** Keeps data fetched for the signed-in user under string keys. */
interface Cache {
    fun remove(key: String)

    fun get(key: String): Any?
}
