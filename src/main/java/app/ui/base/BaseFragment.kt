/*
 * Base fragment that binds views, builds Services on a shared CompositeDisposable with itself as
 * progress listener, and creates a loading dialog toggled by setLoading. Views are unbound and the
 * dialog dismissed in onDestroyView, while the disposables are disposed in onDestroy.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import butterknife.ButterKnife
import butterknife.Unbinder
import com.dalvanix.base.network.ProgressListener
import com.dalvanix.base.network.Services
import com.dalvanix.core.utils.CancelableDialogFactory
import io.reactivex.disposables.CompositeDisposable
import fragment.DataBindingFragment

open class BaseFragment<T : ViewBinding> : DataBindingFragment<T>(),
    ProgressListener, ApiView {
    private var unbinder: Unbinder? = null

    protected lateinit var services: Services

    private var loadingDialog: Dialog? = null
    protected var disposables: CompositeDisposable? = CompositeDisposable()

    /**
     * requireView throws if no view exists yet, so this must run after the fragment's view is
     * created.
     */
    override fun initFragment(bundle: Bundle?) {
        // Binding
        unbinder = ButterKnife.bind(this, requireView())

        // Services
        services = Services(disposables!!, this)

        // With no attached activity the dialog stays null and setLoading does nothing.
        val act = activity
        if (act != null) {
            loadingDialog =
                CancelableDialogFactory(act).createDialog(disposables, isCancelable = true, isFullScreen = false)
        }
    }

    override fun onProgressChanged(canceled: Boolean, apiName: String, result: Any?) {}

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog?.show() else loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        disposables?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        loadingDialog?.dismiss()
        super.onDestroyView()
        if (unbinder != null) unbinder!!.unbind()
    }
}
