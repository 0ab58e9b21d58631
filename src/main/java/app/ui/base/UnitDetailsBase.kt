/*
 * Base class giving subclasses a CompositeDisposable, a Services built on it with this object as
 * progress listener, and a unit-details API handler; progress callbacks are ignored here.
 */
package app.ui.base

import app.common.ApiClientFactory
import com.dalvanix.base.network.ProgressListener
import com.dalvanix.base.network.Services
import com.dalvanix.unitDetails.UnitDetailsApiHandler
import io.reactivex.disposables.CompositeDisposable

open class UnitDetailsBase : ProgressListener {

    @JvmField
    protected val disposables = CompositeDisposable()

    protected val unitDetailsHandler =
        ApiClientFactory.create(UnitDetailsApiHandler::class.java) as UnitDetailsApiHandler

    /**
     * Declared after disposables, which must already be initialized when this is built.
     */
    @JvmField
    protected val services = Services(disposables, this)

    override fun onProgressChanged(canceled: Boolean, apiName: String, result: Any?) {
    }

}
