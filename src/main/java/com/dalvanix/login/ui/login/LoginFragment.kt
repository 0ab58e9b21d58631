/*
 * Drives a login screen. It inflates a view binding, wires listeners to the fields and buttons,
 * and observes three view-model streams. Typing in either field re-checks the submit button and
 * resets the field styling. Submitting sends the trimmed credentials to the view model, whose
 * result stream shows a loading dialog, then starts MainActivity on status code 200 or shows a
 * snackbar with error styling. A separate session stream either reveals the history link or
 * navigates to login history. The binding exists only between onCreateView and onDestroyView, so
 * setup in onViewCreated depends on that order.
 */
package com.dalvanix.login.ui.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.EventObserver
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.clearError
import com.dalvanix.core.utils.onTextChanged2
import com.dalvanix.core.utils.showActionSnackbar
import com.dalvanix.core.utils.showActionSnackbarRes
import com.dalvanix.core.utils.showError
import com.dalvanix.domain.auth.model.LoginBody
import com.dalvanix.domain.auth.model.LoginErrorCode
import com.dalvanix.domain.auth.model.LoginResponse
import com.dalvanix.main.MainActivity
import app.ui.binding.LoginBinding
import navigation.GlobalDirections

class LoginFragment : Fragment() {
    /**
     * These handlers take the fragment as a parameter and reach into its binding, view model and
     * nav args, so they must only run from listeners and observers registered while the view
     * exists.
     */
    companion object {
        private fun onInputChanged(fragment: LoginFragment) = fragment.updateLoginButton()
        private fun handleEditorAction(fragment: LoginFragment, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) AppUtils.hideKeyboard(fragment.requireActivity())
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the keyboard is hidden.
            return false
        }
        private fun onLoginClick(fragment: LoginFragment, it: View) {
            // Both values are trimmed, matching the trimmed emptiness check in updateLoginButton
            // that decides whether this button is enabled.
            fragment.viewModel.login(LoginBody(
                LoginBody.Data(fragment.binding.loginEtUsername.editableText.toString().trim(), fragment.binding.loginEtPassword.editableText.toString().trim())))
        }
        private fun onForgotPasswordClick(fragment: LoginFragment, it: View) {
            fragment.findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToForgetPasswordFragment())
        }
        private fun onForgotPasswordLinkClick(fragment: LoginFragment, it: View) {
            // The link and the button lead to the same screen; onLoginFailed decides which of the
            // two is visible.
            fragment.findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToForgetPasswordFragment())
        }
        private fun onLoginHistoryClick(fragment: LoginFragment, it: View) {
            fragment.findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToLoginHistoryFragment())
        }
        private fun onLoginStateChanged(fragment: LoginFragment, it: Resource<*>) {
            when (it.status) {
                Status.SUCCESS -> {
                    // When isCommingFromHistory is true the screen stays put and only shows the
                    // history link; otherwise a found session sends the user straight to login
                    // history.
                    if (fragment.navArgs.isCommingFromHistory) fragment.binding.tvLoginHistoryClick.visibility = View.VISIBLE
                    else fragment.findNavController().navigate(LoginFragmentDirections.actionLoginFragmentToLoginHistoryFragment())
                }
                // LOADING and any other status leave the link's visibility unchanged.
                Status.ERROR -> fragment.binding.tvLoginHistoryClick.visibility = View.GONE
                else -> {}
            }
        }
        private fun onLoginResult(fragment: LoginFragment, it: Resource<LoginResponse>) {
            when (it.status) {
                // The dialog is shown only while the fragment still has a context, so a detached
                // fragment skips it instead of throwing.
                Status.LOADING -> fragment.context?.let { LoadingDialog.show(it) }
                Status.SUCCESS -> {
                    LoadingDialog.dismiss()
                    val data = it.data
                    // A success with null data or any status code other than 200 only dismisses
                    // the dialog and does nothing else.
                    if (data != null && data.statusCode == 200) {
                        fragment.requireActivity().startActivity(Intent(fragment.requireContext(), MainActivity::class.java))
                    }
                }
                Status.ERROR -> {
                    LoadingDialog.dismiss()
                    val error = it.message
                    if (error != null) {
                        // The comparisons ignore case. Any other message is shown with underscores
                        // replaced by spaces, so "ACCOUNT_LOCKED" appears as "ACCOUNT LOCKED".
                        if (error.equals(LoginErrorCode.InvalidCredentials.error, true) ||
                            error.equals(LoginErrorCode.InvalidUser.error, true)
                        ) fragment.binding.root.showActionSnackbarRes(R.string.login_fail)
                        else fragment.binding.root.showActionSnackbar(error.replace("_", " "))
                        // Reached only with a non-null message; an error with a null message just
                        // dismisses the dialog without styling or counting a failure.
                        fragment.onLoginFailed()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * This getter throws if it is used before onCreateView or after onDestroyView, when _binding
     * is null.
     */
    private val binding: LoginBinding
        get() = _binding!!
    private val viewModel by viewModels<LoginViewModel>()
    val navArgs: LoginFragmentArgs by navArgs()
    /**
     * Because this is a fragment field, the count survives view recreation, and nothing here
     * resets it.
     */
    private var loginAttempts = 0

    private var _binding: LoginBinding? = null

    private fun bindListeners() {
        binding.loginEtUsername.onTextChanged2 { _, _, _, _ -> onInputChanged(this) }
        binding.loginEtPassword.onTextChanged2 { _, _, _, _ -> onInputChanged(this) }
        binding.loginEtPassword.setOnEditorActionListener { v, a, k -> handleEditorAction(this, v, a, k) }
        binding.loginBtSubmit.setOnClickListener { onLoginClick(this, it) }
        binding.loginBtForgetPassword.setOnClickListener { onForgotPasswordClick(this, it) }
        binding.tvForgetPassword.setOnClickListener { onForgotPasswordLinkClick(this, it) }
        binding.tvLoginHistoryClick.setOnClickListener { onLoginHistoryClick(this, it) }
    }

    private fun observeViewModel() {
        viewModel.showTutorialData.observe(viewLifecycleOwner, EventObserver {
            if (it) findNavController().navigate(GlobalDirections.actionGlobalTutorialFragment())
        })
        // Every observer is tied to viewLifecycleOwner, so each one detaches when the view is
        // destroyed and is not stacked twice when the view is recreated.
        viewModel.findSession().observe(viewLifecycleOwner) { onLoginStateChanged(this, it) }
        viewModel.loginResultData.observe(viewLifecycleOwner) { onLoginResult(this, it) }
    }

    private fun updateLoginButton() {
        binding.loginLayoutUsername.clearError()
        binding.loginLayoutPassword.clearError()
        // Whitespace-only input counts as empty. For example, a username of "  " keeps the button
        // disabled.
        val isEnabled = binding.loginEtUsername.editableText.toString().trim().isNotEmpty() && binding.loginEtPassword.editableText.toString().trim().isNotEmpty()
        binding.loginBtSubmit.apply {
            val ctx = requireContext()
            if (isEnabled) {
                this.isEnabled = true
                setTextColor(ContextCompat.getColor(ctx, R.color.login_text_color))
                background = ContextCompat.getDrawable(ctx, R.drawable.ic_login_btn_enabled)
            } else {
                this.isEnabled = false
                setTextColor(ContextCompat.getColor(ctx, R.color.in_hint_color))
                background = ContextCompat.getDrawable(ctx, R.drawable.ic_login_btn_normal)
            }
        }
        // End drawable 0 means no end icon. Together with white text, this undoes the error look
        // set by onLoginFailed on the next keystroke.
        applyFieldStyle(0, R.color.md_white)
        // Restores the password toggle that onLoginFailed switches off.
        if (!binding.loginLayoutPassword.isPasswordVisibilityToggleEnabled) binding.loginLayoutPassword.setPasswordVisibilityToggleEnabled(true)
    }

    private fun onLoginFailed() {
        applyFieldStyle(R.drawable.ic_error_edit_text, R.color.error_color)
        // After repeated failures the link is swapped for the full forget-password button.
        if (loginAttempts >= 2) {
            // loginAttempts goes from 0 to 1 and then 2 on the first two failures, so the swap
            // happens on the third failure and every one after it.
            binding.tvForgetPassword.visibility = View.GONE
            binding.loginBtForgetPassword.visibility = View.VISIBLE
        } else loginAttempts++
        binding.loginLayoutPassword.setPasswordVisibilityToggleEnabled(false)
    }

    private fun applyFieldStyle(@DrawableRes endDrawable: Int, @ColorRes textColor: Int) {
        binding.loginLayoutUsername.showError("")
        binding.loginLayoutPassword.showError("")
        // The start icons are set again on each call because this method replaces all four
        // compound drawables at once.
        binding.loginEtPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_password, 0, endDrawable, 0)
        binding.loginEtUsername.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_username, 0, endDrawable, 0)
        binding.loginEtPassword.setTextColor(ContextCompat.getColor(requireActivity(), textColor))
        binding.loginEtUsername.setTextColor(ContextCompat.getColor(requireActivity(), textColor))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment returns the root view and the framework
        // attaches it.
        _binding = LoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are registered only after onCreateView has created the binding
        // they use.
        bindListeners()
        observeViewModel()
    }
}
