/*
 * Submits new or edited zones through the inherited services and turns each reply into a view
 * callback. addZone and editZone switch loading on, and onProgressChanged switches it off for
 * every reply before dispatching by API path. Add replies get detailed error text built from the
 * server's errors, while edit replies pass on only the server message.
 */
package app.geofences.presenter

import app.ui.base.UnitDetailsBase
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.geofences.model.AddZoneRequest
import com.dalvanix.geofences.model.EditZoneRequest
import contract.AddZoneView

class ZoneSavePresenter(private val view: AddZoneView): UnitDetailsBase() {

    fun addZone(addZoneRequest: AddZoneRequest){
        view.setLoading(true)
        services.requestWithAuth("/zones/add", addZoneRequest, BaseResponse::class.java, true)
    }

    fun editZone(editZoneRequest: EditZoneRequest){
        view.setLoading(true)
        services.requestWithAuth("/zones/edit", editZoneRequest, BaseResponse::class.java, true)
    }

    override fun onProgressChanged(success: Boolean, apiName: String, obj: Any?) {
        super.onProgressChanged(success, apiName, obj)
        view.setLoading(false)
        when(apiName){
            "/zones/add" -> {
                if (success) {
                    val response = obj as BaseResponse
                    if (response.message == "success") {
                        view.onSaveSuccess()
                    } else {
                        // A validation error whose first "name" error is "exist" shows the
                        // dedicated name-exists message and skips the generic text.
                        if (response.message == "validation_error"){
                            val errors = response.errors
                            if (errors!!["name"]?.get(0) == "exist"){
                                view.showNameExists()
                                return
                            }
                        }
                        // Builds readable text with underscores turned into spaces and each error
                        // value on its own line after its key; e.g. message "validation_error"
                        // with errors {area: [too_small]} gives "validation error\narea: too
                        // small\n".
                        var message = response.message.orEmpty().replace("_"," ")+"\n"
                        if (response.errors != null){
                            for (error in response.errors!!.entries){
                                val key = error.key
                                val value = error.value
                                message = "$message$key: "
                                for (valueErr in value){
                                    message += valueErr.replace("_", " ") + "\n"
                                }
                            }
                        }
                        view.showError(message)
                    }
                } else {
                    // A failed request is reported without reading obj.
                    view.showError("Server Error")
                }
            }
            "/zones/edit" -> {
                // A failed request has no body and reports a server error.
                val response = obj as? BaseResponse
                // Only an exact "success" counts; any other server message is shown as it stands.
                if (response?.message == "success") {
                    view.onEditSuccess()
                } else {
                    view.showEditError(response?.message ?: "Server Error")
                }
            }
        }

    }
}
