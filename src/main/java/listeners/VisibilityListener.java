package listeners;

/** A unit's map visibility was toggled. */
public interface VisibilityListener {
    void onFilterChanged(String unitId, boolean hidden);
}
