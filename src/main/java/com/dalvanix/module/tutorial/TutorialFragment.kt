package com.dalvanix.module.tutorial

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.prefs.TutorialPrefs
import com.dalvanix.avl.wintrack.R

/**
 * Help screen, opened from the side menu and once after the first sign-in screen. Showing it
 * records that the tutorial was seen; OK goes back.
 */
class TutorialFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.help_title) })
            addView(Button(context).apply {
                setText(R.string.general_ok)
                setOnClickListener { findNavController().navigateUp() }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TutorialPrefs.saveShowTutorial(false)
    }
}
