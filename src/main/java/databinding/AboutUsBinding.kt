/*
 * View binding for the about-us screen: its factory inflates fragment_about_us and looks up the
 * logo, loading animation, content block, texts and action buttons once, at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.dalvanix.avl.wintrack.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Views of fragment_about_us. */
class AboutUsBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each view is looked up once when the binding is made, so later reads cost no search.
     */
    val logo: ImageView = rootView.findViewById(R.id.logo)
    val loadingAnimation: LottieAnimationView = rootView.findViewById(R.id.loadingAnimation)
    val content: View = rootView.findViewById(R.id.content)
    val description: TextView = rootView.findViewById(R.id.description)
    val url: TextView = rootView.findViewById(R.id.url)
    val urlText: TextView = rootView.findViewById(R.id.urlText)
    val mail: TextView = rootView.findViewById(R.id.mail)
    val mailFab: FloatingActionButton = rootView.findViewById(R.id.mailFab)
    val mobile: TextView = rootView.findViewById(R.id.mobile)
    val mobileFab: FloatingActionButton = rootView.findViewById(R.id.mobileFab)
    val phone: TextView = rootView.findViewById(R.id.phone)
    val phoneFab: FloatingActionButton = rootView.findViewById(R.id.phoneFab)
    val fax: TextView = rootView.findViewById(R.id.fax)
    val faxFab: FloatingActionButton = rootView.findViewById(R.id.faxFab)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AboutUsBinding {
            val root = inflater.inflate(R.layout.fragment_about_us, parent, false)
            // With a null parent, a request to attach does nothing, and the view is still returned
            // unattached.
            if (attachToParent) parent?.addView(root)
            return AboutUsBinding(root)
        }
    }
}
