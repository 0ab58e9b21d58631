/*
 * Carries one unit status code, empty by default, as a SharedCustomerTypeAndUnitStatus subtype.
 */
package com.dalvanix.report.model

data class UnitStatus(val code: String = "") : SharedCustomerTypeAndUnitStatus()
