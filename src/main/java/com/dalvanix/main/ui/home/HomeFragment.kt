/*
 * Hosts a three-page tabbed pager (dashboard, map, reports) that appears only after the unit list
 * has loaded through the socket view model. The units LiveData drives a loading, content or error
 * state through onResourceChanged and updateViews. On success the units are stored by unitId, the
 * reports page is built with that map, and the tabs are set up. Tab choice is kept in step with
 * the activity-scoped MainViewModel: selectedTab moves the pager, and a page change calls
 * selectTab and sets the action bar title.
 */
package com.dalvanix.main.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.sections.SectionPage
import app.sections.SectionPagerAdapter
import app.ui.binding.HomeBinding
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Resource
import com.dalvanix.core.Status
import com.dalvanix.main.MainActivity
import com.dalvanix.main.MainViewModel
import com.dalvanix.main.SocketViewModel
import com.dalvanix.main.ui.dashboard.DashboardFragment
import com.dalvanix.map.MapFragment
import com.dalvanix.report.ReportsFragment
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.trackers.model.response.UnitsResponse

class HomeFragment : Fragment() {

  // Region Variables
  // Binding
  private var binding: HomeBinding? = null
  /**
   * Throws if called before onCreateView or after onDestroyView, so only callbacks within the
   * view's lifetime may use it.
   */
  private fun getBinding(): HomeBinding {
    return binding!!
  }

  // ViewModels
  private val socketViewModel: SocketViewModel by activityViewModels()
  private val mainViewModel: MainViewModel by activityViewModels()

  // map of the trackers
  private val trackerHashMap = linkedMapOf<String, TrackerItem>()

  // endRegion

  // Region Lifecycle Callbacks

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = HomeBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, any getBinding call throws until the next onCreateView.
    binding = null
    socketViewModel.unitsResourceLiveData.removeObservers(requireActivity())

