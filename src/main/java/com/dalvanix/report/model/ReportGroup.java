/*
 * Describes a group as a ReportFilter with a description, an id and a parent id read from the JSON
 * key parent_id, and starts each new instance with the inherited enable flag off.
 */
package com.dalvanix.report.model;

import com.google.gson.annotations.SerializedName;

public class ReportGroup extends ReportFilter {
    private String desc;
    private int id;
    @SerializedName("parent_id")
    private int parentId;

    public ReportGroup() {
        setEnable(false);
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }
}
