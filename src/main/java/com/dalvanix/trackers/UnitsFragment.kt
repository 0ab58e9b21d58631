/*
 * Shows the tracked units either as one flat list or as named groups, and keeps them current from
 * an activity-scoped SocketViewModel. onViewCreated requests units and observes two LiveData
 * streams: a unit result replaces `trackers` in place, rebuilds `trackersMap`, and reruns
 * setupViews, while socket messages patch matching trackers. setupViews builds the
 * TrackerListPresenter, and the presenter reports back through the TrackerListView callbacks to
 * redraw, sort or group. Favourites are stored per username through FavoriteUser, and hidden flags
 * are saved through TrackerItem.Utils. The presenter must exist before the search, focus and
 * sort-menu handlers run, and `menuItem` must exist before the visibility icon is updated.
 */
package com.dalvanix.trackers

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.Status
import com.dalvanix.core.model.BaseUnit
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.core.utils.LoadingDialog
import com.dalvanix.core.utils.Settings
import com.dalvanix.favourite.model.FavoriteUser
import com.dalvanix.favourite.widget.FavoriteWidgetProvider
import com.dalvanix.main.SocketViewModel
import com.dalvanix.main.ui.dashboard.SortENUM
import com.dalvanix.settings.SettingsFragment
import com.dalvanix.trackers.expandable.Group
import com.dalvanix.trackers.model.response.TrackerItem
import com.dalvanix.unitDetails.UnitDetailsActivity

import adapters.UnitsGroupAdapter
import app.export.ImageExportConfig
import app.ui.binding.UnitsBinding
import listeners.ItemClickListener
import listeners.VisibilityListener
import app.session.UserStorage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Serves as the presenter's view, receives favourite clicks from the flat adapter, and receives
 * hide and show changes from both adapters.
 */
class UnitsFragment : Fragment(), TrackerListView, ItemClickListener, VisibilityListener {
    private lateinit var viewModel: SocketViewModel
    private lateinit var emptyLinearLayout: ConstraintLayout
    /**
     * Created by initPresenter or sortUnits. Handlers that use it before either has run throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var unitsPresenter: TrackerListPresenter
    /**
     * Keyed by unitId and rebuilt from `trackers` on each unit result, so it holds the same
     * objects as the list. A later duplicate unitId overwrites an earlier one.
     */
    internal lateinit var trackersMap: LinkedHashMap<String, TrackerItem>
    /**
     * Set in onPrepareOptionsMenu. updateVisibilityIcon needs it.
     */
    private lateinit var menuItem: MenuItem
    internal var units: List<BaseUnit>? = null
    /**
     * When true, the next text change skips the search and only resets the flag.
     */
    private var searchActive = false
    /**
     * The latest grouped-search subscription. It is also added to `disposables`, so the next
     * keystroke's clear() cancels it.
     */
    private lateinit var searchGroupDisposable: Disposable
    private lateinit var binding: UnitsBinding
    /**
     * The working list. It is always refilled with clear() and addAll(), so the instance passed to
     * the adapter and the presenter keeps the new contents.
     */
    internal val trackers: MutableList<TrackerItem> = ArrayList()

    /**
     * Replaced from Settings.isUnitGroups in onViewCreated.
     */
    private var groupMode: Boolean = true
    /**
     * Starts true. updateAllHidden only clears it, while onFilterChanged and the menu toggle set
     * it in full.
     */
    private var allHidden: Boolean = true

    /**
     * The last grouped sections, in the presenter's order. The search filters this map.
     */
    internal val groupsMap: MutableMap<String, ArrayList<TrackerItem>> = LinkedHashMap()
    /**
     * Replaced with a new empty list by each updateGroupsView and filled by prepareGroupUnits.
     */
    internal var groupSections: ArrayList<Group> = ArrayList()
    internal var groupKeys: Array<String> = arrayOf()

    /**
     * Holds the realName of the last chosen sort. With NONE, sortUnits matches no branch and
     * leaves the order unchanged.
     */
    private var sortKey: String = SortENUM.NONE.realName
    internal var searchResults: List<TrackerItem> = ArrayList()

