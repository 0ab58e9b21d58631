/*
 * For each text event, builds one GroupKeyFilter and emits one value per fragment group key. Each
 * mapping step filters that group into groupsAfterSearch as a side effect.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.ArrayList
import java.util.LinkedHashMap

internal class AfterTextChangedGroupSearch(val fragment: UnitsFragment, val groupsAfterSearch: LinkedHashMap<String, ArrayList<TrackerItem>>, val searchText: String) : Function1<String, ObservableSource<out Int>> {
    /**
     * The emitted string is unused; filtering relies on searchText fixed at construction.
     */
    public override fun invoke(it: String): ObservableSource<out Int> {
        val groupKeyFilter = GroupKeyFilter(this.fragment, this.groupsAfterSearch, this.searchText)
        return Observable.fromArray(*this.fragment.groupKeys).map { key -> groupKeyFilter(key) }
    }
}
