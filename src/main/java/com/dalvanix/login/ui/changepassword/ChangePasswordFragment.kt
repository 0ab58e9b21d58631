/*
 * Lets the user set a new password after a reset. Two text fields feed validation, the create
 * button submits through the view model, and the observed reset result shows a loading dialog,
 * navigates to login, or shows a snackbar. setupValidation keeps the trimmed field values in local
 * variables that the text listeners and the click listener share, so a submit always uses the
 * latest typed text. The binding exists only between onCreateView and onDestroyView. The reset
 * call uses the email and code from the navigation arguments.
 */
package com.dalvanix.login.ui.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ChangePasswordFragmentBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.ui.widgets.CustomButton
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.isStrongPassword
import com.dalvanix.core.utils.clearError
import com.dalvanix.core.utils.onAfterTextChanged
import com.dalvanix.core.utils.showError
import com.dalvanix.core.utils.showSnackbar

class ChangePasswordFragment : Fragment() {

    private var _binding: ChangePasswordFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it must only be used while the
     * view exists.
     */
    private val binding get() = _binding!!
    private val viewModel: ChangePasswordViewModel by viewModels()
    val args: ChangePasswordFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ChangePasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupValidation()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, and a
        // recreated view registers it again.
        viewModel.getResetPasswordResult().observe(viewLifecycleOwner) { result ->
            handleResetResult(result)
        }
        binding.tvLoginHistoryClick.setOnClickListener { navigateToLoginHistory(it) }
    }

    private fun setupValidation() {
        // These are read once here, then overwritten by the text listeners below and read by the
        // click listener, which all capture the same variables.
        var password = binding.etNewPassword.editableText.toString().trim()
        var confirmPassword = binding.etConfirmNewPassword.editableText.toString().trim()
        binding.etNewPassword.onAfterTextChanged {
            password = it.toString().trim()
            // The button is enabled when either field has text. For example, "abc" with an empty
            // confirmation enables it, and a click then shows the empty-confirmation error.
            applyCreateButtonState(password.isNotEmpty() || confirmPassword.isNotEmpty())

            // Both layouts are cleared because the strength and mismatch checks set errors on both
            // fields at once.
            if (password.isNotEmpty() || confirmPassword.isNotEmpty()) {
                binding.layoutConfirmNewPassword.clearError()
                binding.layoutNewPassword.clearError()
            }

        }
        binding.etConfirmNewPassword.onAfterTextChanged {
            confirmPassword = it.toString().trim()
            applyCreateButtonState(password.isNotEmpty() || confirmPassword.isNotEmpty())

            if (password.isNotEmpty() || confirmPassword.isNotEmpty()) {
                binding.layoutConfirmNewPassword.clearError()
                binding.layoutNewPassword.clearError()
            }
        }

        binding.btCreateNewPassword.setOnClickListener {
            submitNewPassword(password, confirmPassword)
        }
    }

    private fun applyCreateButtonState(isEnabled: Boolean): CustomButton {
        return binding.btCreateNewPassword.apply {
            // The qualifier is needed because the parameter named isEnabled shadows the button
            // property.
            this@apply.isEnabled = isEnabled

            if (isEnabled) {
                binding.btCreateNewPassword.setTextColor(
                    ContextCompat.getColor(
                        binding.btCreateNewPassword.context,
                        R.color.in_hint_color,
                    ),
                )
                background = ContextCompat.getDrawable(
                    binding.btCreateNewPassword.context,
                    R.drawable.button_grident_enabeled,
                )
            } else {
                binding.btCreateNewPassword.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.hint_disabele_color,
                    ),
                )
                background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.btn_disabled_grey,
                )
            }

        }
    }

    private fun submitNewPassword(password: String, confirmPassword: String) {
        // Checks run in order and only the first failure is reported. For example, an empty
        // password stops before the strength check, and strength is tested on the new password
        // only.
        when {
            password.isEmpty() -> {
                binding.layoutNewPassword.showError(requireContext().getString(R.string.password_empty))
            }

            confirmPassword.isEmpty() -> {
                binding.layoutConfirmNewPassword.showError(requireContext().getString(R.string.password_empty))
            }

            !password.isStrongPassword() -> {
                binding.layoutNewPassword.showError(requireContext().getString(R.string.invalid_password))
                binding.layoutConfirmNewPassword.showError(requireContext().getString(R.string.invalid_password))
            }

            // Matching is checked only after both fields are non-empty and the password is strong.
            !password.contentEquals(confirmPassword) -> {
                binding.layoutNewPassword.showError(requireContext().getString(R.string.password_not_match))
                binding.layoutConfirmNewPassword.showError(requireContext().getString(R.string.password_not_match))
            }
            else -> {

                // Reached only when every check passes. The result arrives through the observer
                // set up in onViewCreated.
                viewModel.resetPassword(args.email, args.code, password)

            }
        }
    }

    private fun handleResetResult(resource: Resource<*>) {

        when (resource.status) {
            Status.LOADING -> {
                // No dialog is shown if the fragment has no context at this moment.
                context?.let { LoadingDialog.show(it) }
            }

            Status.SUCCESS -> {
                // The dialog is dismissed before navigating so it does not stay over the login
                // screen.
                LoadingDialog.dismiss()
                findNavController().navigate(
                    ChangePasswordFragmentDirections.actionChangePasswordFragmentToLoginFragment(),
                )
            }

            Status.ERROR -> {
                LoadingDialog.dismiss()
                // A null message only dismisses the dialog and shows nothing to the user.
                resource.message?.let {
                    binding.etNewPassword.showSnackbar(it)
                }
            }
        }
    }

    private fun navigateToLoginHistory(view: View) {

        // Opens the login history screen through the generated navigation action, whichever view
        // was clicked.
        findNavController().navigate(
            ChangePasswordFragmentDirections.actionChangePasswordFragmentToLoginHistoryFragment(),
        )
    }

}
