package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment whose subclass inflates its binding in onCreateView; once the view exists,
 * initFragment sets up the base, then onViewReady fills the screen.
 */
open class DataBindingFragment<T : ViewBinding> : Fragment(), View.OnClickListener {
    lateinit var binding: T

    /** A subclass that inflates no binding gets the layout its "layout" argument names. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = arguments?.getInt("layout") ?: 0
        return if (layout != 0) inflater.inflate(layout, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    /** Clicks on the view with this id go to onClick. */
    fun bindClick(id: Int) {
        requireView().findViewById<View>(id).setOnClickListener(this)
    }

    override fun onClick(v: View?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment(savedInstanceState)
        onViewReady(savedInstanceState)
    }

    protected open fun initFragment(bundle: Bundle?) {}

    protected open fun onViewReady(savedInstanceState: Bundle?) {}
}
