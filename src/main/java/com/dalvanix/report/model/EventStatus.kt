/*
 * An event status value identified by a code that defaults to empty, extending
 * SharedCustomerTypeAndUnitStatus.
 */
package com.dalvanix.report.model

data class EventStatus(val code: String = "") : SharedCustomerTypeAndUnitStatus()
