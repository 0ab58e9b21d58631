/*
 * Keeps one shared map from unit id to the newest tracker item, written only through update.
 */
package store;

import com.dalvanix.trackers.model.response.TrackerItem;

import java.util.LinkedHashMap;
import java.util.Map;

/** Process-wide cache of the latest tracker state, by unit id. */
public final class TrackerStore {
    private static final TrackerStore INSTANCE = new TrackerStore();
    private final Map<String, TrackerItem> trackers = new LinkedHashMap<>();

    public static TrackerStore getInstance() {
        return INSTANCE;
    }

    public synchronized void update(TrackerItem tracker) {
        // A repeated unit id replaces its item but keeps its original iteration position.
        trackers.put(tracker.getUnitId(), tracker);
    }
}
