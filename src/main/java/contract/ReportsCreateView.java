/*
 * Callbacks through which ReportCreatePresenter fills the create-report form, covering the option
 * lists, trackers, zones, groups and saved reports, and through which it reports loading, network
 * errors, missing fields and closing.
 */
package contract;

import com.dalvanix.report.model.CustomField;
import com.dalvanix.report.model.CustomerType;
import com.dalvanix.report.model.EventStatus;
import com.dalvanix.report.model.ReportCustomer;
import com.dalvanix.report.model.ReportDriver;
import com.dalvanix.report.model.ReportDriverGroup;
import com.dalvanix.report.model.ReportEvent;
import com.dalvanix.report.model.ReportGroup;
import com.dalvanix.report.model.ReportList;
import com.dalvanix.report.model.ReportTailer;
import com.dalvanix.report.model.ReportUsers;
import com.dalvanix.report.model.ReportZone;
import com.dalvanix.report.model.UnitStatus;
import com.dalvanix.trackers.model.response.TrackerItem;

import java.util.Set;

/**
 * The create-report form as ReportCreatePresenter drives it.
 */
public interface ReportsCreateView {
    void showLoading(boolean load);

    /**
     * One call delivers every option list of the form together, so the form can fill all its
     * pickers at once.
     */
    void onDataLoaded(ReportCustomer[] customerList, ReportEvent[] eventList, ReportUsers[] usersList,
            ReportTailer[] tailersList, ReportDriver[] dr, ReportDriverGroup[] drGroups, UnitStatus[] unitStatuses,
            CustomerType[] customerTypes, EventStatus[] eventStatuses, CustomField[] customFields);

    void onNetworkError();

    void onTrackersLoaded(TrackerItem[] trackerItems);

    void onZonesLoaded(ReportZone[] zoneList);

    /**
     * The set holds the names of the required fields left empty, so the form can mark each one.
     */
    void showMissingFields(Set<String> missingFields);

    void onGroupsLoaded(ReportGroup[] groupList);

    void onReportsLoaded(ReportList[] reportList);

    void closeScreen();
}
