package app.ui.base

/** A screen that shows a loading state while its requests run. */
interface ApiView {
    fun setLoading(isLoading: Boolean)
}
