/*
 * Collects the settings for one report request in a mutable bean: lists of table fields, custom
 * fields, days, events, users, routes, objects, zones and emails; single strings such as
 * customers, sdt, edt, from, to, zone1 and zone2; integer limits; a SensorValue; and the
 * isReversed, pdf and excel flags. Each list field starts as an empty ArrayList. Getters and
 * setters pass references through directly, so a caller that edits a list it got or gave changes
 * this object's state.
 */
package com.dalvanix.report.model;

import com.dalvanix.base.model.SensorValue;

import java.util.ArrayList;

public class ReportCriteria {
    /**
     * The list fields start empty rather than null, so callers can add to them through the getters
     * without calling a setter first.
     */
    private ArrayList<ReportFields> tableFields = new ArrayList<>();
    private ArrayList<String> customFields = new ArrayList<>();
    /**
     * customers, zone1, zone2 and sensorValue have no initializer and stay null until set, unlike
     * sdt, edt, from, to and eventCommentStatus, which start as empty strings.
     */
    private String customers;
    private ArrayList<String> days = new ArrayList<>();
    private String sdt = "";
    private String edt = "";
    /**
     * minTripDistance and minTripTime keep the int default of 0 when never set, the same value
     * that speed and stopMinTime are given explicitly.
     */
    private int minTripDistance;
    private int minTripTime;

    private ArrayList<String> events = new ArrayList<>();
    private ArrayList<String> users = new ArrayList<>();
    private SensorValue sensorValue;
    private int speed = 0;
    private ArrayList<String> routes = new ArrayList<>();

    private int stopMinTime = 0;

    private String zone1;
    private String zone2;
    private ArrayList<String> objects = new ArrayList<>();
    private String eventCommentStatus = "";

    private ArrayList<String> zones = new ArrayList<>();

    private String from = "";
    private String to = "";
    /**
     * Starts false; setReversed assigns it from a parameter named reversed, and isReversed() reads
     * it back.
     */
    private boolean isReversed = false;
    private ArrayList<String> emails = new ArrayList<>();
    /**
     * Both flags default to true, so a fresh instance has pdf and excel on until a setter turns
     * one off.
     */
    private boolean pdf = true;
    private boolean excel = true;

    // getters

    public ArrayList<String> getCustomFields() {
        return customFields;
    }

    public String getCustomers() {
        return customers;
    }

    public ArrayList<String> getDays() {
        return days;
    }

    public String getEdt() {
        return edt;
    }

    public ArrayList<String> getEmails() {
        return emails;
    }

    public String getEventCommentStatus() {
        return eventCommentStatus;
    }

    public ArrayList<String> getEvents() {
        return events;
    }

    public String getFrom() {
        return from;
    }

    public int getMinTripDistance() {
        return minTripDistance;
    }

    public int getMinTripTime() {
        return minTripTime;
    }

    public ArrayList<String> getObjects() {
        return objects;
    }

    public ArrayList<String> getRoutes() {
        return routes;
    }

    public String getSdt() {
        return sdt;
    }

    public SensorValue getSensorValue() {
        return sensorValue;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStopMinTime() {
        return stopMinTime;
    }

    /**
     * Returns the live list, so adding a ReportFields entry to the result changes what this object
     * holds.
     */
    public ArrayList<ReportFields> getTableFields() {
        return tableFields;
    }

    public String getTo() {
        return to;
    }

    public ArrayList<String> getUsers() {
        return users;
    }

    public String getZone1() {
        return zone1;
    }

    public String getZone2() {
        return zone2;
    }

    public ArrayList<String> getZones() {
        return zones;
    }

    public boolean isExcel() {
        return excel;
    }

    public boolean isPdf() {
        return pdf;
    }

    public boolean isReversed() {
        return isReversed;
    }

    //setters


    public void setCustomFields(ArrayList<String> customFields) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to that
        // list show up here; passing null makes getCustomFields return null instead of an empty
        // list.
        this.customFields = customFields;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public void setEmails(ArrayList<String> emails) {
        this.emails = emails;
    }

    public void setEventCommentStatus(String eventCommentStatus) {
        this.eventCommentStatus = eventCommentStatus;
    }

    public void setEvents(ArrayList<String> events) {
        this.events = events;
    }

    public void setExcel(boolean excel) {
        this.excel = excel;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMinTripDistance(int minTripDistance) {
        this.minTripDistance = minTripDistance;
    }

    public void setMinTripTime(int minTripTime) {
        this.minTripTime = minTripTime;
    }

    public void setObjects(ArrayList<String> objects) {
        this.objects = objects;
    }

    public void setPdf(boolean pdf) {
        this.pdf = pdf;
    }

    public void setReversed(boolean reversed) {
        isReversed = reversed;
    }

    public void setRoutes(ArrayList<String> routes) {
        this.routes = routes;
    }

    public void setSdt(String sdt) {
        this.sdt = sdt;
    }

    /**
     * Stores the SensorValue reference as given; null is accepted and is also the starting value.
     */
    public void setSensorValue(SensorValue sensorValue) {
        this.sensorValue = sensorValue;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStopMinTime(int stopMinTime) {
        this.stopMinTime = stopMinTime;
    }

    public void setTableFields(ArrayList<ReportFields> tableFields) {
        this.tableFields = tableFields;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUsers(ArrayList<String> users) {
        this.users = users;
    }

    public void setZone1(String zone1) {
        this.zone1 = zone1;
    }

    public void setZone2(String zone2) {
        this.zone2 = zone2;
    }

    public void setZones(ArrayList<String> zones) {
        this.zones = zones;
    }
}
