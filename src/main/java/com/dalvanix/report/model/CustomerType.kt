/*
 * A customer type value identified by a code that defaults to empty, with shared fields from
 * SharedCustomerTypeAndUnitStatus.
 */
package com.dalvanix.report.model

data class CustomerType(val code: String = "") : SharedCustomerTypeAndUnitStatus()
