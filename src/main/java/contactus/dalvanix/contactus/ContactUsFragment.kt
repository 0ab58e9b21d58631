package contactus.dalvanix.contactus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.form.FormBinding
import session.loadUser
import res.FormLayoutIds
import res.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.utils.AppDialogs
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.Validators
import com.dalvanix.core.utils.onTextChanged2
import com.dalvanix.core.utils.showFieldError
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.contactus.model.ContactUs
import com.dalvanix.module.remote.contactus.model.ContactUsBody
import adapter.TypeSpinnerAdapter

/**
 * Contact form: validates the fields in order and submits them through the shared view model.
 */
class ContactUsFragment : Fragment() {

    private lateinit var binding: FormBinding
    /**
     * The view model is one lazily created instance shared for the whole process, not scoped to
     * this fragment.
     */
    private val viewModel = contactUsViewModelImpl
    private var contactUs: ContactUs? = null

    private fun clearFields() {
        binding.contactUsEtFirstName.setText("")
        binding.contactUsEtLastName.setText("")
        binding.contactUsEtTitle.setText("")
        binding.contactUsEtMessage.setText("")
    }

    private fun submitForm() {
        // Must be the same array the spinner adapter is built from, so the selected position
        // indexes it directly.
        val types = resources.getStringArray(R.array.contact_us_types)

        val name = binding.contactUsEtEmail.text.toString().trim()
        val fname = binding.contactUsEtFirstName.text.toString().trim()
        val tname = binding.contactUsEtLastName.text.toString().trim()
        val description = binding.contactUsEtMessage.text.toString().trim()
        val title = binding.contactUsEtTitle.text.toString().trim()

        // Checks run in field order and stop at the first failure, so only one field error shows
        // at a time. Values are trimmed, so blank input counts as empty.
        if (name.isEmpty()) {
            showFieldError(binding.contactUsEtEmail, R.string.email_required)
            return
        }

        if (!Validators.isValidEmail(name)) {
            showFieldError(binding.contactUsEtEmail, R.string.email_invalid)
            return
        }

        if (fname.isEmpty()) {
            showFieldError(binding.contactUsEtFirstName, R.string.first_name_required)
            return
        }

        // Minimum length is 4 after trimming. For example, "Ann" is rejected and "Anna" passes.
        if (fname.length < 4) {
            showFieldError(binding.contactUsEtFirstName, R.string.first_name_too_short)
            return
        }

        if (tname.isEmpty()) {
            showFieldError(binding.contactUsEtLastName, R.string.last_name_required)
            return
        }
        if (tname.length < 4) {
            showFieldError(binding.contactUsEtLastName, R.string.last_name_too_short)
            return
        }

        if (title.isEmpty()) {
            showFieldError(binding.contactUsEtTitle, R.string.title_required)
            return
        }

        if (title.length < 4) {
            showFieldError(binding.contactUsEtTitle, R.string.title_too_short)
            return
        }
        if (description.isEmpty()) {
            showFieldError(binding.contactUsEtMessage, R.string.message_required)
            return
        }
        if (description.length < 4) {
            showFieldError(binding.contactUsEtMessage, R.string.message_too_short)
            return
        }

        val type = types[binding.spinner.selectedItemPosition]

        // A null username becomes the text "null" through toString().
        val body = ContactUsBody(
            data = ContactUsBody.Data(
                email = name, fname = fname, tname = tname, title = title,
                support = type, description = description,
                username = contactUs?.username.toString()
            )
        )


        // Each tap creates a new request and a new observer owned by the fragment. Overlapping
        // taps each show their own dialogs.
        viewModel.submitContactUs(body)
            .observe(this, ::handleSubmitResult)

    }

    /**
     * LOADING shows the dialog, and only SUCCESS or ERROR dismiss it. If neither arrives, the
     * dialog stays up.
     */
    private fun handleSubmitResult(resource: Resource<BaseResponse>) {
        when (resource.status) {
            Status.LOADING -> {
                context?.let {
                    LoadingDialog.show(it)
                }
            }
            Status.SUCCESS -> {
                LoadingDialog.dismiss()
                activity?.let {
                    AppDialogs.showOkDialog(it, getString(R.string.contact_us_success))
                }
                // Email and spinner are kept. Email is prefilled and locked.
                clearFields()
            }
            Status.ERROR -> {
                LoadingDialog.dismiss()
                activity?.let {
                    AppDialogs.showOkDialog(it, resource.message)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only username and email come from the stored user. The other fields take whatever
     * ContactUs() defaults to.
     */
    private fun populateForm() {
        contactUs = ContactUs()
        val loginModel = loadUser()
        val types = resources.getStringArray(R.array.contact_us_types)
        contactUs?.apply {
            username = loginModel?.username
            email = loginModel?.email
            support = types
        }

        binding.contactUsEtEmail.setText(contactUs?.email)
        // Locked to the stored email. With no stored user the field stays empty, so submission
        // always stops at the email check.
        binding.contactUsEtEmail.isEnabled = false
        binding.contactUsEtFirstName.setText(contactUs?.firstName)
        binding.contactUsEtLastName.setText(contactUs?.lastName)
        binding.spinner.adapter =
            TypeSpinnerAdapter(
                activity,
                contactUs?.support,
                FormLayoutIds.spinnerItem,
                FormLayoutIds.spinnerDropdownItem
            )
        binding.contactUsEtTitle.setText(contactUs?.title)
        binding.contactUsEtMessage.setText(contactUs?.message)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        binding = FormBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateForm()
        // Editing a field clears its error and the error of its wrapping layout.
        binding.contactUsEtTitle.onTextChanged2 { text, start, before, count ->
            binding.contactUsEtTitle.error = null
            binding.notesLayout.error = null
            binding.contactUsEtTitle.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)

        }
        binding.contactUsEtFirstName.onTextChanged2 { text, start, before, count ->
            binding.contactUsEtFirstName.error = null
            binding.contactUsEtFirstName.error = null
            binding.contactUsEtFirstName.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)
        }
        binding.contactUsEtLastName.onTextChanged2 { text, start, before, count ->
            binding.contactUsEtLastName.error = null
            binding.contactUsEtLastName.error = null
            binding.contactUsEtLastName.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)
        }


        binding.contactUsEtMessage.onTextChanged2 { text, start, before, count ->
            binding.contactUsEtMessage.error = null
            binding.addressLayout.error = null
            binding.contactUsEtMessage.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)
        }

        binding.submitButton.setOnClickListener {
            submitForm()
        }
    }

    companion object {

    }
}
