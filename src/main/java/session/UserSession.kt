package session

import android.content.Context
import app.session.UserStorage
import com.dalvanix.core.model.UserModel
import com.dalvanix.domain.auth.model.UserHistory

/** The signed-in user as the home-screen widgets see it; null when signed out. */
object UserSession {
    @JvmStatic
    fun get(context: Context): UserModel? = UserStorage.loadUser()

    @JvmStatic
    fun getHistory(context: Context): UserHistory? = get(context)?.let {
        UserHistory(userName = it.username, email = it.email, imageUrl = it.imageUrl, lastLoginDate = it.lastLoginDate)
    }
}
