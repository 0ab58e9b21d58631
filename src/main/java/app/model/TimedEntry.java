/*
 * Holds an immutable entry with a time, a dismiss listener, layout and view ids and a size. It
 * answers Expirable's id lookups and checks expiry against a time the caller supplies.
 */
package app.model;

public class TimedEntry implements Expirable {
    public final long time;
    public final DismissListener touchListener;
    public final LayoutIds layoutIds;
    public final ViewIds viewIds;
    public final int width;
    public final int height;

    public TimedEntry(long time, DismissListener touchListener, LayoutIds layoutIds, ViewIds viewIds, int width, int height) {
        this.time = time;
        this.touchListener = touchListener;
        this.layoutIds = layoutIds;
        this.viewIds = viewIds;
        this.width = width;
        this.height = height;
    }

    @Override
    public LayoutIds getLayoutIds() {
        return layoutIds;
    }

    @Override
    public ViewIds getViewIds() {
        return viewIds;
    }

    public DismissListener getTouchListener() {
        return touchListener;
    }

    public long getTime() {
        return time;
    }

    /**
     * The comparison is strict: with time 1000, a currentTime of 1000 is not expired and 1001 is.
     */
    public boolean isExpired(long currentTime) {
        return time < currentTime;
    }
}
