package app.contactus

import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.contactus.model.ContactUsBody
import io.reactivex.Single

/** Sends a contact-us message; the single reply is the server's response. */
interface ContactUsDataSource {
    fun contactUs(contactUsBody: ContactUsBody): Single<BaseResponse>
}
