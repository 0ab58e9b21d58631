/*
 * Implements ContactUsDataSource by passing each contact-us body straight to a
 * ContactUsApiHandler, by default the shared one from getContactUsApiProvider, and returning its
 * Single.
 */
package app.contactus

import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.contactus.model.ContactUsBody
import com.dalvanix.module.remote.contactus.remote.ContactUsApiHandler
import io.reactivex.Single

class ContactUsApiDataSource @JvmOverloads constructor(
    private val apiHandler: ContactUsApiHandler = getContactUsApiProvider()
) : ContactUsDataSource {

    override fun contactUs(contactUsBody: ContactUsBody): Single<BaseResponse> {
        return apiHandler.contactUs(contactUsBody)
    }
}
