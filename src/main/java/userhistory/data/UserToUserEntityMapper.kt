package userhistory.data

import app.session.UserMapper
import com.dalvanix.domain.auth.local.UserEntity
import com.dalvanix.domain.auth.model.LoginData

/** The saved-account row of a signed-in user, with the session and token it signed in with. */
class UserToUserEntityMapper : UserMapper<UserEntity, LoginData> {
    override fun map(input: LoginData): UserEntity {
        val user = input.user
        return UserEntity(
            id = user?.id.orEmpty(),
            username = user?.username.orEmpty(),
            email = user?.email.orEmpty(),
            imageUrl = user?.imageUrl.orEmpty(),
            lastLoginDate = user?.lastLoginDate ?: 0L,
            sessionId = input.sessionId,
            token = input.token
        )
    }
}
