/*
 * Supplies ViewModel creation extras, using the given producer's result when there is one and the
 * activity's default extras otherwise.
 */
package com.dalvanix.unitDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        var result = extrasProducer?.invoke()
        // A null producer and a producer that returns null both fall back to the default.
        if (result == null) {
            result = activity.defaultViewModelCreationExtras
        }
        return result
    }
}
