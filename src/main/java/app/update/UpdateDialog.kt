/*
 * Decides whether the installed app version needs a forced update, can take an optional one, or is
 * current, and shows a dialog to match. checkVersion compares the package's versionName against
 * minVersion and storeVersion, and show picks the message and skip-button text from that result
 * before displaying. The update button dismisses the dialog, opens the app's store page and
 * finishes the owner activity. The skip button dismisses the dialog and calls the subclass hook
 * onDismissed. The dialog cannot be cancelled, so only these two buttons close it.
 */
package app.update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import android.view.Window

import app.common.StringIds

import com.dalvanix.core.utils.MessageUtils

import updatedialog.UpdateDialogBinding

import kotlin.math.min

abstract class UpdateDialog(
    context: Context,
    private val minVersion: String,
    private val storeVersion: String,
) : Dialog(context) {
    var isForced = false
        private set
    private lateinit var binding: UpdateDialogBinding
    private var skipped = false

    private fun onSkipClick(v: View) {
        onSkip()
    }

    private fun onStoreClick(v: View) {
        openStore()
    }

    /**
     * Compares dot-separated numeric parts from left to right, and on a tie the version with more
     * parts wins. For example, 1.10 against 1.9 gives 1 because 10 > 9, and 1.2 against 1.2.1
     * gives -1. A non-numeric part throws NumberFormatException.
     */
    private fun compareVersions(version1: String, version2: String): Int {
        val parts1 = version1.split(".").toTypedArray()
        val parts2 = version2.split(".").toTypedArray()
        val length = min(parts1.size.toDouble(), parts2.size.toDouble()).toInt()
        for (i in 0 until length) {
            val v1 = parts1[i].toInt()
            val v2 = parts2[i].toInt()
            if (v1 < v2) {
                return -1
            } else if (v1 > v2) {
                return 1
            }
        }
        if (parts1.size != parts2.size) {
            return if (parts1.size > parts2.size) 1 else -1
        }
        return 0
    }

    private fun onSkip() {
        skipped = true
        dismiss()
        // Only the skip path calls onDismissed; openStore does not.
        onDismissed()
    }

    private fun openStore() {
        dismiss()
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "http://play.google.com/store/apps/details?id=" + context.packageName,
            ),
        )
        context.startActivity(intent)
        val activity = ownerActivity
        // This is skipped when no owner was set, which happens when the context was not an
        // Activity.
        if (activity != null && !activity.isFinishing) activity.finish()
    }

    abstract fun onDismissed()

    /**
     * check version according to local version (this)
     * @return integer [-1, 0, 1] //-1:force update, 0: if update available, 1: uptodate
     */
    fun checkVersion(): Int {
        // The minimum version is checked first, so a version below both minVersion and
        // storeVersion reports -1. Any exception, including an unparsable version part, is logged
        // and reported as 1.
        return try {
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
            if (compareVersions(version, minVersion) == -1) -1
            else if (compareVersions(version, storeVersion) == -1) 0 else 1
        } catch (exception: Exception) {
            MessageUtils.logException(exception)
            1
        }
    }

    override fun show() {
        // For a result of 1 neither branch runs, and the dialog shows with the layout's own texts.
        when (checkVersion()) {
            -1 -> {
                binding.messageText.text = context.getString(StringIds.forcedUpdateMessage)
                binding.skipButton.setText(StringIds.forcedUpdateAction)
                isForced = true
            }

            0 -> {
                binding.messageText.text = context.getString(StringIds.optionalUpdateMessage)
                binding.skipButton.setText(StringIds.optionalUpdateAction)
            }
        }
        super.show()
    }

    init {
        // The activity that shows it owns it, so Update closes that screen behind the store.
        (context as? Activity)?.let { setOwnerActivity(it) }
        // The title feature must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = UpdateDialogBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.skipButton.setOnClickListener { onSkipClick(it) }
        binding.updateButton.setOnClickListener { onStoreClick(it) }
        // Widens the window to the full screen width and turns off dimming behind it.
        val params = if (window != null) window!!.attributes else null
        if (params != null) params.width = ViewGroup.LayoutParams.MATCH_PARENT
        if (window != null) window!!.attributes = params
        if (window != null) window!!.setDimAmount(0F)
        setCancelable(false)
    }
}
