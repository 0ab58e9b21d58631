package listeners;

import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.model.BaseStop;

/** A row of the mixed trip list was chosen. */
public interface RouteListener {
    void onRouteSelected(BaseRoute route);

    void onStopSelected(BaseStop stop);

    void onEventSelected(BaseEvent event);
}
