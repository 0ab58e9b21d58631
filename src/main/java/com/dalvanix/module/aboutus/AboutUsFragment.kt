/*
 * Shows the about-us screen, using a cached copy when possible and otherwise loading the content
 * through a view model. onViewCreated calls loadAboutUs, which reads the JSON saved under
 * ABOUT_US_KEY and uses it only when its lang matches the stored language. If there is no usable
 * cache, it observes the view model, and onResource saves each successful payload back to
 * preferences before calling bindViews. The aboutUs field connects these paths to bindViews, and
 * binding must be inflated in onCreateView before any of them run.
 */
package com.dalvanix.module.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.core.fromJson
import com.dalvanix.core.getPreferencesGateway
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.core.utils.ExternalIntents
import com.dalvanix.module.remote.aboutus.model.AboutUs
import com.dalvanix.module.remote.aboutus.model.AboutUsResponse
import app.common.ApplicationHolder
import com.google.gson.Gson
import databinding.AboutUsBinding
import app.about.AboutUsViewModel

class AboutUsFragment : Fragment(), View.OnClickListener {
    /**
     * This comes from a lazily created top-level property, so every instance of this fragment in
     * the process shares one view model object that is not tied to this fragment's lifecycle.
     */
    private val viewModel: AboutUsViewModel = aboutUsViewModelImpl
    private lateinit var binding: AboutUsBinding
    /**
     * This is set from the cache in loadAboutUs or from a successful response in onResource, and
     * bindViews reads it.
     */
    private var aboutUs: AboutUs? = null

    private fun bindViews() {
        // Both callers set aboutUs to a non-null value before calling this. Each row and its
        // floating button are hidden when the matching field is empty.
        binding.description.visibility = if (!isEmptyText(aboutUs?.desc!!)) View.VISIBLE else View.GONE
        binding.url.visibility = if (!isEmptyText(aboutUs?.url!!)) View.VISIBLE else View.GONE
        binding.mail.visibility = if (!isEmptyText(aboutUs?.mail!!)) View.VISIBLE else View.GONE
        binding.mobile.visibility = if (!isEmptyText(aboutUs?.mobile!!)) View.VISIBLE else View.GONE
        binding.phone.visibility = if (!isEmptyText(aboutUs?.phone!!)) View.VISIBLE else View.GONE
        binding.fax.visibility = if (!isEmptyText(aboutUs?.fax!!)) View.VISIBLE else View.GONE
        binding.url.visibility = if (!isEmptyText(aboutUs?.url!!)) View.VISIBLE else View.GONE
        binding.mailFab.visibility = if (!isEmptyText(aboutUs?.mail!!)) View.VISIBLE else View.GONE
        binding.mobileFab.visibility = if (!isEmptyText(aboutUs?.mobile!!)) View.VISIBLE else View.GONE
        binding.phoneFab.visibility = if (!isEmptyText(aboutUs?.phone!!)) View.VISIBLE else View.GONE
        binding.faxFab.visibility = if (!isEmptyText(aboutUs?.fax!!)) View.VISIBLE else View.GONE
        // Texts are set even for hidden rows, and the click handlers below read these texts back.
        binding.description.text = aboutUs?.desc
        binding.url.text = aboutUs?.url
        binding.mail.text = aboutUs?.mail
        binding.mobile.text = aboutUs?.mobile
        binding.phone.text = aboutUs?.phone
        binding.fax.text = aboutUs?.fax
    }

    private fun isEmptyText(text: String):Boolean = AppUtils.isStringEmpty(text, true)

    private fun observeData() {
        // Using viewLifecycleOwner means emissions stop once the fragment's view is destroyed.
        viewModel.getAboutUs().observe(viewLifecycleOwner) { onResource(it) }
    }

