/*
 * Shows the dashboard request timer in minutes and lets plus and minus buttons change it by one.
 * The starting value is read from Settings when the view is ready, and each step is passed to the
 * listener and written to the label. The fragment itself never writes the value back to Settings.
 * Both button ids are handed to bindClick, and onClick tells them apart by view id.
 */
package com.dalvanix.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.utils.Settings
import app.ui.binding.DashboardWidgetBinding
import app.ui.base.BaseFragment

class DashboardWidgetTimerFragment : BaseFragment<DashboardWidgetBinding>() {

    /**
     * Local copy of the timer that the buttons change; the label and the listener always receive
     * this copy.
     */
    private var timerValue: Int = 0
    private lateinit var settings: Settings
    /**
     * The host must assign this before any button is clicked, because reading an unset lateinit
     * property throws.
     */
    lateinit var listener: DashboardWidgetTimerListener

    override fun onViewReady(savedInstanceState: Bundle?) {
        settings = Settings.loadSettings(requireActivity())
        timerValue = settings.dashboardRequestTimer
        binding.tvDashboardWidgetTimer.text = "${settings.dashboardRequestTimer} min"
        registerClickListeners()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btPlusDashboardWidgetTimer -> {
                // The increment happens first, so the listener and the label both get the new
                // value; for example, 5 becomes 6 for both.
                listener.onTimerChanged(++timerValue)
                binding.tvDashboardWidgetTimer.text = "$timerValue min"
            }
            R.id.btMinusDashboardWidgetTimer -> {
                // At 1 or below, a minus press returns before notifying anyone, so this button
                // never takes the value under 1 minute.
                if (timerValue <= 1) return
                listener.onTimerChanged(--timerValue)
                binding.tvDashboardWidgetTimer.text = "$timerValue min"
            }
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DashboardWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun registerClickListeners() {
        bindClick(binding.btPlusDashboardWidgetTimer.id)
        bindClick(binding.btMinusDashboardWidgetTimer.id)
    }

    interface DashboardWidgetTimerListener {
        fun onTimerChanged(value: Int)
    }

    companion object {
        fun newInstance(): DashboardWidgetTimerFragment {
            val fragment = DashboardWidgetTimerFragment()
            val args = Bundle()
            args.putInt("layout", R.layout.fragment_dashboard_widget)
            fragment.arguments = args
            return fragment
        }
    }
}
