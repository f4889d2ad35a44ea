/*
 * Models one group message whose source, stuffOwner and target fields arrive as raw JSON, each
 * holding either a full object or only an id. The public getters check whether the field is a JSON
 * object. If it is, they deserialize it through the shared GsonFactory instance. Otherwise they
 * build an entity that carries only the id string.
 */
package com.dranotra.data.entity

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.annotations.SerializedName
import com.dranotra.data.volley.GsonFactory
import com.dranotra.data.volley.TypeReference
import java.lang.reflect.Type

/**
 * Gson populates the three reference fields as untyped JsonElement, so resolving them is deferred
 * to the getters below.
 */
data class GroupMessageEntity(
    @SerializedName("_id")
    val id: String? = null,
    val source: JsonElement? = null,
    val stuffOwner: JsonElement? = null,
    val target: JsonElement? = null,
    val message: String? = null,
    val type: String? = null,
    val createDate: Long? = null,
    val updateDate: Long? = null,
    val delete: Boolean,
    val bought: Boolean,
    val newMessage: Boolean,
    val timeDiff: String? = null,
    val image: String? = null
) {

    // Each reference is either a full JSON object or only the id of the referenced entity.
    fun getSourceUserEntity(): UserEntity {
        if (isSourceObject()) {
            return getSourceByType(object : TypeReference<UserEntity>() {}.type)
        }
        return UserEntity(id = source?.asString)
    }

    fun getOwnerStuffEntity(): UserEntity {
        if (isStuffOwnerObject()) {
            return getStuffOwnerByType(object : TypeReference<UserEntity>() {}.type)
        }
        // takeUnless drops an explicit JSON null before asString is called, so a null owner gives
        // a UserEntity whose id is null.
        return UserEntity(id = stuffOwner?.takeUnless { it.isJsonNull }?.asString)
    }

    fun getTargetStuffEntity(): StuffOldSchoolEntity {
        if (isTargetObject()) {
            return getTargetByType(object : TypeReference<StuffOldSchoolEntity>() {}.type)
        }
        return StuffOldSchoolEntity(id = target?.asString)
    }

    /**
     * This reads the same target field as getTargetStuffEntity, and the caller decides which type
     * target holds because nothing here checks it.
     */
    fun getTargetUserEntity(): UserEntity {
        if (isTargetObject()) {
            return getTargetByType(object : TypeReference<UserEntity>() {}.type)
        }
        return UserEntity(id = target?.asString)
    }

    /**
     * This compares with JsonNull.INSTANCE, so a Kotlin null left by the default value returns
     * false.
     */
    fun isStuffOwnerNull(): Boolean {
        return stuffOwner == JsonNull.INSTANCE
    }

    private fun isStuffOwnerObject(): Boolean {
        return stuffOwner?.isJsonObject ?: false
    }

    private fun isSourceObject(): Boolean {
        return source?.isJsonObject ?: false
    }

    private fun isTargetObject(): Boolean {
        return target?.isJsonObject ?: false
    }

    /**
     * T is taken from the caller's expected type, and the Type argument must describe that same
     * class.
     */
    private fun <T> getStuffOwnerByType(type: Type): T {
        return GsonFactory.getInstance().fromJson(stuffOwner, type)
    }

    private fun <T> getSourceByType(type: Type): T {
        return GsonFactory.getInstance().fromJson(source, type)
    }

    private fun <T> getTargetByType(type: Type): T {
        return GsonFactory.getInstance().fromJson(target, type)
    }

}