    private fun onResource(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                showLoading(false)
                // A success with a null payload only hides the loader, so the fields keep whatever
                // they showed before.
                val data = (resource.data as AboutUsResponse?)?.data
                if (data!=null ){
                    aboutUs = data
                    // This writes the JSON under the same preferences file and key that
                    // loadAboutUs reads, so a later visit can skip the view model. apply() saves
                    // asynchronously.
                    ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                        .edit().putString("ABOUT_US_KEY", Gson().toJson(data)).apply()
                    bindViews()
                }

            }
            Status.LOADING -> showLoading(true)
            Status.ERROR -> run {
                // An error shows the message as a toast and reveals the content area, which may
                // still be empty.
                Toast.makeText(requireContext(), resource.message!!, Toast.LENGTH_LONG).show()
                showLoading(false)
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit, so this must run before onViewCreated, loadAboutUs or showLoading
        // touch it.
        binding = AboutUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data load starts before the click listeners are attached.
        loadAboutUs()
        binding.url.setOnClickListener { view1: View -> copyWebsite(view1) }
        binding.urlText.setOnClickListener { view1: View -> copyWebsiteText(view1) }
        binding.mail.setOnClickListener { view1: View -> composeMail(view1) }
        binding.mailFab.setOnClickListener { view1: View -> composeEmail(view1) }
        binding.mobile.setOnClickListener { view1: View -> callMobile(view1) }
        binding.mobileFab.setOnClickListener { view1: View -> dialMobile(view1) }
        binding.phone.setOnClickListener { view1: View -> callPhone(view1) }
        binding.phoneFab.setOnClickListener { view1: View -> dialPhone(view1) }
    }

    private fun copyWebsite(view: View) {
        // The handler passes the currently displayed text, so it acts on whatever bindViews last
        // set.
        ExternalIntents.openWebsite(requireActivity(), binding.url.text.toString())
    }

    private fun copyWebsiteText(view: View) {
        ExternalIntents.openWebsite(requireActivity(), binding.url.text.toString())
    }

    private fun composeMail(view: View) {
        ExternalIntents.sendEmail(requireActivity(), binding.mail.text.toString())
    }

    private fun composeEmail(view: View) {
        ExternalIntents.sendEmail(requireActivity(), binding.mail.text.toString())
    }

    private fun callMobile(view: View) {
        ExternalIntents.dial(requireActivity(), binding.mobile.text.toString())
    }

    private fun dialMobile(view: View) {
        ExternalIntents.dial(requireActivity(), binding.mobile.text.toString())
    }

    private fun callPhone(view: View) {
        ExternalIntents.dial(requireActivity(), binding.phone.text.toString())
    }

    private fun dialPhone(view: View) {
        ExternalIntents.dial(requireActivity(), binding.phone.text.toString())
    }

    override fun onClick(view: View) {
        when (view.id) {
        }
    }

    fun loadAboutUs() {
        val hiddenLogoDomain = arrayOf("northwind", "fabrikam", "contoso", "tailspin")
        // The lowercased literal is "tailspin", which is in the array, so this branch always runs
        // and clears the logo.
        if (hiddenLogoDomain.contains("Tailspin".lowercase())){
            binding.logo.setImageDrawable(null)
        }
        // Looping is enabled up front so the animation repeats whenever showLoading(true) plays
        // it.
        binding.loadingAnimation.loop(true)
        var isDataLoaded = false
        // The key check goes through the preferences gateway, but the value is read directly from
        // the file named "PREFERENCES_NAME".
        if (getPreferencesGateway().hasKey("ABOUT_US_KEY")) {
            val preferences = ApplicationHolder.application
                .getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
            // An empty or unparsable stored string depends on fromJson's behaviour, and its result
            // is cast straight to AboutUs.
            aboutUs = (preferences.getString("ABOUT_US_KEY", "") as String).fromJson(
                AboutUs::class.java
            ) as AboutUs
            // The cached data is only used when it was stored for the current language
            isDataLoaded = (aboutUs?.lang!=null && aboutUs?.lang == preferences.getString("LANGUAGE_KEY","english") as String)
        }
        // A cache entry for the current language skips observing the view model, so that content
        // is not refreshed on this path; the saved copy is shown in place of the loader.
        if (isDataLoaded) {
            // For example, a cached lang of "english" with no LANGUAGE_KEY stored matches the
            // default "english", so the cached copy is shown.
            showLoading(false)
            if (aboutUs!=null) bindViews()
        } else {
            observeData()
        }
    }

    /**
     * The loader and the content area are always shown in opposite states.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingAnimation.playAnimation()
            binding.loadingAnimation.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
        } else {
            binding.loadingAnimation.cancelAnimation()
            binding.loadingAnimation.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }
    }
}
