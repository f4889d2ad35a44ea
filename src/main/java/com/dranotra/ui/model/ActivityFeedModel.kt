/*
 * Carries one activity feed entry and writes itself to a Parcel. CREATOR reads the values back
 * with readValue in the same order they are passed to write, so the two lists must change
 * together.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.dranotra.extensions.DefaultParcelable
import com.dranotra.extensions.DefaultParcelable.Companion.generateCreator
import com.dranotra.extensions.write
import java.util.Date
import kotlin.jvm.JvmField

data class ActivityFeedModel(
  val to: String?,
  val from: UserModel?,
  val type: AlertType,
  val message: String?,
  val createdDate: Date?,
  val target: List<StuffModel>?
) : DefaultParcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The enum is stored by its name so that valueOf can restore it.
    dest.write(
      to,
      from,
      type.name,
      message,
      createdDate,
      target
    )
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActivityFeedModel> = generateCreator {
      // Restoring type fails if the stored name is null, because of the non-null cast. valueOf
      // also throws for a name that no longer matches a constant, for example after a rename.
      ActivityFeedModel(
        it.readValue(String::class.java.classLoader) as String?,
        it.readValue(UserModel::class.java.classLoader) as UserModel?,
        AlertType.valueOf(it.readValue(String::class.java.classLoader) as String),
        it.readValue(String::class.java.classLoader) as String?,
        it.readValue(Date::class.java.classLoader) as Date?,
        it.readValue(StuffModel::class.java.classLoader) as List<StuffModel>?
      )
    }
  }
}
