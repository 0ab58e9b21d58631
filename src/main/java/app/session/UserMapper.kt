package app.session

/** Turns one model into another, e.g. a login answer into the saved-account row. */
interface UserMapper<T, I> {
    fun map(input: I): T
}
