/*
 * Holds ten arrays of report-related entries, each filled from a JSON object by Gson through the
 * key given in its SerializedName annotation. The arrays have no initializer, so any key missing
 * from the JSON leaves its getter returning null. Each getter hands back the stored array itself
 * rather than a copy, so writing into a returned array changes this object.
 */
package com.dalvanix.report.model;

import com.google.gson.annotations.SerializedName;

public final class ReportOptions {
    /**
     * Several JSON keys differ from the Java names: customerType maps to customerTypes,
     * driver_groups to driverGroups, eventStatus to eventsStatus, unitStatus to unitsStatus and
     * subusers to users. Renaming a field keeps its mapping, but changing a key string changes
     * which JSON member fills it.
     */
    @SerializedName("customerType")
    private CustomerType[] customerTypes;
    @SerializedName("customFields")
    private CustomField[] customFields;
    @SerializedName("customers")
    private ReportCustomer[] customers;
    @SerializedName("driver_groups")
    private ReportDriverGroup[] driverGroups;
    @SerializedName("drivers")
    private ReportDriver[] drivers;
    @SerializedName("events")
    private ReportEvent[] events;
    @SerializedName("eventStatus")
    private EventStatus[] eventsStatus;

    /**
     * The key is the string tailers exactly as written; it must match the incoming JSON letter for
     * letter or the array stays null.
     */
    @SerializedName("tailers")
    private ReportTailer[] tailers;

    @SerializedName("unitStatus")
    private UnitStatus[] unitsStatus;

    @SerializedName("subusers")
    private ReportUsers[] users;

    public final CustomField[] getCustomFields() {
        return customFields;
    }

    public final CustomerType[] getCustomerTypes() {
        return customerTypes;
    }

    public final ReportCustomer[] getCustomers() {
        return customers;
    }

    public final ReportDriverGroup[] getDriverGroups() {
        return driverGroups;
    }

    public final ReportDriver[] getDrivers() {
        return drivers;
    }

    public final ReportEvent[] getEvents() {
        return events;
    }

    public final EventStatus[] getEventsStatus() {
        return eventsStatus;
    }

    public final ReportTailer[] getTailers() {
        return tailers;
    }

    public final UnitStatus[] getUnitsStatus() {
        return unitsStatus;
    }

    public final ReportUsers[] getUsers() {
        return users;
    }

    public final void setCustomFields(CustomField[] customFields) {
        this.customFields = customFields;
    }

    public final void setCustomerTypes(CustomerType[] customerTypes) {
        this.customerTypes = customerTypes;
    }

    public final void setCustomers(ReportCustomer[] customers) {
        this.customers = customers;
    }

    public final void setDriverGroups(ReportDriverGroup[] driverGroups) {
        this.driverGroups = driverGroups;
    }

    public final void setDrivers(ReportDriver[] drivers) {
        this.drivers = drivers;
    }

    public final void setEvents(ReportEvent[] events) {
        this.events = events;
    }

    public final void setEventsStatus(EventStatus[] eventsStatus) {
        this.eventsStatus = eventsStatus;
    }

    public final void setTailers(ReportTailer[] tailers) {
        this.tailers = tailers;
    }

    public final void setUnitsStatus(UnitStatus[] unitsStatus) {
        this.unitsStatus = unitsStatus;
    }

    public final void setUsers(ReportUsers[] users) {
        this.users = users;
    }
}
