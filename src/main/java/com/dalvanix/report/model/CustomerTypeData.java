/*
 * Declares a final class that has no fields, constructors or methods of its own.
 */
package com.dalvanix.report.model;

public final class CustomerTypeData {
}
