package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem

/**
 * Stores the results first because showUnits reads them from the fragment.
 */
internal class AfterTextChangedSearchResults(val fragment: UnitsFragment) : Function1<List<TrackerItem>, Unit> {
    public override fun invoke(it: List<TrackerItem>) {
        this.fragment.searchResults = it
        this.fragment.showUnits(this.fragment.searchResults)
        val unitsPresenter: TrackerListPresenter = this.fragment.unitsPresenter
        // The presenter gets the full trackers list, not the results.
        unitsPresenter.onTrackersLoaded(this.fragment.trackers)
    }
}
