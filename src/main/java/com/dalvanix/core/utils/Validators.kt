/*
 * String checks: a strong password needs a lowercase letter, an uppercase letter and a digit, with
 * no length rule.
 */
package com.dalvanix.core.utils

import java.util.regex.Pattern

fun String.isStrongPassword(): Boolean {
    val lowerCase = Pattern.compile(".*[a-z].*")
    val upperCase = Pattern.compile(".*[A-Z].*")
    val number = Pattern.compile(".*\\d.*")
    return lowerCase.matcher(this).find() && number.matcher(this).find() && upperCase.matcher(this).find()
}

fun String.isValidEmail(): Boolean {
    // With CASE_INSENSITIVE, [A-Z] also accepts lowercase endings, so any final label of 2 to 4
    // letters passes.
    val expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
    val pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(this)
    return matcher.matches()
}
