/*
 * Screen where the user asks for a password reset e-mail. The entered address is trimmed and
 * checked locally before ForgetPasswordViewModel is asked to send it. The view model's Resource
 * stream drives the shared LoadingDialog. On success the screen moves to the verify-email screen
 * with the address, and on error it shows the message under the e-mail field. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.dalvanix.login.ui.forgemtpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.ForgetPasswordFragmentBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.isValidEmail
import com.dalvanix.core.utils.clearError
import com.dalvanix.core.utils.onAfterTextChanged
import com.dalvanix.core.utils.showError
import com.dalvanix.core.utils.showSnackbar

class ForgetPasswordFragment : Fragment() {

    private val viewModel by viewModels<ForgetPasswordViewModel>()
    /**
     * Null outside the view lifecycle; the binding getter below throws if it is read while this is
     * null.
     */
    private var _binding: ForgetPasswordFragmentBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Each Resource state the view model publishes lands here through the LiveData observer.
     */
    private fun handleStatus(status: Resource<*>) {
        when (status.status) {
            Status.LOADING -> {
                // The dialog is shown only while the fragment is attached, because a null context
                // skips it.
                context?.let { LoadingDialog.show(it) }
            }
            Status.SUCCESS -> {
                LoadingDialog.dismiss()
                status.message?.let { binding.btSend.showSnackbar(it) }
                // The address passed on is read from the field again at success time and trimmed
                // the same way onSendClick trims it.
                findNavController().navigate(
                    ForgetPasswordFragmentDirections
                        .actionForgetPasswordFragmentToVerifyEmailFragment()
                        .setEmail(binding.etEmail.editableText.toString().trim())
                )
            }
            Status.ERROR -> {
                LoadingDialog.dismiss()
                // This error stays visible until the next text change clears it.
                status.message?.let { binding.layoutEmail.showError(it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ForgetPasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps a loading dialog from outliving the view if it is destroyed
        // mid-request.
        LoadingDialog.dismiss()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so it is removed with the view and not with
        // the fragment.
        viewModel.getResourceLiveData().observe(viewLifecycleOwner) { status ->
            handleStatus(status)
        }
        binding.tvLoginHistoryClick.setOnClickListener { navigateToLoginHistory(it) }
        binding.btSend.setOnClickListener { onSendClick(it) }
        binding.etEmail.onAfterTextChanged {
            binding.layoutEmail.clearError()
            // The send button is only enabled while the e-mail field has text
            if (it.toString().trim().isEmpty()) {
                // Because the text is trimmed, whitespace-only input also disables the button; the
                // disabled look is set here by a grey text color and background.
                binding.btSend.isEnabled = false
                binding.btSend.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.hint_disabele_color)
                )
                binding.btSend.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.btn_disabled_grey)
            } else {
                binding.btSend.isEnabled = true
                binding.btSend.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.md_white)
                )
                binding.btSend.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.button_grident_enabeled)
            }
        }

        binding.backBtn.setOnClickListener { navigateBack(it) }
    }

    private fun onSendClick(view: View) {
        val username = binding.etEmail.editableText.toString().trim()
        if (username.isEmpty()) {
            binding.layoutEmail.showError(getString(R.string.username_empty))
            return
        }
        if (!username.isValidEmail()) {
            binding.layoutEmail.showError(getString(R.string.please_enter_a_valid_email_address))
            return
        }
        viewModel.forgetPassword(username)
    }

    private fun navigateBack(it: View) {
        findNavController().navigateUp()
    }

    private fun navigateToLoginHistory(it: View) {
        // Uses the generated navigation action to open the login history screen.
        findNavController()
            .navigate(ForgetPasswordFragmentDirections.actionForgetPasswordFragmentToLoginHistoryFragment())
    }
}
