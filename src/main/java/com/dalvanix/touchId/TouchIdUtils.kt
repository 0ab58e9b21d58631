/*
 * Gates entry behind a fingerprint check on API 23+ and reports the outcome through a
 * ResultCallback as true or false. startAuthentication reads the stored TouchId setting and
 * getAvailability, and lets the user through when the feature is off or the device can't check
 * fingerprints. Otherwise it creates an AES/CBC key in the Android Keystore that needs user
 * authentication, wraps a cipher initialised with it in a CryptoObject, starts FingerprintManager
 * listening and shows a non-cancelable dialog. The FingerprintManager callbacks on this object
 * then dismiss the dialog, count failures, and on success store the current time as a TouchIDDate.
 */
package com.dalvanix.touchId

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.Gravity
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.model.TouchId
import com.dalvanix.touchId.model.TouchIDDate
import com.dalvanix.core.utils.MessageUtils
import storage.ObjectStore
import java.util.Date
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

@TargetApi(Build.VERSION_CODES.M)
class TouchIdUtils(private val activity: Activity) : FingerprintManager.AuthenticationCallback() {

    /**
     * Codes returned by getAvailability; only AVAILABLE leads to a real fingerprint prompt, and
     * the other two let the user through.
     */
    companion object {
        private const val STATUS_UNAVAILABLE = 0
        private const val STATUS_AVAILABLE = 1
        private const val STATUS_NO_FINGERPRINTS = 2
    }

    private var cipher: Cipher? = null
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    private var cryptoObject: FingerprintManager.CryptoObject? = null
    private var fingerprintManager: FingerprintManager? = null
    private var keyguardManager: KeyguardManager? = null
    private var listener: ResultCallback? = null
    private var cancellationSignal: CancellationSignal? = null
    private var dialog: Dialog? = null
    private var titleView: TextView? = null
    /**
     * Failed readings in the current prompt, reset by startAuthentication; the third failure ends
     * the prompt.
     */
    private var failedAttempts: Int = 0


    /**
     * Receives each outcome; true means the user may proceed, including when the check is skipped.
     */
    fun interface ResultCallback {
        fun onResult(success: Boolean)
    }

    init {
        failedAttempts = 0
    }