    // clear trackers list
    trackerHashMap.clear()

  }

  override fun onPause() {
    super.onPause()

  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, and again on each SUCCESS in onResourceChanged.
    socketViewModel.observeSocketMessageAllUnits()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeData()
    getBinding().networkState.retryBtn.setOnClickListener { onRefreshClick(it) }
  }

  // endRegion

  // Region Methods
  private fun observeData() {
    socketViewModel.unitsResourceLiveData.observe(viewLifecycleOwner) { onResourceChanged(it) }

    socketViewModel.progressLiveData.observe(viewLifecycleOwner) { progressValue ->
      getBinding().networkState.unitsProgress.progress = (progressValue * 100).toInt()
      getBinding().networkState.loadingTv.text = getString(R.string.loading_perc, (progressValue * 100).toInt().toString())
    }
  }

  private fun onResourceChanged(resource: Resource<*>) {
    when (resource.status) {
      Status.LOADING -> updateViews(loading = true)
      Status.SUCCESS -> {
        // after loading the init data start observing socket messages for all units
        socketViewModel.observeSocketMessageAllUnits()
        // Init Units in trackers HashMap
        (resource.data as UnitsResponse?)?.data?.forEach { trackerHashMap[it.unitId] = it }

        // Showing content calls setupTabs, so each SUCCESS builds a new adapter and adds another
        // page-change listener.
        updateViews(showContent = true)

      // Observed only once the tabs exist, so onNavigationChanged always has a populated pager to
      // move.
      mainViewModel.selectedTab.observe(viewLifecycleOwner) { integer -> onNavigationChanged(integer) }

      }

      // An error without a message leaves the views as they were.
      Status.ERROR         -> resource.message?.let {
        updateViews(showError = true, errorMessage = it)
      }
    }
  }

  private fun onNavigationChanged(integer: Int?) {
    // Maps the 1-based section values to 0-based pager indexes, e.g. REPORTS (3) becomes 2; null
    // or unknown values return without moving the pager.
    val index = when (integer) {
      HomeNavigation.DASHBOARD.section -> 0
      HomeNavigation.MAP.section       -> 1
      HomeNavigation.REPORTS.section   -> 2
      else                             -> return
    }

    getBinding().viewPager.currentItem = index
  }

  /**
   * Retry only asks for a reload; the new status arrives through the units observer.
   */
  private fun onRefreshClick(view: View) = socketViewModel.getData()

  private fun setupTabs() {
    // first make sure tabs count is adjusted programmatically
    val pages = linkedSetOf(
      SectionPage(DashboardFragment(), "DashBoard"),
      SectionPage(MapFragment(), "Map"),
      SectionPage(ReportsFragment.newInstance(trackerHashMap), "Reports")
    )  // pass the trackers list to reports fragment
    // The LinkedHashSet keeps insertion order, so pages sit at positions 0 to 2, which the icon
    // calls and index mappings rely on.
    checkTabCount(pages)
    val adapter = SectionPagerAdapter(childFragmentManager, pages)

    // setup pager adapter
    getBinding().viewPager.adapter = adapter
    // setup Tab layout
    val tabLayout = getBinding().tabLayout
    tabLayout.setupWithViewPager(getBinding().viewPager)
    // add icons
    tabLayout.getTabAt(0)?.setIcon(R.drawable.dashboard_selector)
    tabLayout.getTabAt(1)?.setIcon(R.drawable.map_selector)
    tabLayout.getTabAt(2)?.setIcon(R.drawable.reports_selector)

    // update selected tab and title on page selected
    binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

      override fun onPageSelected(position: Int) {
        // Position 0 and any unexpected position fall back to the dashboard.
        val (navigation, titleRes) = when (position) {
          1    -> HomeNavigation.MAP to R.string.map_title
          2    -> HomeNavigation.REPORTS to R.string.reports_title
          else -> HomeNavigation.DASHBOARD to R.string.dashboard_title
        }

        // Passes the 1-based section value, not the page position.
        mainViewModel.selectTab(navigation.section)
        // Without an action bar the title is left as it is; the cast requires the host activity to
        // be MainActivity.
        val bar = (activity as MainActivity).supportActionBar ?: return
        bar.title = getString(titleRes)
      }

      override fun onPageScrollStateChanged(state: Int) {}
    })
  }

  private fun checkTabCount(pages: LinkedHashSet<SectionPage>) {
    // Throws unless there are exactly three pages, matching the three icon slots and index
    // mappings.
    if (pages.size != 3) throw IllegalStateException()
  }

  /**
   * Flags are independent and default to false; updateViews(loading = true) shows only the
   * progress views and hides the tabs, pager and error views.
   */
  private fun updateViews(loading: Boolean = false, showContent: Boolean = false, showError: Boolean = false, errorMessage: String? = null) {
    getBinding().tabLayout.visibility = if (showContent) View.VISIBLE else View.GONE
    getBinding().viewPager.visibility = if (showContent) View.VISIBLE else View.GONE

    getBinding().networkState.unitProgressTv.visibility = if (loading) View.VISIBLE else View.GONE
    getBinding().networkState.unitsProgress.visibility = if (loading) View.VISIBLE else View.GONE
    getBinding().networkState.loadingTv.visibility = if (loading) View.VISIBLE else View.GONE
    getBinding().networkState.animationView.visibility = if (loading) View.VISIBLE else View.GONE

    getBinding().networkState.errMsg.visibility = if (showError) View.VISIBLE else View.GONE
    getBinding().networkState.retryBtn.visibility = if (showError) View.VISIBLE else View.GONE
    // A null message keeps the previous error text.
    errorMessage?.also { getBinding().networkState.errMsg.text = it }

    if (showContent) setupTabs()
  }

  // endRegion

  companion object {
    enum class HomeNavigation(val section: Int) {
      /**
       * Section values start at 1; onNavigationChanged and onPageSelected convert between them and
       * pager positions.
       */
      DASHBOARD(1), MAP(2), REPORTS(3)
    }
  }
}
