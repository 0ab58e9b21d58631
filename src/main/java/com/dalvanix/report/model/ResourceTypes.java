/*
 * Lists four resource kinds whose lowercase constant names are also their name() strings.
 */
package com.dalvanix.report.model;

public enum ResourceTypes {
    units,
    drivers,
    users,
    customers
}
