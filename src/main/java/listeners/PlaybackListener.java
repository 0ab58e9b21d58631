package listeners;

/** Timeline item chosen (-1 for none) and the favourite button of the timeline panel. */
public interface PlaybackListener {
    void onTimelineItemSelected(int position);

    void onFavoriteClick();
}
