/*
 * Base activity that inflates the subclass's layoutId, binds views and fonts, and creates one
 * CompositeDisposable shared by a Services helper and a loading dialog. onCreate builds these
 * through init. setLoading shows or hides the dialog, the home button finishes the activity, and
 * onDestroy dismisses the dialog and disposes every subscription held in the shared
 * CompositeDisposable.
 */
package com.dalvanix.base

import android.app.Dialog
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import butterknife.ButterKnife
import com.dalvanix.base.network.ProgressListener
import com.dalvanix.base.network.Services
import com.dalvanix.core.utils.CancelableDialogFactory
import com.dalvanix.core.utils.FontUtils
import app.ui.base.ApiView
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity(), ProgressListener, ApiView {

    private var requestManager: CompositeDisposable? = null
    private var services: Services? = null

    private var loadingDialog: Dialog? = null

    abstract val layoutId: Int

    private fun init() {
        ButterKnife.bind(this)
        FontUtils.applyFontToActivity(this)

        requestManager = CompositeDisposable()
        services = Services(requestManager!!, this)
        loadingDialog = CancelableDialogFactory(this).createDialog(requestManager, true, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before init because ButterKnife.bind needs the inflated views.
        setContentView(layoutId)
        init()
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        requestManager?.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onProgressChanged(success: Boolean, apiName: String, data: Any?) {

    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) loadingDialog?.show() else loadingDialog?.dismiss()
    }

    companion object {
        /**
         * Runs once when the class loads, enabling vector drawables from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
