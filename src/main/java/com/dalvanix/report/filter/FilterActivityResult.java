package com.dalvanix.report.filter;

import com.dalvanix.report.model.ReportFilter;

import java.io.Serializable;

/**
 * Result returned by the filter screen
 * `allSelected` - Whether is all selected or not
 * `selectedCount` - The selected items count in the filters list
 * `filters` - The filters list
 */
public final class FilterActivityResult implements Serializable { //NOSONAR

    private boolean isAllSelected;
    private int selectedCount;

    /**
     * This is null when the screen showed trackers from the sticky event. Those trackers are
     * returned through the event bus instead.
     */
    private ReportFilter[] filters;

    public FilterActivityResult(boolean allSelected, int selectedCount, ReportFilter[] filters) {
        this.isAllSelected = allSelected;
        this.selectedCount = selectedCount;
        this.filters = filters;
    }

    public final boolean isAllSelected() {
        return isAllSelected;
    }

    public final int getSelectedCount() {
        return selectedCount;
    }

    public final ReportFilter[] getFilters() {
        return filters;
    }
}
