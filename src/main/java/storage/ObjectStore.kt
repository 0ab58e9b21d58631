package storage

import android.content.Context
import app.common.ApplicationHolder
import com.google.gson.Gson

/** Keeps one object of [type] as JSON in the app's preferences, under the class name. */
class ObjectStore<T>(context: Context?, private val type: Class<T>) {
    private val preferences = (context ?: ApplicationHolder.application)
        .getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)

    fun load(): T? = preferences.getString(type.name, null)?.let { Gson().fromJson(it, type) }

    fun save(value: T) = preferences.edit().putString(type.name, Gson().toJson(value)).apply()

    fun clear() = preferences.edit().remove(type.name).apply()
}