    private val disposables = CompositeDisposable()
    /**
     * The watcher and the scroll listener are kept so that setupViews, which runs on every unit
     * result, can remove the old one before adding a new one.
     */
    private var searchWatcher: TextWatcher? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Lazy because requireContext() needs an attached fragment. Its first use is in onViewCreated.
     */
    internal val unitsAdapter: TrackerListAdapter by lazy {
        TrackerListAdapter(ImageExportConfig.allUnitsMode, requireContext(), trackers)
    }

    /**
     * Bound to the first groupSections list. applyGroupAdapter replaces it with an adapter over
     * the current list.
     */
    private var groupsAdapter: UnitsGroupAdapter = UnitsGroupAdapter(groupSections)

    /**
     * The favourites are read on a later main-thread pass. If the user name is set and any user
     * has favourites, that user's list goes to the presenter with the groups. An exception here,
     * such as no entry for the user name, ends in the empty error handler.
     */
    private fun addFavouriteGroup(group: Map<String, ArrayList<TrackerItem>>) {
        disposables.add(Observable.just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val userFavorites = FavoriteUser.loadFavoriteUsers(requireActivity()).userFavorites
                if (UserStorage.loadUser()!!.username.isNotEmpty() && userFavorites.isNotEmpty()) {
                    val favList = userFavorites[UserStorage.loadUser()!!.username]!!
                    unitsPresenter.addFavourites(favList, group)
                }
            }, {
            })
        )
    }

    /**
     * Adding is synchronous: trackers[pos] is appended, the user's entry is stored, and the whole
     * FavoriteUser is saved. Removing finds every entry whose component6 equals the tracker's
     * unitId, ignoring case, then removes it by index and saves. When nothing matches, nothing is
     * saved. Both paths redraw only row `pos`.
     */
    private fun addFavouriteTracker(pos: Int, favList: ArrayList<TrackerItem>?,
                                    userMapFav: HashMap<String, ArrayList<TrackerItem>>,
                                    favoriteUser: FavoriteUser, isNotFavorite: Boolean) {
        if (isNotFavorite) {
            favList!!.add(trackers[pos])
            userMapFav[UserStorage.loadUser()!!.username] = favList
            favoriteUser.userFavorites = userMapFav
            FavoriteUser.saveFavoriteUsers(activity, favoriteUser)
            unitsAdapter.notifyItemChanged(pos)
        } else {
            // Remove from favorites
            disposables.add(Observable.fromIterable(favList)
                .subscribeOn(Schedulers.io())
                .filter { it.component6().equals(trackers[pos].unitId, ignoreCase = true) } // Filter the specific tracker
                .map { favList!!.indexOf(it) } // Get the index of the filtered tracker
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ index ->
                    favList!!.removeAt(index)
                    userMapFav[UserStorage.loadUser()!!.username] = favList
                    favoriteUser.userFavorites = userMapFav
                    FavoriteUser.saveFavoriteUsers(activity, favoriteUser)
                    unitsAdapter.notifyItemChanged(pos)
                }, {
                })
            )
        }
    }

    /**
     * Reapplies the remembered sort to both the flat list and the groups, for example after new
     * data arrives.
     */
    private fun sortUnits() {
        // A presenter is built over the current trackers only if none exists yet, so the sort
        // uses this fragment's view and list.
        if (!::unitsPresenter.isInitialized) {
            unitsPresenter = TrackerListPresenter(this, trackers)
        }
        when (sortKey) {
            SortENUM.LAST_UPDATE.realName -> unitsPresenter.sortByServerDate(trackers, groupSections)
            SortENUM.HIGH_TO_LOW.realName -> unitsPresenter.sortBySpeedDescending(trackers, groupSections)
            SortENUM.LOW_TO_HIGH.realName -> unitsPresenter.sortBySpeed(trackers, groupSections)
            SortENUM.A_TO_Z.realName -> unitsPresenter.sortByName(trackers, groupSections)
            SortENUM.Z_TO_A.realName -> unitsPresenter.sortByNameDescending(trackers, groupSections)
        }
    }

    /**
     * Chooses between adding and removing by the tracker's current isFavorite flag. It then tells
     * the widget to refresh and flips the flag. A removal is only tried when some user has
     * favourites. `pos` must be a valid index into `trackers`.
     */
    private fun toggleFavourite(pos: Int) {
        val favoriteUser = FavoriteUser.loadFavoriteUsers(activity)
        // the other users' favourites are kept
        val userMapFav: HashMap<String, ArrayList<TrackerItem>> = HashMap(favoriteUser.userFavorites)
        val userFavorites = favoriteUser.userFavorites
        val user = UserStorage.loadUser()
        // Throws if there is no stored user or no favourites map.
        var favList = userFavorites!![user!!.username]

        // An empty list is swapped for a new one, so the list that gets saved is not the map's own
        // empty entry.
        if (favList == null || favList.isEmpty()) {
            favList = ArrayList()
        }

        if (!trackers[pos].isFavorite) {
            if (userFavorites.isEmpty() && userFavorites.containsKey(user.username)) {
                favList = userFavorites[user.username]
            }
            addFavouriteTracker(pos, favList, userMapFav, favoriteUser, true)
        } else {
            if (userFavorites.isNotEmpty()) {
                if (userFavorites.containsKey(user.username)) {
                    favList = userFavorites[user.username]
                }
                addFavouriteTracker(pos, favList, userMapFav, favoriteUser, false)
            }
        }

        // An explicit broadcast to FavoriteWidgetProvider, so the home-screen widget reloads the
        // favourites.
        activity?.sendBroadcast(
            Intent(FavoriteWidgetProvider.refreshAction).setClass(requireActivity(), FavoriteWidgetProvider::class.java)
        )

        // The flip comes after the add or remove branch was chosen, so the next click on the same
        // row takes the other branch.
        trackers[pos].isFavorite = !trackers[pos].isFavorite
    }

    /**
     * The whole item travels to the details screen as the "tracker" extra.
     */
    internal fun openUnitDetails(tracker: TrackerItem) {
        startActivity(
            Intent(activity, UnitDetailsActivity::class.java)
                .putExtra("tracker", tracker)
        )
    }

    /**
     * The inflated menu's choices are handled by onSortMenuItemSelected.
     */
    private fun onSortButtonClick(v: View) {
        val popupMenu = PopupMenu(requireContext(), v)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            onSortMenuItemSelected(menuItem)
        }

        val menuInflater = popupMenu.menuInflater
        menuInflater.inflate(R.menu.units_sorting_menu, popupMenu.menu)

        popupMenu.show()
    }

    /**
     * Gaining focus releases the presenter. Losing it asks for visibility to be refreshed over the
     * full `trackers` list, not over the search result.
     */
    private fun onSearchFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            unitsPresenter.release()
        } else {
            unitsPresenter.refreshVisibility(trackers)
        }
    }

    /**
     * `list` must not be null, because the `!!` runs after the adapter has taken it. An empty list
     * hides the RecyclerView and shows the empty layout.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun showUnits(list: List<TrackerItem>?) {
        unitsAdapter.setItems(list)
        unitsAdapter.notifyDataSetChanged()
        if (list!!.isNotEmpty()) {
            binding.unitsList.visibility = View.VISIBLE
            emptyLinearLayout.visibility = View.GONE
        } else {
            binding.unitsList.visibility = View.GONE
            emptyLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Only runs when there are trackers. The old presenter is released before it is replaced, and
     * with no trackers the existing presenter, if any, stays.
     */
    private fun initPresenter() {
        if (trackers.isNotEmpty()) {
            if (::unitsPresenter.isInitialized) {
                unitsPresenter.release()
            }
            unitsPresenter = TrackerListPresenter(this, trackers)
            unitsPresenter.setGroupMode(groupMode)
        }
    }

    private fun setupRefresh() {
        // Pull-to-refresh only asks for a reload. The result arrives through the
        // unitsResourceLiveData observer.
        binding.swipeRefresh.setOnRefreshListener { viewModel.getUnits() }
    }

    /**
     * The previous listener is removed first, so repeated setupViews calls never stack listeners.
     * The presenter is paused while the list drags or settles and resumes at SCROLL_STATE_IDLE.
     */
    private fun setupScrollListener() {
        scrollListener?.let { binding.unitsList.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    unitsPresenter.setPaused(true)
                } else {
                    unitsPresenter.setPaused(false)
                }
            }
        }
        scrollListener = listener
        binding.unitsList.addOnScrollListener(listener)
    }

    /**
     * Copies the sections in order and takes a snapshot of their keys. addFavouriteGroup only
     * schedules its work, so updateGroupsView starts with groupsMap as it stands.
     */
    private fun updateSections(sections: Map<String, ArrayList<TrackerItem>>) {
        groupsMap.clear()
        groupsMap.putAll(sections)
        groupKeys = groupsMap.keys.toTypedArray()
        addFavouriteGroup(groupsMap)
        updateGroupsView(groupsMap)
    }

    /**
     * Each tracker that is equal to an entry in the user's saved favourites is marked. Flags are
     * only set, never cleared, and the favourites are reloaded for each tracker. When all are
     * done, the list is shown and the remembered sort is reapplied. With no trackers, nothing
     * runs.
     */
    private fun loadFavouriteFlags() {
        if (trackers.isNotEmpty()) {
            Observable.fromIterable(trackers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tracker ->
                    val userFavorites = FavoriteUser.loadFavoriteUsers(activity).userFavorites
                    val favList = userFavorites[UserStorage.loadUser()!!.username]
                    if (!favList.isNullOrEmpty() && favList.contains(tracker)) {
                        // indexOf finds the first equal item, so among equal items only that one
                        // is marked.
                        trackers[trackers.indexOf(tracker)].isFavorite = true
                    }
                }, {
                }, {
                    showUnits(trackers)
                    sortUnits()
                })
                .let { disposables.add(it) }
        }
    }

    /**
     * Loads icons for the current trackers, then clears allHidden if any tracker is visible.
     */
    private fun loadUnitsIntoPresenter() {
        unitsPresenter.loadIcons(trackers)
        updateAllHidden()
    }

    /**
     * The empty state is set on the UI thread. The try catches requireActivity() failing when the
     * fragment is detached.
     */
    @SuppressLint("NewApi")
    private fun updateGroupsView(sections: Map<String, ArrayList<TrackerItem>>?) {
        try {
            requireActivity().runOnUiThread {
                updateEmptyState(sections, this)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val settings = Settings.loadSettings(requireContext())
        // A new list replaces the old one, so the current adapter keeps the previous sections
        // until applyGroupAdapter swaps it.
        groupSections = ArrayList()
        val fragment = this

        // With no subscribeOn, the callable runs at once on the calling thread. Only
        // applyGroupAdapter is posted to the main thread.
        Observable.fromCallable {
            prepareGroupUnits(sections, settings, fragment)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ applyGroupAdapter(fragment) }, {
            })
            .let { disposables.add(it) }
    }

    /**
     * Converts each section's items with TrackerToBaseUnit and adds one Group per section to
     * groupSections. A null `sections` throws at the `!!` and reaches the empty error handler in
     * updateGroupsView, so no adapter is set. The returned 1 only gives fromCallable a non-null
     * value.
     */
    private fun prepareGroupUnits(sections: Map<String, ArrayList<TrackerItem>>?,
                                  settings: Settings,
                                  fragment: UnitsFragment): Int {
        for ((key, items) in sections!!) {
            // Groups with more than 500 units always use the arrow icon
            val iconType = if (items.size <= 500 && settings.mapIcon != "arrow") "icon" else "arrow"

            // Built in place, in the map's order, so each group is added once and before the adapter is set.
            Observable.fromIterable(items)
                .map { item -> TrackerToBaseUnit(fragment, iconType)(item) }
                .toList()
                .subscribe({ units ->
                    fragment.groupSections.add(Group(key, ArrayList(units)))
                }, {
                })
                .let { fragment.disposables.add(it) }
        }
        return 1
    }

    /**
     * Builds a new grouped adapter over the filled sections and swaps it into the RecyclerView on
     * the UI thread. An icon click opens details for every tracker whose unitId matches.
     */
    private fun applyGroupAdapter(fragment: UnitsFragment) {
        fragment.groupsAdapter = UnitsGroupAdapter(fragment.groupSections)
        fragment.groupsAdapter.setOnIconClickListener { unitId, _ ->
            Observable.fromIterable(fragment.trackers)
                .filter { it.unitId == unitId }
                .subscribe { fragment.openUnitDetails(it) }
        }
        fragment.groupsAdapter.setTrackerListener(fragment)
        fragment.activity?.runOnUiThread {
            fragment.binding.unitsList.adapter = fragment.groupsAdapter
        }
    }

    /**
     * Only acts on API 24 and up, where stream() is available. Below that, the empty layout is
     * left as it is.
     */
    @SuppressLint("NewApi")
    private fun updateEmptyState(sections: Map<String, ArrayList<TrackerItem>>?, fragment: UnitsFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!sections.isNullOrEmpty()) {
                // For example, {"A": [], "B": [x, y]} sums to 2 and hides the empty layout. {"A":
                // []} sums to 0, and a null or empty map falls through, so both show it.
                val totalSize = sections.values.stream()
                    .mapToInt { group -> group.size }
                    .sum()

                if (totalSize > 0) {
                    fragment.emptyLinearLayout.visibility = View.GONE
                    return
                }
            }
            fragment.emptyLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Needs `menuItem`, so it is only valid after onPrepareOptionsMenu has run.
     */
    private fun updateVisibilityIcon() {
        val resId = if (allHidden) R.drawable.ic_invisible_all else R.drawable.ic_visible_all
        menuItem.setIcon(resId)
    }

    /**
     * Never sets the flag back to true. For example, starting from true, [hidden, visible] ends
     * false.
     */
    private fun updateAllHidden() {
        for (i in trackers.indices) {
            if (!trackers[i].isHidden) {
                allHidden = false
            }
        }
    }

    /**
     * Sorts only the flat list, because the groups are passed as null, and remembers the key so
     * that sortUnits reapplies the order after a reload. An unknown item returns true with nothing
     * changed.
     */
    private fun onSortMenuItemSelected(item: MenuItem): Boolean {
        unitsPresenter.release()
        when (item.itemId) {

            R.id.item_latest_update -> {
                unitsPresenter.sortByServerDate(trackers, null)
                sortKey = SortENUM.LAST_UPDATE.realName
            }

            R.id.item_name_a_to_z -> {
                unitsPresenter.sortByName(trackers, null)
                sortKey = SortENUM.A_TO_Z.realName
            }

            R.id.item_name_z_to_a -> {
                unitsPresenter.sortByNameDescending(trackers, null)
                sortKey = SortENUM.Z_TO_A.realName
            }

            R.id.item_speed_high_to_low -> {
                unitsPresenter.sortBySpeedDescending(trackers, null)
                sortKey = SortENUM.HIGH_TO_LOW.realName
            }

            R.id.item_speed_low_to_high -> {
                unitsPresenter.sortBySpeed(trackers, null)
                sortKey = SortENUM.LOW_TO_HIGH.realName
            }

            else -> return true
        }
        // Re-applying the text re-runs the current search on the sorted list
        binding.searchInput.setText(binding.searchInput.text)
        // setText moves the cursor to the start, so it is put back at the end.
        binding.searchInput.setSelection(binding.searchInput.text.length)
        return true
    }

    /**
     * Flat mode shows the list directly, while group mode asks the presenter to group it.
     * addressRequestType is set on the presenter class itself, so it is one value shared by every
     * presenter, and it is set before the address refresh is scheduled.
     */
    private fun applyUnitsData() {
        if (!groupMode) {
            showUnits(trackers)
        } else {
            unitsPresenter.groupTrackers(trackers)
        }

        TrackerListPresenter.addressRequestType = UnitDetailsActivity.AddressRequestType.UNIT_TIMER
        unitsPresenter.scheduleAddressRefresh(trackers, LanguageHelper.getSavedLanguage())
    }

    /**
     * Both the dialog and the swipe indicator follow the flag. Without a context, only the dialog
     * is skipped.
     */
    public override fun setLoading(refresh: Boolean) {
        if (refresh) {
            context?.let { LoadingDialog.show(it, null) }
            binding.swipeRefresh.isRefreshing = true
        } else {
            LoadingDialog.dismiss()
            binding.swipeRefresh.isRefreshing = false
        }
    }

    override fun onItemClick(position: Int) {
        // The position is in the adapter's list, which may be a search result.
        toggleFavourite(trackers.indexOf(unitsAdapter.getItem(position)))
    }

    /**
     * The id must be in trackersMap, or the `!!` throws. Because the map holds the same objects as
     * `trackers`, the saved visibility includes this change. allHidden ends true only if every
     * component17 is true, so one visible tracker out of three makes it false.
     */
    public override fun onFilterChanged(id: String, hidden: Boolean) {
        allHidden = true
        val tracker: TrackerItem? = trackersMap[id]
        tracker!!.isHidden = hidden

        for (value in trackersMap.values) {
            if (!value.component17()) {
                allHidden = false
            }
        }

        updateVisibilityIcon()
        TrackerItem.Utils.saveTrackersVisibility(requireContext(), trackers)
    }

    /**
     * Runs again for every unit result. The order matters: the presenter must exist before the
     * data, icon and listener steps use it.
     */
    fun setupViews() {
        initPresenter()
        setupRefresh()
        setupScrollListener()
        applyUnitsData()
        loadUnitsIntoPresenter()
        searchWatcher?.let { binding.searchInput.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (!searchActive) {
                    // Clearing `disposables` cancels every pending subscription, including the
                    // previous search, before a new search starts.
                    unitsPresenter.release()
                    disposables.clear()
                    // Trims characters up to the space character and lowercases with the default
                    // locale, so "  Van " becomes "van".
                    val query: String = s.toString().trim { it <= ' ' }.lowercase(Locale.getDefault())

                    // Flat search matches against each item's lowercased toString(). An empty
                    // query matches every item.
                    if (!groupMode) {
                        Observable.fromIterable(trackers)
                            .subscribeOn(Schedulers.io())
                            .filter {
                                it.toString().lowercase().contains(query)
                            }
                            .toList()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { results ->
                                    searchResults = results
                                    showUnits(results)
                                },
                                { }
                            )
                            .let { disposables.add(it) }
                        return
                    }
                    // An empty grouped query redraws from the full groupsMap.
                    if (query.isEmpty()) {
                        updateGroupsView(groupsMap)
                        return
                    }
                    // Keeps only the groups that have at least one match, in groupsMap order.
                    val groupsAfterSearch: MutableMap<String, ArrayList<TrackerItem>> = LinkedHashMap()
                    // The map is filled inside switchMap. The redraw happens in onComplete, after
                    // the single query has passed through.
                    searchGroupDisposable = Observable.just(query)
                        .debounce(300L, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .switchMap { text ->
                            for ((key, items) in groupsMap) {
                                val matches = items.filter { it.toString().lowercase().contains(text) }
                                if (matches.isNotEmpty()) {
                                    groupsAfterSearch[key] = ArrayList(matches)
                                }
                            }
                            Observable.just(groupsAfterSearch)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { },
                            { },
                            {
                                updateGroupsView(groupsAfterSearch)
                                unitsPresenter.refreshVisibility(trackers)
                            }
                        )
                    disposables.add(searchGroupDisposable)
                    return
                } else {
                    searchActive = false
                }
            }
        }
        searchWatcher = watcher
        binding.searchInput.addTextChangedListener(watcher)
        binding.sortButton.setOnClickListener { view: View ->
            onSortButtonClick(
                view
            )
        }
        binding.searchInput.setOnFocusChangeListener { _, hasFocus: Boolean ->
            onSearchFocusChanged(hasFocus)
        }
    }

    /**
     * Redraws whichever adapter the current mode uses. The socket observer calls this after each
     * message.
     */
    @SuppressLint("NotifyDataSetChanged")
    public override fun onTimerSkipped() {
        if (groupMode) {
            groupsAdapter.notifyDataSetChanged()
        } else {
            unitsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The grouped adapter is refreshed before visibility is recomputed over all trackers.
     */
    @SuppressLint("NotifyDataSetChanged")
    public override fun onSortFinished() {
        groupsAdapter.notifyDataSetChanged()
        unitsPresenter.refreshVisibility(trackers)
    }

    /**
     * Reattaches the flat adapter with its listeners. The parameter shadows the field, so the
     * given list is shown, not `trackers`.
     */
    @SuppressLint("NotifyDataSetChanged")
    public override fun showSortedTrackers(trackers: List<TrackerItem>) {
        unitsAdapter.setVisibilityListener(this)
        unitsAdapter.setItemClickListener(this)
        binding.unitsList.adapter = unitsAdapter
        showUnits(trackers)
    }

    /**
     * The list is refilled in place, then redrawn and its addresses are scheduled.
     */
    public override fun showTrackerList(trackerList: List<TrackerItem>) {
        trackers.clear()
        trackers.addAll(trackerList)
        applyUnitsData()
    }

    public override fun showGroupedTrackers(sections: Map<String, ArrayList<TrackerItem>>) {
        updateSections(sections)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding and the empty layout are set here, because onViewCreated and every handler
        // use them.
        binding = UnitsBinding.inflate(inflater, container, false)
        emptyLinearLayout = binding.root.findViewById(R.id.emptyLayout)
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item returns true. The visibility toggle applies the new allHidden to every
        // tracker, saves it, and marks the settings as changed.
        when (item.itemId) {
            R.id.units_menu_visibility -> {
                allHidden = !allHidden
                updateVisibilityIcon()
                for (tracker in trackers) {
                    tracker.isHidden = allHidden
                }
                showUnits(trackers)
                TrackerItem.Utils.saveTrackersVisibility(requireContext(), trackers)
                SettingsFragment.setSettingsChanged(true)
            }

            android.R.id.home -> {
                requireActivity().onBackPressed()
                return true
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // clear() cancels the subscriptions but, unlike dispose(), keeps the composite usable
        // after the fragment resumes.
        if (disposables.isDisposed.not()) {
            // clear() keeps the composite usable after the fragment resumes.
            disposables.clear()
        }
        if (::unitsPresenter.isInitialized) {
            unitsPresenter.release()
        }
        // Dismisses any loading dialog left open by setLoading.
        LoadingDialog.dismiss()
    }

    override fun onDestroyView() {
        // Observers are removed with the view so they are not registered twice when the view observes
        // again.
        viewModel.unitsResourceLiveData.removeObservers(viewLifecycleOwner)
        viewModel.socketDataLiveData.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }


    /**
     * The menu is rebuilt on each prepare, so `menuItem` always refers to the live visibility
     * item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()
        requireActivity().menuInflater.inflate(R.menu.units_menu, menu)
        menuItem = menu.findItem(R.id.units_menu_visibility)
        updateVisibilityIcon()
        super.onPrepareOptionsMenu(menu)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(
            SocketViewModel::class.java
        )
        setHasOptionsMenu(true)
        groupMode = Settings.loadSettings(activity).isUnitGroups
        unitsAdapter.setVisibilityListener(this)
        unitsAdapter.setItemClickListener(this)
        binding.unitsList.adapter = unitsAdapter
        viewModel.getUnits()
        showUnits(trackers)
        loadFavouriteFlags()
        // Every message in the payload's values is applied in turn, and the adapter is redrawn
        // once per message, so three messages give three redraws.
        viewModel.socketDataLiveData.observe(
            viewLifecycleOwner
        ) { webSocketData ->
            if (!webSocketData.data.isNullOrEmpty()) {
                disposables.add(Observable.just(webSocketData)
                    .flatMap { Observable.fromIterable(it.data!!.values) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ message ->
                        // Socket updates only change known trackers by unitId; units not already
                        // listed are ignored.
                        val index = trackers.indexOfFirst { it.unitId == message?.id }
                        if (index >= 0) {
                            trackers[index].updateFromSocket(message)
                        }
                        onTimerSkipped()
                    }, {
                    })
                )
            }
        }
        // A null result or an empty unit list is ignored, so the previous trackers stay on screen.
        viewModel.unitsResourceLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource?.data == null) return@observe
            if (resource.data!!.data.isNullOrEmpty()) return@observe
            trackers.clear()
            trackers.addAll(resource.data!!.data!!)
            trackersMap = LinkedHashMap()
            trackers.forEach { tracker ->
                trackersMap[tracker.unitId] = tracker
            }
            setupViews()
            // The swipe indicator is only stopped when SwipeRefreshLayout has a child.
            if (binding.swipeRefresh.childCount != 0) {
                if (binding.swipeRefresh.isRefreshing) binding.swipeRefresh.isRefreshing = false
            }
            // Icons are loaded and the presenter gets the list only for a successful result. The
            // list is still shown and sorted for other statuses.
            if (resource.status == Status.SUCCESS) {
                loadUnitsIntoPresenter()
                unitsPresenter.units = resource.data!!.data
            }
            showUnits(resource.data!!.data)
            sortUnits()
            loadFavouriteFlags()
            // Called on every unit result, after the list is in place, so socket updates can find
            // their trackers.
            viewModel.observeSocketMessageAllUnits()
        }

    }

    /**
     * The position is in the flat adapter's current items, which may be a search result.
     */
    override fun onUnitSelected(position: Int, id: Int, icon: Bitmap?) {
        val item = unitsAdapter.getItem(position)
        requireActivity().runOnUiThread { openUnitDetails(item) }
    }

    companion object {
        /**
         * The fragment needs no arguments, so a plain instance is returned.
         */
        fun create(): UnitsFragment {
            return UnitsFragment()
        }
    }
}
