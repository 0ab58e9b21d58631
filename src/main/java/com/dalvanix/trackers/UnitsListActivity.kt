/*
 * Hosts a two-tab pager of units and favourite units under a toolbar whose title follows the
 * selected tab. onCreate only sets up the layout and the toolbar. Each onResume registers with
 * EventBus, rebuilds the tabs and starts observing all-unit socket messages, and onPause
 * unregisters. A sticky EventBus event delivers the tracker map, which is kept in trackerHashMap.
 */
package com.dalvanix.trackers

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.dalvanix.avl.wintrack.R
import com.dalvanix.main.SocketViewModel
import com.dalvanix.main.ToolbarUtils
import com.dalvanix.trackers.model.response.TrackerItem
import org.greenrobot.eventbus.ThreadMode
import app.sections.SectionPage
import app.sections.SectionPagerAdapter
import app.ui.binding.UnitsListBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UnitsListActivity : AppCompatActivity() {
    private var trackerHashMap: LinkedHashMap<String, TrackerItem>? = null
    private lateinit var binding: UnitsListBinding
    private val viewModel: SocketViewModel by viewModels()

    /**
     * Runs on every resume, so each resume creates new fragments and a new adapter for the pager.
     */
    private fun setupTabs() {
        val tabs = UnitsFragment.create() to TrackerListFragment.newInstance()

        // Insertion order keeps units at index 0 and favourites at index 1; the titles given here
        // are replaced by string resources once the tabs are linked.
        val adapterItems = linkedSetOf(
            SectionPage(tabs.first, "Units"),
            SectionPage(tabs.second, "Favourite Units")
        )

        checkTabCount(adapterItems)

        val adapter = SectionPagerAdapter(supportFragmentManager, adapterItems)

        binding.viewPager.setAdapter(adapter)
        binding.tabLayout.apply {
            setupWithViewPager(binding.viewPager)
            getTabAt(0)?.setText(R.string.units_title)
            getTabAt(1)?.setText(R.string.favourites_title)
        }
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                i: Int,
                v: Float,
                i2: Int
            ) {
            }

            // Only positions 0 and 1 change the title; any other position returns without touching
            // the action bar.
            override fun onPageSelected(position: Int) {
                val title: Int = when (position) {
                    0 -> R.string.units_title
                    1 -> R.string.favourites_title
                    else -> return
                }
                supportActionBar?.setTitle(title)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    // The pager is built for exactly two tabs.
    private fun checkTabCount(items: LinkedHashSet<SectionPage>) {
        if (items.size != 2) throw IllegalStateException()
    }

    /**
     * Because the event is sticky, a map posted before register still arrives, on the main thread,
     * as soon as this activity registers.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true
    )
    fun getTrackerHashMap(result: LinkedHashMap<String, TrackerItem>) {
        this.trackerHashMap = result
        // Clears every sticky event of every type, so later registrations do not receive this map
        // again.
        EventBus.getDefault().removeAllStickyEvents()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UnitsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        ToolbarUtils.setupToolbar(binding.toolbar)

        supportActionBar?.setTitle(R.string.units_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onPause() {
        // Paired with the register call in onResume, so the two calls run once per foreground
        // period.
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registration comes before the tabs and the socket observer start, so a pending sticky
        // map arrives first.
        EventBus.getDefault().register(this)
        setupTabs()
        viewModel.observeSocketMessageAllUnits()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after super has filled it, so a recreated activity gets no saved view
        // or fragment state back.
        outState.clear()
    }
}
