/*
 * Loads the logged-in user from private shared preferences by parsing the stored JSON into a
 * UserModel.
 */
package app.session

import android.content.Context
import app.common.ApplicationHolder
import com.dalvanix.core.fromJson
import com.dalvanix.core.getPreferencesGateway
import com.dalvanix.core.model.UserModel

object UserStorage {
    private var cachedUser: UserModel? = null

    @JvmStatic
    fun loadUser(): UserModel? {
        getPreferencesGateway()
        val sharedPreferences = ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
        val json = sharedPreferences.getString("LOGGED_IN_USER_KEY", "") as String
        val user = json.fromJson(UserModel::class.java)
        // Each load overwrites cachedUser with the parse result, so a failed parse also replaces
        // any earlier cached user.
        cachedUser = user
        return user
    }
}
