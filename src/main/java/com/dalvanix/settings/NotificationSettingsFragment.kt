/*
 * Shows and edits notification preferences: on view setup it reads a Settings object, copies its
 * four notification flags onto switches and its screen location onto a pair of radio buttons, then
 * forwards each user change to the host through SettingsListener. Switch changes arrive in
 * onCheckedChanged and card taps in onClick; both recolor the related label and call the matching
 * listener method, and the fragment does not write Settings itself. The listener must be assigned
 * before the view is ready, because binding the saved screen location already calls
 * setScreenLocation.
 */
package com.dalvanix.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.ui.base.BaseFragment
import app.ui.binding.NotificationSettingsBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.Settings

class NotificationSettingsFragment :
    BaseFragment<NotificationSettingsBinding>(),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Current screen location choice: 0 for the on-screen card, 1 for the other; kept in step with
     * the radios by showScreenLocation.
     */
    private var screenLocation: Int = 0
    /**
     * Receives every change; must be set by the host before onViewReady, or the first
     * showScreenLocation call throws UninitializedPropertyAccessException.
     */
    lateinit var listener: SettingsListener

    companion object {

        /**
         * Builds the fragment with its layout resource id stored under the "layout" argument key;
         * no saved values are passed in.
         */
        fun create(): NotificationSettingsFragment {
            return NotificationSettingsFragment().also { fragment ->
                Bundle().apply {
                    putInt("layout", R.layout.fragment_setttings_notifications)
                }.also {
                    fragment.arguments = it
                }
            }
        }
    }

    /**
     * Order matters: saved values are pushed onto the switches before setCheckedListeners runs, so
     * loading them does not echo back through onCheckedChanged as if the user had changed them.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        bindSettings(Settings.loadSettings(requireActivity()))
        registerClickTargets()
        setCheckedListeners()
    }

    // Clicks on the screen location cards are delivered to onClick
    private fun registerClickTargets() {
        bindClick(binding.cvNotificationOnScreen.id)
        bindClick(binding.cvNotificationOffScreen.id)
    }

    /**
     * All four switches share this fragment as listener; onCheckedChanged tells them apart by view
     * id.
     */
    private fun setCheckedListeners() {
        binding.switchNotificationEnable.setOnCheckedChangeListener(this)
        binding.switchZoneIn.setOnCheckedChangeListener(this)
        binding.switchZoneOut.setOnCheckedChangeListener(this)
        binding.switchOverSpeed.setOnCheckedChangeListener(this)
    }

    private fun bindSettings(
        settings: Settings
    ) {
        // Selectors are matched in order: a radio without state_checked gets the first color
        // (gray), a checked one the second (main_dashboard).
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(
            Color.GRAY,
            ContextCompat.getColor(requireActivity(), R.color.main_dashboard)
        )
        val buttonTint = ColorStateList(states, colors)

        binding.switchNotificationEnable.isChecked = settings.isShowNotifications
        binding.switchZoneIn.isChecked = settings.isShowZoneInNotifications
        binding.switchZoneOut.isChecked = settings.isShowZoneOutNotifications
        binding.switchOverSpeed.isChecked = settings.isShowOverSpeedNotifications

        // The stored value is copied as is here, then normalised to 0 or 1 by showScreenLocation
        // below.
        screenLocation = settings.notificationScreenLocation
        CompoundButtonCompat.setButtonTintList(binding.radioNotificationOnScreen, buttonTint)
        CompoundButtonCompat.setButtonTintList(binding.radioNotificationOffScreen, buttonTint)

        // Only 0 selects the on-screen card; any other stored value, say 2, selects off-screen and
        // reports 1 to the listener, so screenLocation ends up as 1.
        if (settings.notificationScreenLocation == 0) {
            showScreenLocation(true)
        } else {
            showScreenLocation(false)
        }

        (if (settings.isShowNotifications) ContextCompat.getColor(
            context!!,
            R.color.main_dashboard
        ) else ContextCompat.getColor(context!!, R.color.hint_disabele_color)).also {
            // An enabled flag colors its label main_dashboard and a disabled one
            // hint_disabele_color; the same rule is repeated for each switch here and in
            // onCheckedChanged.
            binding.tvNotificationEnable.setTextColor(it)
        }
        (if (settings.isShowZoneInNotifications) ContextCompat.getColor(
            context!!,
            R.color.main_dashboard
        ) else ContextCompat.getColor(
            context!!,
            R.color.hint_disabele_color
        )).also {
            binding.tvZoneIn.setTextColor(it)
        }
        (if (settings.isShowZoneOutNotifications) ContextCompat.getColor(
            context!!,
            R.color.main_dashboard
        ) else ContextCompat.getColor(
            context!!,
            R.color.hint_disabele_color
        )).also {
            binding.tvZoneOut.setTextColor(it)
        }
        (if (settings.isShowOverSpeedNotifications) ContextCompat.getColor(
            context!!,
            R.color.main_dashboard
        ) else ContextCompat.getColor(
            context!!,
            R.color.hint_disabele_color
        )).also {
            binding.tvOverSpeed.setTextColor(it)
        }
    }


    /**
     * Makes the two radios act as one exclusive pair: checks and highlights the chosen one,
     * unchecks and grays the other, and reports 0 (on screen) or 1 (off screen) to the listener.
     * It runs from bindSettings as well as from taps, so the listener hears the saved value once
     * at startup.
     */
    private fun showScreenLocation(onTheScreen: Boolean) {
        if (onTheScreen) {
            binding.radioNotificationOnScreen.isChecked = true
            binding.radioNotificationOnScreen.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.main_dashboard
                )
            )
            listener.setScreenLocation(0)
            binding.radioNotificationOffScreen.isChecked = false
            binding.radioNotificationOffScreen.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray))
            screenLocation = 0
        } else {
            binding.radioNotificationOffScreen.isChecked = true
            binding.radioNotificationOffScreen.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.main_dashboard
                )
            )
            listener.setScreenLocation(1)
            binding.radioNotificationOnScreen.isChecked = false
            binding.radioNotificationOnScreen.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray))
            screenLocation = 1
        }
    }

    /**
     * A null button or an unknown view id matches no branch and nothing happens; each branch first
     * reports the new state, then recolors its label.
     */
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        when (button?.id) {
            R.id.switchNotificationEnable -> {
                listener.setShowNotifications(checked)
                (if (!checked) ContextCompat.getColor(
                    context!!,
                    R.color.hint_disabele_color
                ) else ContextCompat.getColor(
                    context!!,
                    R.color.main_dashboard
                )).also {
                    binding.tvNotificationEnable.setTextColor(it)
                }
            }
            R.id.switchZoneIn -> {
                listener.setShowZoneInNotifications(checked)
                (if (!checked) ContextCompat.getColor(
                    context!!,
                    R.color.hint_disabele_color
                ) else ContextCompat.getColor(
                    context!!,
                    R.color.main_dashboard
                )).also {
                    binding.tvZoneIn.setTextColor(it)
                }
            }
            R.id.switchZoneOut -> {
                listener.setShowZoneOutNotifications(checked)
                (if (!checked) ContextCompat.getColor(
                    context!!,
                    R.color.hint_disabele_color
                ) else ContextCompat.getColor(
                    context!!,
                    R.color.main_dashboard
                )).also {
                    binding.tvZoneOut.setTextColor(it)
                }
            }
            R.id.switchOverSpeed -> {
                listener.setShowOverSpeedNotifications(checked)
                (if (!checked) ContextCompat.getColor(
                    context!!,
                    R.color.hint_disabele_color
                ) else ContextCompat.getColor(
                    context!!,
                    R.color.main_dashboard
                )).also {
                    binding.tvOverSpeed.setTextColor(it)
                }
            }
        }
    }

    /**
     * A tap selects that location even when it is already selected, which repeats the listener
     * call with the same value.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cvNotificationOnScreen -> {
                showScreenLocation(true)
            }
            R.id.cvNotificationOffScreen -> {
                showScreenLocation(false)
            }
        }
    }


    /**
     * The binding is stored before its root is returned so later callbacks such as onViewReady can
     * reach the views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = NotificationSettingsBinding.inflate(inflater, container, false).also {
        binding = it
    }.root


    /**
     * Implemented by the host; gets each change the moment it is made, with the screen location
     * given as 0 or 1.
     */
    interface SettingsListener {

        fun setShowNotifications(boolean: Boolean)

        fun setScreenLocation(state: Int)

        fun setShowZoneOutNotifications(show: Boolean)

        fun setShowZoneInNotifications(show: Boolean)

        fun setShowOverSpeedNotifications(boolean: Boolean)
    }
}
