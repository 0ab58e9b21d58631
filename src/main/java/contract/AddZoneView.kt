package contract

/** The create/edit zone screen as ZoneSavePresenter drives it. */
interface AddZoneView {
    fun setLoading(isLoading: Boolean)
    fun onSaveSuccess()
    fun onEditSuccess()
    fun showNameExists()
    fun showError(message: String)
    fun showEditError(message: String)
}
