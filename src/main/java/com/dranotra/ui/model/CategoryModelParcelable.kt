/*
 * Wraps a CategoryModel as an Android Parcelable by writing and reading its fields in a fixed
 * order through Parceler's reflective field access. Both directions pass one IdentityCollection
 * down the call, so an instance already handled in this parcel is encoded as its integer key
 * instead of again. Subcategories go to the SubCategoryModel wrapper with that same collection.
 * read must consume values in exactly the order write emits them: key, id, name, label, iconRes,
 * coverRes, child count, then each child.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import android.support.annotation.DrawableRes

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CategoryModel$$Parcelable`(private val categoryModel: CategoryModel) : Parcelable, ParcelWrapper<CategoryModel> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Each top-level write starts a fresh identity table, so shared references are collapsed
        // only within this one parcel.
        write(categoryModel, parcel, i, IdentityCollection())
    }

    override fun getParcel(): CategoryModel {
        return categoryModel
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CategoryModel$$Parcelable`> = object : Parcelable.Creator<`CategoryModel$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CategoryModel$$Parcelable` {
                // Reading also starts with an empty table, matching the fresh table used when the
                // parcel was written.
                return `CategoryModel$$Parcelable`(read(parcel, IdentityCollection()))
            }
            override fun newArray(i: Int): Array<`CategoryModel$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }
        @JvmStatic
        fun write(`object`: CategoryModel, parcel: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // A result other than -1 means this instance was already written in this parcel, so
            // only its earlier key is emitted and read resolves it from its own table.
            val hash: Int = identity.getKey(`object`)
            if (hash != -1) {
                parcel.writeInt(hash)
            } else {
                // put registers the instance and returns its new key, which is written ahead of
                // the fields so read can tell first occurrences from repeats.
                parcel.writeInt(identity.put(`object`))
                parcel.writeString(InjectionUtil.getField(String::class.java, CategoryModel::class.java, `object`, "id"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CategoryModel::class.java, `object`, "name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, CategoryModel::class.java, `object`, "label"))
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, CategoryModel::class.java, `object`, "iconRes"))
                parcel.writeInt(InjectionUtil.getField(Integer.TYPE, CategoryModel::class.java, `object`, "coverRes"))
                // A null list is written as count -1; otherwise the count comes first, e.g. two
                // subcategories write 2 followed by both child records.
                if (InjectionUtil.getField(List::class.java, CategoryModel::class.java, `object`, "childrens") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(InjectionUtil.getField(List::class.java, CategoryModel::class.java, `object`, "childrens").size)
                    for (sub1 in InjectionUtil.getField(List::class.java, CategoryModel::class.java, `object`, "childrens")) {
                        `SubCategoryModel$$Parcelable`.write(sub1 as SubCategoryModel, parcel, parcelFlags, identity)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): CategoryModel {
            val key = parcel.readInt()
            // A key already present is either a back-reference to a finished object or, if still
            // reserved, an object whose constructor has not run yet.
            if (identity.containsKey(key)) {
                if (identity.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return (identity.get(key) as CategoryModel)
                }
            } else {
                // The slot is claimed before the fields are read, so a nested reference to this
                // same object during those reads finds it reserved and is rejected.
                val id: Int = identity.reserve()
                var `object`: CategoryModel
                val id1: String
                val name: String
                val label: String
                @DrawableRes val iconRes: Int
                @DrawableRes val  coverRes: Int
                val childrens: java.util.ArrayList<SubCategoryModel>?
                id1 = parcel.readString()
                name = parcel.readString()
                label = parcel.readString()
                iconRes = parcel.readInt()
                coverRes = parcel.readInt()
                // A negative count is the marker write uses for a null list.
                val n: Int = parcel.readInt()
                if (n < 0) {
                    childrens = null
                } else {
                    childrens = java.util.ArrayList(n)
                    // Children are read in the same order write emitted them, each consuming its
                    // own key and fields.
                    for (i in 0..n - 1) {
                        childrens.add(`SubCategoryModel$$Parcelable`.read(parcel, identity))
                    }
                }
                `object` = CategoryModel(id1, name, label, iconRes, coverRes, childrens!!)
                // Stored under both the reserved slot and the key read from the parcel, so later
                // back-references carrying that key return this instance.
                identity.put(id, `object`)
                identity.put(key, `object`)
                return `object`
            }
        }
    }
}
