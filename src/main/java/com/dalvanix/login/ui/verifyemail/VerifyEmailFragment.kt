/*
 * Collects a six-character verification code from six single-character boxes and sends it, with
 * the email from the navigation arguments, to the view model's verifyResetCode. The text watchers
 * share six local strings that decide focus movement and whether the verify button is enabled. The
 * view model's state drives the rest: loading shows a dialog, success navigates to the
 * change-password screen with the email and code, and error shows a snackbar and switches all
 * boxes to an error background. The code field links the click handler to the success branch, so
 * it must be set before success arrives.
 */
package com.dalvanix.login.ui.verifyemail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.VerifyEmailBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.onAfterTextChanged
import com.dalvanix.core.utils.showSnackbar

class VerifyEmailFragment : Fragment() {
    private var _binding: VerifyEmailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val viewModel: VerifyEmailViewModel by viewModels()

    private val args: VerifyEmailFragmentArgs by navArgs()

    /**
     * Stays empty until the verify button is clicked; handleStatus reads it later to pass the code
     * to the next screen.
     */
    private var code = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VerifyEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCodeInputs()

        // Tied to the view lifecycle so updates stop once the view (and binding) is gone.
        viewModel.state.observe(viewLifecycleOwner) {
            handleStatus(it)
        }


        binding.tvLoginHistoryClick.setOnClickListener {

            openLoginHistory(it)
        }
    }


    private fun setupCodeInputs() {
        // Captured by every watcher lambda below; each holds its box's current text, so the enable
        // check needs no reads from the views themselves.
        var oneStr = ""
        var twoStr = ""
        var threeStr = ""
        var fourStr = ""
        var fiveStr = ""
        var sixStr = ""

        // Each box holds one digit: focus moves forward on input and back when a box is cleared.
        binding.oneCodeInput.onAfterTextChanged {
            // Any edit resets all six boxes to the normal background, which clears the error look
            // left by a failed attempt.
            applyBackground(resources.getDrawable(R.drawable.bg_text_filter, null))
            oneStr = it.toString()
            // The first box has no previous box, so clearing it leaves focus where it is.
            if (oneStr.length == 1) binding.twoCodeInput.requestFocus()
            setButtonEnabled(!(oneStr.isEmpty() || twoStr.isEmpty() || threeStr.isEmpty() || fourStr.isEmpty() || fiveStr.isEmpty() || sixStr.isEmpty()))
        }



        binding.twoCodeInput.onAfterTextChanged {

            applyBackground(resources.getDrawable(R.drawable.bg_text_filter, null))
            twoStr = it.toString()
            // Any text that is not exactly one character moves focus back. Example: deleting the
            // digit in box two empties twoStr, focus returns to box one and the button is
            // disabled.
            if (twoStr.length == 1) binding.threeCodeInput.requestFocus() else binding.oneCodeInput.requestFocus()
            setButtonEnabled(oneStr.isNotEmpty() && twoStr.isNotEmpty() && threeStr.isNotEmpty() && fourStr.isNotEmpty() && fiveStr.isNotEmpty() && sixStr.isNotEmpty())
        }


        binding.threeCodeInput.onAfterTextChanged {
            applyBackground(resources.getDrawable(R.drawable.bg_text_filter, null))
            threeStr = it.toString()
            if (threeStr.length == 1) binding.fourCodeInput.requestFocus() else binding.twoCodeInput.requestFocus()
            setButtonEnabled(oneStr.isNotEmpty() && twoStr.isNotEmpty() && threeStr.isNotEmpty() && fourStr.isNotEmpty() && fiveStr.isNotEmpty() && sixStr.isNotEmpty())
        }


        binding.fourCodeInput.onAfterTextChanged {
            applyBackground(resources.getDrawable(R.drawable.bg_text_filter, null))
            fourStr = it.toString()
            if (fourStr.length == 1) binding.fiveCodeInput.requestFocus() else binding.threeCodeInput.requestFocus()
            setButtonEnabled(oneStr.isNotEmpty() && twoStr.isNotEmpty() && threeStr.isNotEmpty() && fourStr.isNotEmpty() && fiveStr.isNotEmpty() && sixStr.isNotEmpty())
        }

        binding.fiveCodeInput.onAfterTextChanged {
            applyBackground(resources.getDrawable(R.drawable.bg_text_filter, null))
            fiveStr = it.toString()
            if (fiveStr.length == 1) binding.sixCodeInput.requestFocus() else binding.fourCodeInput.requestFocus()
            setButtonEnabled(oneStr.isNotEmpty() && twoStr.isNotEmpty() && threeStr.isNotEmpty() && fourStr.isNotEmpty() && fiveStr.isNotEmpty() && sixStr.isNotEmpty())
        }

        binding.sixCodeInput.onAfterTextChanged {
            applyBackground(resources.getDrawable(R.drawable.bg_text_filter, null))
            sixStr = it.toString()
            // The last box has no next box, so filling it keeps focus; only clearing it moves
            // back.
            if (sixStr.isEmpty()) binding.fiveCodeInput.requestFocus()
            setButtonEnabled(!(oneStr.isEmpty() || twoStr.isEmpty() || threeStr.isEmpty() || fourStr.isEmpty() || fiveStr.isEmpty() || sixStr.isEmpty()))
        }

        binding.btVerify.setOnClickListener {
            // Typing 1 to 6 in order gives "123456"; a request is sent only when the joined text
            // is exactly six characters long.
            code = oneStr + twoStr + threeStr + fourStr + fiveStr + sixStr
            if (code.length == 6) {
                viewModel.verifyResetCode(args.email, code)
            }
        }


    }

    /**
     * Enabled state, text color and background are switched together so the button always looks as
     * active as it is.
     */
    private fun setButtonEnabled(enable: Boolean) {
        binding.btVerify.apply {
            this.isEnabled = enable
            if (enable) {
                this.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_white))
                background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.button_grident_enabeled)
            } else {
                this.setTextColor(ContextCompat.getColor(requireContext(), R.color.hint_disabele_color))
                background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.btn_disabled_grey)
            }
        }

    }


    /**
     * One drawable instance is assigned to all six boxes.
     */
    private fun applyBackground(bg: Drawable) {
        binding.oneCodeInput.background = bg
        binding.twoCodeInput.background = bg
        binding.threeCodeInput.background = bg
        binding.fourCodeInput.background = bg
        binding.fiveCodeInput.background = bg
        binding.sixCodeInput.background = bg
    }

    private fun handleStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> {
                // Skipped if the fragment is no longer attached to a context.
                context?.let { LoadingDialog.show(it) }
            }

            Status.SUCCESS -> {
                LoadingDialog.dismiss()
                // Sends the code stored at click time, not the boxes' current contents.
                findNavController().navigate(
                    VerifyEmailFragmentDirections.actionToChangePasswordFragment()
                        .setEmail(args.email).setCode(code)
                )
            }

            Status.ERROR -> {
                LoadingDialog.dismiss()
                // With a null message the dialog closes but no snackbar appears and the
                // backgrounds stay unchanged.
                resource.message?.let { msg ->
                    binding.oneCodeInput.showSnackbar(msg)
                    val bg = resources.getDrawable(R.drawable.bg_text_error, null)
                    applyBackground(bg)
                }
            }

            else -> {}
        }
    }


    /**
     * Opens login history directly, whatever the current verification state.
     */
    private fun openLoginHistory(view: View) {
        findNavController().navigate(
            VerifyEmailFragmentDirections.actionToLoginHistoryFragment()
        )
    }
}
