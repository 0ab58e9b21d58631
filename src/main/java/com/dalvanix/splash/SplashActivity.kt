/*
 * Routes app startup: on API 23 and above it may first require a fingerprint check, then asks
 * SplashViewModel for app settings, checks the app version against them, logs in with a stored
 * token, and opens MainActivity or LoginActivity. Results come back through the view model's two
 * LiveData streams, which are observed in onCreate. The settings result triggers the token login,
 * and the login result picks the next screen.
 */
package com.dalvanix.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.model.Language
import com.dalvanix.core.model.TouchId
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.domain.auth.model.AppSettingsResponse
import com.dalvanix.domain.auth.model.LoginBySessionResponse
import com.dalvanix.login.LoginActivity
import com.dalvanix.main.MainActivity
import com.dalvanix.touchId.TouchIdUtils
import com.dalvanix.touchId.model.TouchIDDate
import app.update.UpdateDialog
import java.util.Date

class SplashActivity : AppCompatActivity() {

    /**
     * Obtained through viewModels(), so the same instance survives configuration changes and keeps
     * any running request and its last result.
     */
    private val viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        LanguageHelper.setLanguage(this, Language.getLanguage(), false, SplashActivity::class.java)
        // Fingerprint checks are attempted only on API 23 (M) and above; older devices go straight
        // to fetching settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            val date = TouchIDDate.load(this)
            val now = Date()

            val touchId = TouchId.loadTouchId(this)
            // Seconds after which the fingerprint check is asked again, per touch id setting
            val touchIDTimesStamp = longArrayOf(60, 5 * 60, 10 * 60)

            // Seconds since the saved touch-id date, compared below with the interval for the
            // current setting.
            val d = DateTimeUtils.elapsedSeconds(date.date, now)

            // A setting of 0 always asks; settings 1 to 3 pick 60, 300 or 600 seconds. Example:
            // setting 2 with 200 seconds elapsed gives 200 < 300, so the check is skipped and
            // settings are fetched directly.
            if (touchId.touchIdValue == 0 || (d >= touchIDTimesStamp[touchId.touchIdValue - 1])) {
                val touchIdUtils = TouchIdUtils(this)
                // On success the flow continues with app settings; on failure the user is sent to
                // LoginActivity and the token login does not run.
                touchIdUtils.setListener { result ->
                    if (result)
                        viewModel.fetchAppSettings()
                    else
                        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                    // Clears the listener once a result has been handled.
                    touchIdUtils.setListener(null)
                }
                touchIdUtils.startAuthentication()
            } else {
                viewModel.fetchAppSettings()
            }
        } else {
            viewModel.fetchAppSettings()
        }

        // Observers are attached after the fetch has started, but LiveData delivers its latest
        // value once the activity is started, so a result that arrives early is still received.
        observeViewModel()
    }


    private fun observeViewModel() {
        viewModel.appSettings.observe(this, Observer { resource ->
            handleAppSettings(resource)
        })

        viewModel.loginSession.observe(this, Observer { resource ->
            handleLoginSession(resource)
        })
    }

    /**
     * Only SUCCESS with a non-null payload moves on, and LOADING is ignored. Both Android version
     * fields must be non-null here, or !! throws.
     */
    private fun handleAppSettings(resource: Resource<AppSettingsResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                resource.data?.data?.let { appSettings ->
                    val dialog = AppUpdateDialog(
                        this,
                        appSettings.androidMinVersion!!,
                        appSettings.androidStoreVersion!!
                    )
                    // A checkVersion result of 1 goes straight to the token login; any other
                    // result shows the update dialog, and login then waits for it to be dismissed.
                    if (dialog.checkVersion() == 1) {
                        viewModel.loginWithToken()
                    } else {
                        dialog.show()
                    }
                }
            }
            Status.ERROR -> {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            else -> {
            }
        }
    }

    /**
     * The initial LOADING value falls into the empty branch. A success without a data payload
     * still leads to LoginActivity.
     */
    private fun handleLoginSession(resource: Resource<LoginBySessionResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val nextActivityClass = if (resource.data != null && resource.data?.data != null) {
                    MainActivity::class.java
                } else {
                    LoginActivity::class.java
                }
                // Waits 3000 ms on the main thread's looper before opening the next screen.
                Handler().postDelayed({
                    launchNextActivity(nextActivityClass)
                }, 3000)
            }
            Status.ERROR -> {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            else -> {
            }
        }
    }

    private fun launchNextActivity(nextActivityClass: Class<*>) {
        startActivity(Intent(this, nextActivityClass))
    }

    /**
     * Dismissal decides the flow: a forced update closes the splash screen, otherwise startup
     * continues with the token login.
     */
    private class AppUpdateDialog(
        private val activity: SplashActivity,
        minVersion: String,
        storeVersion: String
    ) : UpdateDialog(activity, minVersion, storeVersion) {
        override fun onDismissed() {
            if (isForced) {
                activity.finish()
            } else {
                activity.viewModel.loginWithToken()
            }
        }
    }
}