    /**
     * Generates an AES key under the alias "yourKey", which initCipher loads later; it requires
     * user authentication, so the cipher only works through the fingerprint CryptoObject. Every
     * listed keystore failure is rethrown as FingerprintException.
     */
    private fun createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // load(null) initialises the Android keystore, which takes no stream or password.
            keyStore?.load(null)
            keyGenerator?.init(KeyGenParameterSpec.Builder("yourKey",
                    KeyProperties.PURPOSE_ENCRYPT or
                            KeyProperties.PURPOSE_DECRYPT).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build())
            keyGenerator?.generateKey()
        } catch (exc: KeyStoreException) {
            exc.printStackTrace()
            throw FingerprintException(exc)
        } catch (exc: NoSuchAlgorithmException) {
            exc.printStackTrace()
            throw FingerprintException(exc)
        } catch (exc: NoSuchProviderException) {
            exc.printStackTrace()
            throw FingerprintException(exc)
        } catch (exc: InvalidAlgorithmParameterException) {
            exc.printStackTrace()
            throw FingerprintException(exc)
        } catch (exc: CertificateException) {
            exc.printStackTrace()
            throw FingerprintException(exc)
        } catch (exc: IOException) {
            exc.printStackTrace()
            throw FingerprintException(exc)
        }

    }

    /**
     * setListener must be called first, or every result is dropped. The when branches are checked
     * in order, so a disabled setting lets the user through even on a fully capable device.
     */
    fun startAuthentication(){
        failedAttempts = 0
        val mTouchId=  ObjectStore(activity, TouchId::class.java).load() ?: TouchId()
        // getAvailability also fills fingerprintManager and keyguardManager, which startListening
        // below uses, so it must run first.
        val mAvailability = getAvailability()
        when {
            !mTouchId.isEnable -> {
                listener?.onResult(true)
                return
            }
            mAvailability == STATUS_NO_FINGERPRINTS || mAvailability == STATUS_UNAVAILABLE -> {
                listener?.onResult(true)
                return
            }
            mAvailability == STATUS_AVAILABLE -> {
                // A failed createKey is only logged; initCipher then decides, and without a usable
                // key the user gets false instead of a prompt.
                try {
                    createKey()
                } catch (e: FingerprintException) {
                    e.printStackTrace()
                }
                val result = initCipher()
                if (result) {
                    this.cryptoObject = FingerprintManager.CryptoObject(cipher!!)
                    startListening(fingerprintManager, cryptoObject)
                    showDialog()
                } else {
                    listener?.onResult(false)
                }
                return
            }
            else -> {
                listener?.onResult(true)
                return
            }
        }
    }

    /**
     * Wraps the checked keystore exceptions from createKey so startAuthentication can catch them
     * as one type.
     */
    private class FingerprintException(exc: Exception) : Exception(exc)


    // Returns one of the STATUS_* values
    fun getAvailability(): Int {
        /**
         * Starts as AVAILABLE and each failing check overwrites result, so the last failing check
         * wins: hardware present, permission granted, no enrolled fingerprints and a secure lock
         * screen gives 2, but the same with no secure lock screen gives 0.
         */
        var result = STATUS_AVAILABLE
        try {
            keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            fingerprintManager = activity.getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
            if (fingerprintManager == null) {
                result = STATUS_UNAVAILABLE
            }
            fingerprintManager?.let {
                if (!fingerprintManager!!.isHardwareDetected) {
                    result = STATUS_UNAVAILABLE
                }
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                result = STATUS_UNAVAILABLE
            }
            fingerprintManager?.let {
                if (!fingerprintManager!!.hasEnrolledFingerprints()) {
                    result = STATUS_NO_FINGERPRINTS
                }
            }
            if (!keyguardManager!!.isKeyguardSecure) {
                result = STATUS_UNAVAILABLE
            }
        } catch (e: SecurityException) {
            // The result computed so far is still returned.
            MessageUtils.logException(e)
        }

        return result
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the "yourKey" key. Any
     * failure while loading the key or initialising the cipher gives false, including a null
     * keystore or missing key, since casting null to SecretKey throws; only a missing algorithm or
     * padding throws.
     */
    fun initCipher(): Boolean {
        cipher = try {
            Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("Failed to get Cipher", e)
        } catch (e: NoSuchPaddingException) {
            throw RuntimeException("Failed to get Cipher", e)
        }

        try {
            keyStore?.load(null)
            val key = keyStore?.getKey("yourKey", null) as SecretKey
            cipher?.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (e: Exception) {
            return false
        }

    }


    fun setListener(listener: ResultCallback?) {
        this.listener = listener
    }

    /**
     * Not cancelable, so back presses and outside taps don't close it; only the cancel button or
     * the authentication callbacks dismiss it.
     */
    fun showDialog() {
        dialog = Dialog(activity, R.style.Theme_AppCompat_Light_Dialog)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(false)
        dialog?.setContentView(R.layout.dialog_touch_id)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
        // Kept so onAuthenticationFailed can recolour and shake it.
        titleView = dialog?.findViewById(R.id.dialog_touch_id_tv_title)
        titleView?.setTextColor(ContextCompat.getColor(activity, R.color.md_black))
        val cancelBtn = dialog?.findViewById<Button>(R.id.dialog_touch_id_bt_cancel)
        // Cancels the signal before reporting false, so a later error callback returns early
        // instead of reporting again.
        cancelBtn?.setOnClickListener() {
            cancellationSignal?.cancel()
            dialog?.dismiss()
            listener?.onResult(false)
        }
        dialog?.show()
    }

    fun startListening(fingerprintManager: FingerprintManager?, cryptoObject: FingerprintManager.CryptoObject?) {
        // A fresh signal each call, made before the permission check, so the dialog's cancel
        // button always has one to cancel.
        cancellationSignal = CancellationSignal()
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // A null handler delivers the callbacks on the main looper, where the dialog and toasts
        // are touched.
        fingerprintManager?.authenticate(cryptoObject, cancellationSignal, 0 , this, null)
    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        // Skipped once this class has cancelled the signal, since that path has already dismissed
        // the dialog and reported false.
        if (cancellationSignal?.isCanceled == true) return
        // Only code 7 shows the wait-and-retry toast; every error still closes the dialog and
        // reports false.
        if(errMsgId == 7) {
            Toast.makeText(activity, activity.getString(R.string.touch_id_try_again_in_30_sec), Toast.LENGTH_SHORT).show()
        }
        dialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        listener?.onResult(false)
    }

    override fun onAuthenticationFailed() {
        // Failures one and two raise failedAttempts to 1 and 2 and shake a red title; the third
        // sees 2, cancels, closes the dialog and reports false.
        if (failedAttempts >= 2) {
            cancellationSignal?.cancel()
            dialog?.let {
                if (it.isShowing)
                    it.dismiss()
            }
            listener?.onResult(false)
        }else{
            failedAttempts++
            titleView?.text = activity.getString(R.string.touch_id_try_again)
            titleView?.setTextColor(ContextCompat.getColor(activity, R.color.red))
            val shake = AnimationUtils.loadAnimation(activity, R.anim.anim_shake)
            titleView?.startAnimation(shake)
        }
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        // Help messages only show a toast; listening goes on and nothing is reported.
        Toast.makeText(activity,
                "Authentication help\n" + helpString, Toast.LENGTH_SHORT).show()
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        // The dialog is closed before the time is saved and true is reported.
        dialog?.let {
            if (it.isShowing)
                it.dismiss()
        }
        // The time of this check is what the splash compares the Touch ID timeout against.
        ObjectStore(activity, TouchIDDate::class.java).save(TouchIDDate(Date()))
        listener?.onResult(true)
    }
}
