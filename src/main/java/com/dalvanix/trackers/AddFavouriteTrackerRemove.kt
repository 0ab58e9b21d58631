/*
 * Removes the favourite at the index it receives and stores the shortened list under the current
 * user's username in the favourites map. It then assigns that map to the favourite user, saves it
 * through the fragment's activity, and refreshes one row of the units adapter.
 */
package com.dalvanix.trackers

import com.dalvanix.favourite.model.FavoriteUser
import com.dalvanix.trackers.model.response.TrackerItem
import app.session.UserStorage
import java.util.ArrayList
import java.util.HashMap

internal class AddFavouriteTrackerRemove(val favTrackers: ArrayList<TrackerItem>?, val trackersFavMap: HashMap<String, ArrayList<TrackerItem>>, val favoriteUser: FavoriteUser, val fragment: UnitsFragment, val position: Int) : Function1<Int, Unit> {
    public override fun invoke(p1: Int) {
        this.favTrackers!!.removeAt(p1)
        val userModel = UserStorage.loadUser()
        // The username is stored as it is, even when it is null
        @Suppress("UNCHECKED_CAST")
        (this.trackersFavMap as MutableMap<String?, ArrayList<TrackerItem>?>).put(userModel!!.username, this.favTrackers)
        this.favoriteUser!!.userFavorites = this.trackersFavMap
        FavoriteUser.saveFavoriteUsers(this.fragment!!.activity, this.favoriteUser)
        // The refreshed row is the position fixed at construction, not the removed index p1.
        this.fragment.unitsAdapter.notifyItemChanged(this.position)
    }
}
