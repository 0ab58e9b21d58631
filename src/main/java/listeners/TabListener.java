package listeners;

/** Tab changes of the trip timeline panel: timeline, commands, details. */
public interface TabListener {
    void onTimelineTabSelected();

    void onCommandsTabSelected();

    void onDetailsTabSelected();
}
