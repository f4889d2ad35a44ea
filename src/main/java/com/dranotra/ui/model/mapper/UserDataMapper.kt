/*
 * Wraps a possibly null user entity into a UserModel through its constructor.
 */
package com.dranotra.ui.model.mapper

import com.dranotra.data.entity.UserEntity
import com.dranotra.ui.model.UserModel

object UserDataMapper {
    fun toUserModel(entity: UserEntity?) : UserModel? = UserModel(entity)
}
