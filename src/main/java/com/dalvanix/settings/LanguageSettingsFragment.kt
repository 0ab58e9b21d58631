/*
 * Lets the user pick English or Arabic with two tinted radio buttons and reports the choice as
 * index 0 or 1 through LanguageListener. When the view is ready it tints both radios and checks
 * the one matching the current language, and only then wires the two card views whose clicks call
 * selectLanguage. selectLanguage is the single path for both the initial load and clicks, so the
 * listener hears the initial selection too and must be assigned beforehand.
 */
package com.dalvanix.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.ui.base.BaseFragment
import app.ui.binding.LanguagesBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.model.Language
import com.dalvanix.core.utils.AppUtils

class LanguageSettingsFragment : BaseFragment<LanguagesBinding>() {
    lateinit var listener: LanguageListener

    companion object {
        fun newInstance(): LanguageSettingsFragment {
            val fragment = LanguageSettingsFragment()
            val args = Bundle().apply {
                putInt("layout", R.layout.fragment_settings_languages)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun initRadioClickListeners() {
        bindClick(binding.cvEnglish.id)
        bindClick(binding.cvArabic.id)
    }
    private fun initLanguageSelection() {
        // The unchecked state maps to gray and the checked state to main_dashboard, so the radio
        // tint follows isChecked.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                Color.GRAY,
                ContextCompat.getColor(requireActivity(), R.color.main_dashboard)
            )
        )

        CompoundButtonCompat.setButtonTintList(binding.radioEnglish, colorStateList)
        CompoundButtonCompat.setButtonTintList(binding.radioArabic, colorStateList)

        val currentLanguage = Language.getLanguage()
        val languageValues = resources.getStringArray(R.array.settings_languages_values)
        // Only index 0 selects English; any other result selects Arabic.
        val selectedIndex = AppUtils.indexOfValue(languageValues, currentLanguage)

        selectLanguage(selectedIndex == 0)
    }
    private fun selectLanguage(isEnglish: Boolean) {
        val selectedRadio: AppCompatRadioButton
        val unselectedRadio: AppCompatRadioButton

        // Both radios are set explicitly below, so exactly one is checked and coloured
        // main_dashboard while the other is unchecked and gray, even when the same option is
        // chosen again.
        if (isEnglish) {
            selectedRadio = binding.radioEnglish
            unselectedRadio = binding.radioArabic

            // Index 0 means English and 1 means Arabic, matching the comparison of selectedIndex
            // with 0 during initial selection.
            listener.onLanguageOptionChanged(0)
        } else {
            selectedRadio = binding.radioArabic
            unselectedRadio = binding.radioEnglish

            listener.onLanguageOptionChanged(1)
        }

        selectedRadio.isChecked = true
        selectedRadio.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.main_dashboard
            )
        )

        unselectedRadio.isChecked = false
        unselectedRadio.setTextColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.gray
            )
        )
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        initLanguageSelection()
        initRadioClickListeners()
    }

    override fun onClick(view: View?) {
        // Clicks arrive on the card views, not the radios; a null view or any other id is ignored.
        when (view?.id) {
            R.id.cvEnglish -> selectLanguage(true)
            R.id.cvArabic -> selectLanguage(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LanguagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    interface LanguageListener {
        fun onLanguageOptionChanged(index: Int)
    }
}
