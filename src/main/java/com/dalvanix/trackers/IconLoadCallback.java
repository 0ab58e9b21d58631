/*
 * Picasso target that stores the downloaded bitmap on its tracker item, or an error drawable if
 * the download fails; nothing is shown while loading.
 */
package com.dalvanix.trackers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.utils.BitmapUtil;
import com.dalvanix.trackers.model.response.TrackerItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class IconLoadCallback implements Target {
    final TrackerItem item;
    final TrackerListPresenter presenter;

    IconLoadCallback(TrackerListPresenter presenter, TrackerItem trackerItem) {
        this.presenter = presenter;
        this.item = trackerItem;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Gets its Activity by casting the presenter's view to UnitsFragment, so this only works
        // when the list view is that fragment.
        item.setDownloadedIcon(BitmapUtil.load(((UnitsFragment) presenter.view).getActivity(), R.drawable.ic_error));
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        item.setDownloadedIcon(bitmap);
    }
}
