/*
 * Shows a contact form, fills it from the stored user, checks the inputs and sends them through
 * the shared view model. populateForm runs first and sets contactUs, and submitForm later reads
 * only its username. submitForm checks fields one at a time and stops at the first failure. When
 * every check passes, it builds a ContactUsBody and observes the LiveData that submitContactUs
 * returns. handleSubmitResult turns each Resource status into a loading dialog, a success dialog
 * that also clears the form, or an error dialog.
 */
package contactus.dalvanix.contactus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.form.FormBinding
import app.session.UserStorage.loadUser
import formids.FormLayoutIds
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.utils.AppDialogs
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.isValidEmail
import com.dalvanix.core.utils.onTextChanged2
import com.dalvanix.core.utils.showFieldError
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.contactus.model.ContactUs
import com.dalvanix.module.remote.contactus.model.ContactUsBody
import adapter.TypeSpinnerAdapter

class ContactUsFragment : Fragment() {

    /**
     * Set in onCreateView; every other method reads it, so none may run before the view exists.
     */
    private lateinit var binding: FormBinding
    /**
     * A top-level lazy instance, so one object serves every instance of this fragment.
     */
    private val viewModel = contactUsViewModelImpl
    /**
     * Filled by populateForm; submitForm reads only its username.
     */
    private var contactUs: ContactUs? = null

    /**
     * Runs only after a successful send; the email stays because it comes from the stored user and
     * cannot be edited.
     */
    private fun clearFields() {
        binding.nameInput.setText("")
        binding.phoneInput.setText("")
        binding.notesInput.setText("")
        binding.addressInput.setText("")
    }

    private fun submitForm() {
        // The same array fills the spinner in populateForm, so the selected position indexes this
        // list.
        val types = resources.getStringArray(R.array.contact_us_types)

        // Trimming makes a field holding only spaces count as empty.
        val name = binding.emailInput.text.toString().trim()
        val fname = binding.nameInput.text.toString().trim()
        val tname = binding.phoneInput.text.toString().trim()
        val description = binding.addressInput.text.toString().trim()
        val title = binding.notesInput.text.toString().trim()

        // Checks run email, nameInput, phoneInput, notesInput, addressInput; each failure marks
        // one field and returns, so only the first problem shows, e.g. a valid email with
        // nameInput "Al" stops at first_name_too_short.
        if (name.isEmpty()) {
            showFieldError(binding.emailInput, R.string.email_required)
            return
        }

        if (!name.isValidEmail()) {
            showFieldError(binding.emailInput, R.string.email_invalid)
            return
        }

        if (fname.isEmpty()) {
            showFieldError(binding.nameInput, R.string.first_name_required)
            return
        }

        // Length is counted after trimming: "Anna" passes, "Ann" fails.
        if (fname.length < 4) {
            showFieldError(binding.nameInput, R.string.first_name_too_short)
            return
        }

        if (tname.isEmpty()) {
            showFieldError(binding.phoneInput, R.string.last_name_required)
            return
        }
        if (tname.length < 4) {
            showFieldError(binding.phoneInput, R.string.last_name_too_short)
            return
        }

        if (title.isEmpty()) {
            showFieldError(binding.notesInput, R.string.title_required)
            return
        }

        if (title.length < 4) {
            showFieldError(binding.notesInput, R.string.title_too_short)
            return
        }
        if (description.isEmpty()) {
            showFieldError(binding.addressInput, R.string.message_required)
            return
        }
        if (description.length < 4) {
            showFieldError(binding.addressInput, R.string.message_too_short)
            return
        }

        // Indexes the array read above, which must match the adapter's list for the position to
        // line up.
        val type = types[binding.spinner.selectedItemPosition]

        // phoneInput supplies lname, notesInput the title and addressInput the message; a null
        // contactUs or username is sent as the text "null".
        val body = ContactUsBody(
            data = ContactUsBody.Data(
                email = name, fname = fname, lname = tname, title = title,
                type = type, message = description,
                username = contactUs?.username.toString()
            )
        )


        // Each tap makes a new request and a new observer tied to this fragment's lifecycle, so
        // repeated taps send repeated requests.
        viewModel.submitContactUs(body)
            .observe(this, ::handleSubmitResult)

    }

    /**
     * LOADING opens the dialog and SUCCESS or ERROR closes it; when the fragment is detached, the
     * dialog step is skipped.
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
                // Clearing only here keeps the user's input after an error so they can send again.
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

    private fun populateForm() {
        // A null stored user leaves username and email null.
        contactUs = ContactUs()
        val loginModel = loadUser()
        val types = resources.getStringArray(R.array.contact_us_types)
        contactUs?.apply {
            username = loginModel?.username
            email = loginModel?.email
            support = types
        }

        binding.emailInput.setText(contactUs?.email)
        binding.emailInput.isEnabled = false
        binding.nameInput.setText(contactUs?.firstName)
        binding.phoneInput.setText(contactUs?.lastName)
        // The list comes from contactUs.support, which is the types array set just above.
        binding.spinner.adapter =
            TypeSpinnerAdapter(
                requireActivity(),
                contactUs?.support,
                FormLayoutIds.spinnerItem,
                FormLayoutIds.spinnerDropdownItem
            )
        binding.notesInput.setText(contactUs?.title)
        binding.addressInput.setText(contactUs?.message)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // The layout is inflated without attaching, and container!! throws if the container is
        // null.
        binding = FormBinding.inflate(inflater, container!!, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is filled before the listeners below are attached, so the prefilled text does
        // not fire them.
        populateForm()
        // Typing clears the error shown on this field and sets its background to the field_error
        // drawable.
        binding.notesInput.onTextChanged2 { text, start, before, count ->
            binding.notesInput.error = null
            binding.notesLayout.error = null
            binding.notesInput.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)

        }
        binding.nameInput.onTextChanged2 { text, start, before, count ->
            binding.nameInput.error = null
            binding.nameInput.error = null
            binding.nameInput.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)
        }
        binding.phoneInput.onTextChanged2 { text, start, before, count ->
            binding.phoneInput.error = null
            binding.phoneInput.error = null
            binding.phoneInput.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)
        }


        binding.addressInput.onTextChanged2 { text, start, before, count ->
            binding.addressInput.error = null
            binding.addressLayout.error = null
            binding.addressInput.background =
                ContextCompat.getDrawable(requireActivity(), R.color.field_error)
        }

        // A tap runs the checks and sends the form if they all pass.
        binding.submitButton.setOnClickListener {
            submitForm()
        }
    }

    companion object {

    }
}
