/*
 * Lets the user turn a touch-ID lock on or off and pick one of four timeout choices, shown as
 * cards with radio buttons. onViewReady loads a TouchId, collects the radios and cards into
 * parallel arrays indexed 0 to 3, attaches the switch listener, binds the saved values and
 * registers the cards for clicks. The switch and the card taps each report to TouchIdListener,
 * whose setTouchIdTimeout receives the array index rather than a duration.
 */
package com.dalvanix.settings

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import app.ui.base.BaseFragment
import app.ui.binding.TouchIdSettingsBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.model.TouchId

class TouchIdSettingsFragment : BaseFragment<TouchIdSettingsBinding>() {
    /**
     * Both arrays use the same order (immediately, one, five, ten minutes), so one index picks the
     * matching radio and card.
     */
    private lateinit var arrayOfRadios: Array<RadioButton>
    private lateinit var arrayOfCards: Array<CardView>
    /**
     * Index of the highlighted radio; it can hold a stored value outside 0..3, in which case no
     * radio is selected.
     */
    private var selectedIndex: Int = 0

    companion object {

        fun create(): TouchIdSettingsFragment {
            return TouchIdSettingsFragment().also { fragment ->
                Bundle().apply {
                    putInt("layout", R.layout.fragment_settings_touch_id)
                }.also {
                    fragment.arguments = it
                }
            }
        }
    }

    /**
     * Must be assigned by the host before the switch changes or a card is tapped, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: TouchIdListener

    override fun onViewReady(savedInstanceState: Bundle?) {
        val touchId = TouchId.loadTouchId(activity)
        arrayOfRadios = arrayOf(
                binding.radioTouchIdImmediately,
                binding.radioTouchIdOneMin,
                binding.radioTouchIdFiveMin,
                binding.radioTouchIdTenMin
        )
        arrayOfCards = arrayOf(
                binding.cvTouchIdImmediately,
                binding.cvTouchIdOneMin,
                binding.cvTouchIdFiveMin,
                binding.cvTouchIdTenMin
        )
        // The switch listener is attached before bindTouchId sets isChecked, so if the stored flag
        // differs from the switch's current state the lambda runs during binding, reporting to the
        // listener and setting the cards' enabled state.
        setupCardListeners()
        bindTouchId(touchId)
        registerClickTargets()
    }

    // Clicks on the timeout cards are delivered to onClick
    private fun registerClickTargets() {
        bindClick(binding.cvTouchIdImmediately.id)
        bindClick(binding.cvTouchIdOneMin.id)
        bindClick(binding.cvTouchIdFiveMin.id)
        bindClick(binding.cvTouchIdTenMin.id)
    }


    private fun setupCardListeners() {
        // Unchecking the switch disables all four cards and grays the label; checking it
        // re-enables the cards and colors the label main_dashboard.
        binding.switchTouchIdEnable.setOnCheckedChangeListener { _, isChecked ->
            arrayOfCards.indices.forEach {
                arrayOfCards[it].isEnabled = isChecked
                listener.setTouchIdEnabled(isChecked)
                binding.tvTouchIdEnable.setTextColor(
                        ContextCompat.getColor(
                                context!!,
                                if (isChecked) R.color.main_dashboard else R.color.hint_disabele_color
                        )
                )
            }

        }
    }

    private fun bindTouchId(touchId: TouchId) {

        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val colors = intArrayOf(
            Color.GRAY,
            ContextCompat.getColor(requireActivity(), R.color.main_dashboard)
        )
        val buttonTint = ColorStateList(states, colors)

        binding.switchTouchIdEnable.isChecked = touchId.isEnable
        if (binding.switchTouchIdEnable.isChecked) {
            binding.tvTouchIdEnable.setTextColor(ContextCompat.getColor(context!!, R.color.main_dashboard))
        } else {
            binding.tvTouchIdEnable.setTextColor(ContextCompat.getColor(context!!, R.color.hint_disabele_color))
        }
        selectedIndex = touchId.touchIdValue
        arrayOfRadios.forEach {
            CompoundButtonCompat.setButtonTintList(it, buttonTint)
        }

        // Clearing first means a stored value outside 0..3, say 7, leaves every radio unchecked
        // and gray, while selectedIndex keeps 7.
        clearRadioSelection()
        when (selectedIndex) {
            0 -> selectRadio(0)
            1 -> selectRadio(1)
            2 -> selectRadio(2)
            3 -> selectRadio(3)
        }
    }

    /**
     * Only checks and highlights one radio, so callers clear the others first; without that a
     * second radio could stay checked.
     */
    private fun selectRadio(index: Int) {
        arrayOfRadios[index].apply {
            isChecked = true
            setTextColor(ContextCompat.getColor(requireActivity(), R.color.main_dashboard))
        }
        selectedIndex = index
    }

    private fun clearRadioSelection() {
        arrayOfRadios.forEach {
            it.isChecked = false
            it.setTextColor(ContextCompat.getColor(requireActivity(), R.color.gray))
        }
    }

    /**
     * Each card clears the four radios, selects its own, and sends its index (0 to 3) to the
     * listener as the timeout.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cvTouchIdImmediately -> {
                clearRadioSelection()
                selectRadio(0)
                listener.setTouchIdTimeout(0)
            }
            R.id.cvTouchIdOneMin -> {
                clearRadioSelection()
                selectRadio(1)
                listener.setTouchIdTimeout(1)
            }
            R.id.cvTouchIdFiveMin -> {
                clearRadioSelection()
                selectRadio(2)
                listener.setTouchIdTimeout(2)
            }
            R.id.cvTouchIdTenMin -> {
                clearRadioSelection()
                selectRadio(3)
                listener.setTouchIdTimeout(3)
            }
        }
    }


    interface TouchIdListener {
        fun setTouchIdEnabled(boolean: Boolean)
        fun setTouchIdTimeout(int: Int)
    }


    /**
     * The binding is stored before its root is returned so onViewReady can reach the views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TouchIdSettingsBinding.inflate(inflater, container, false).also {
        binding = it
    }.root



}
