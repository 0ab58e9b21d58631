package app.common

import android.app.Application

/** Holds the running Application for code that has no Context of its own. */
object ApplicationHolder {
    lateinit var application: Application
}
