/*
 * Lists sort orders; each constant's realName is the same text as its own name.
 */
package com.dalvanix.main.ui.dashboard

enum class SortENUM constructor(var realName: String) {
    LAST_UPDATE("LAST_UPDATE"),
    HIGH_TO_LOW("HIGH_TO_LOW"),
    LOW_TO_HIGH("LOW_TO_HIGH"),
    A_TO_Z("A_TO_Z"),
    Z_TO_A("Z_TO_A"),
    NONE("NONE");
}
