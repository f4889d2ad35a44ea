/*
 * Writes CardModel to an Android Parcel and reads it back by hand, in the wrapper form Parceler
 * expects. writeToParcel and CREATOR each start a fresh IdentityCollection and delegate to the
 * static write and read. Those static methods also accept a shared collection when a card sits
 * inside a larger object graph. write emits an identity key, then, for a first-seen instance, its
 * four fields. read must consume them in exactly that order: two strings, then two ints.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler resolves this wrapper by its generated class name.
class `CardModel$$Parcelable`(private val cardModel: CardModel) : Parcelable, ParcelWrapper<CardModel> {
    override fun getParcel() = cardModel

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(cardModel, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CardModel$$Parcelable`> = object : Parcelable.Creator<`CardModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `CardModel$$Parcelable` {
                return `CardModel$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CardModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: CardModel, dest: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written. A repeat instance writes only its
            // key, so read returns the object it already built.
            val key = collection.getKey(model)
            if (key != -1) {
                dest.writeInt(key)
            } else {
                // put assigns the new key. It is written before the fields because read takes the
                // id first.
                dest.writeInt(collection.put(model))
                dest.writeString(InjectionUtil.getField(String::class.java, CardModel::class.java, model, "cardId"))
                dest.writeString(InjectionUtil.getField(String::class.java, CardModel::class.java, model, "display"))
                // Booleans travel as ints. read treats only 1 as true, so any other value becomes
                // false.
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, CardModel::class.java, model, "isDefault")) 1 else 0)
                dest.writeInt(if (InjectionUtil.getField(Boolean::class.java, CardModel::class.java, model, "isOmiseToken")) 1 else 0)
            }
        }

        @JvmStatic
        fun read(dest: Parcel, collection: IdentityCollection): CardModel {
            val id = dest.readInt()
            if (collection.containsKey(id)) {
                // A reserved but unfilled id means this card is still being read further up the
                // stack. Its constructor cannot run twice, so reading stops.
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(id) as CardModel
                }
            } else {
                // Reserving a slot before the field reads marks construction as in progress. The
                // constructor needs all four fields, so the object cannot exist any earlier.
                val reserve = collection.reserve()
                val cardId = dest.readString()
                val display = dest.readString()
                val isDefault = dest.readInt() == 1
                val isOmiseToken = dest.readInt() == 1
                val model = CardModel(
                        cardId,
                        display,
                        isDefault,
                        isOmiseToken
                )
                // The model is stored under both the reserved slot and the written id, so later
                // references by either key resolve to this same instance.
                collection.put(reserve, model)
                collection.put(id, model)
                return model
            }
        }
    }


    override fun describeContents() = 0
}
