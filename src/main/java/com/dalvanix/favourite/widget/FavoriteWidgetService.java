/*
 * Supplies the rows of the favourites grid shown by FavoriteWidgetProvider. Each factory reads the
 * signed-in user's favourites on creation and on every data change, caps the row count, and builds
 * one view per unit. Each view has the unit's name, a default icon and a click fill-in carrying
 * the unit id. Icons are fetched with Picasso on the main thread into a bitmap cache shared by all
 * factories of the service. The first load of a URL broadcasts refreshAction, the provider asks
 * the grid to reload, and the next getViewAt takes the bitmap from the cache.
 */
package com.dalvanix.favourite.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.logging.AppLog;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.base.network.RetrofitProvider;
import com.dalvanix.favourite.model.FavoriteUser;
import com.dalvanix.domain.auth.model.UserHistory;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import session.UserSession;

public class FavoriteWidgetService extends RemoteViewsService {
    /**
     * Keyed by full image URL; synchronized because getViewAt reads it off the main thread while
     * the Picasso callbacks write it on the main thread.
     */
    private Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<>());

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridRemoteViewsFactory(getApplicationContext(), intent);
    }

    private class GridRemoteViewsFactory implements RemoteViewsFactory {

        private final Context context;
        private ArrayList<TrackerItem> items;
        private final int maxVisibleItems = 8;
        // Picasso keeps targets only weakly, so they are held here until their load ends.
        // Touched only on the main thread.
        private final Set<Target> pendingTargets = new HashSet<>();

        /**
         * The intent is not kept; favourites come only from storage and the session.
         */
        public GridRemoteViewsFactory(Context context, Intent intent) {
            this.context = context;
            AppLog.INSTANCE.log("FavoriteWidgetProvider GridRemoteViewsFactory");
        }

        @Override
        public void onCreate() {
            loadFavorites();
        }

        @Override
        public void onDataSetChanged() {
            loadFavorites();
        }

        private void loadFavorites() {
            AppLog.INSTANCE.log("FavoriteWidgetProvider onCreate");
            FavoriteUser user = FavoriteUser.loadFavoriteUsers(getApplicationContext());
            HashMap<String, ArrayList<TrackerItem>> favorites = user.getUserFavorites();

            // Favourites are kept under the signed-in user's name, as the provider reads them.
            UserHistory currentUser = UserSession.getHistory(context);
            // No session or no entry leaves items null, which getCount reports as zero rows.
            items = currentUser == null ? null : favorites.get(currentUser.getUserName());
        }

        /**
         * Clears the cache shared by every factory of this service, so later views start from
         * default icons again.
         */
        @Override
        public void onDestroy() {
            bitmapCache.clear();
        }

        /**
         * Example: ten favourites give 8 rows, three give 3, none give 0.
         */
        @Override
        public int getCount() {
            if (items == null) return 0;
            else if (items.size() <= maxVisibleItems)
                return items.size();
            else return maxVisibleItems;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            final RemoteViews rv = new RemoteViews(context.getPackageName(),
                    R.layout.item_favorite_units_grid_item);
            if (items!=null) {
                rv.setTextViewText(R.id.tv_title, items.get(position).getName());
                // Default icon shown until the unit's bitmap is in the cache.
                rv.setImageViewResource(R.id.favorite_units_iv_icon, R.drawable.ic_units);
                // Units sharing an icon URL share one cache entry.
                String imageUrl = RetrofitProvider.imageBaseUrl + items.get(position).getIcon();
                Target target = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }

                    @Override
                    public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
                        pendingTargets.remove(this);
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        AppLog.INSTANCE.log("FavoriteWidgetProvider onBitmapLoaded");
                        pendingTargets.remove(this);
                        // Only the first bitmap for a URL triggers a refresh, so the reload that
                        // follows, which finds the entry cached, cannot start another round of
                        // broadcasts.
                        if (!bitmapCache.containsKey(imageUrl)) {
                            bitmapCache.put(imageUrl, bitmap);
                            Intent intent = new Intent(context, FavoriteWidgetProvider.class).setAction(FavoriteWidgetProvider.refreshAction);
                            sendBroadcast(intent);
                        }
                    }
                };

                // Picasso loads into a Target from the main thread, hence the post.
                if(!bitmapCache.containsKey(imageUrl)) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.INSTANCE.log("FavoriteWidgetProvider $imageUrl");
                            pendingTargets.add(target);
                            Picasso.get().load(imageUrl).into(target);
                        }
                    });
                }else{
                    rv.setImageViewBitmap(R.id.favorite_units_iv_icon, bitmapCache.get(imageUrl));
                }


                // The grid's click template in the provider receives this unit id as the "imei"
                // extra.
                Bundle extras = new Bundle();
                extras.putString("imei", items.get(position).getUnitId());
                Intent fillInIntent = new Intent();
                fillInIntent.putExtras(extras);
                rv.setOnClickFillInIntent(R.id.ll_item, fillInIntent);
            }

            return rv;
        }

        /**
         * Returning null lets the host show its default loading view.
         */
        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
