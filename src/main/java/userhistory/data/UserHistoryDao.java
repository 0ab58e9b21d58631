/*
 * Declares the user-history operations: insert, lookup by id, list all, delete by token.
 */
package userhistory.data;

import com.dalvanix.domain.auth.local.UserEntity;

import java.util.List;

public interface UserHistoryDao {

    void insertUser(UserEntity user);

    UserEntity findUserById(String userId);

    List<UserEntity> getAllUsers();

    void deleteByToken(String token);
}
