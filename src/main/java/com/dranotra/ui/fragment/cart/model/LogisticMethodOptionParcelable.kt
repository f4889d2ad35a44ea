/*
 * Wraps a LogisticMethod.Option as an Android Parcelable using Parceler's identity scheme. The
 * static write and read define the byte layout and must stay in the same field order: an identity
 * int, then nextItemPrice, freeQuantity and freePrice, each as a -1 null marker or a 1 followed by
 * the value. An IdentityCollection passed through both calls lets an instance already written
 * appear again as just its key. The LogisticMethod wrapper calls these statics with its own
 * collection, so options nested there share its identity keys.
 */
package com.dranotra.ui.fragment.cart.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LogisticMethod$Option$$Parcelable`(private var option: LogisticMethod.Option?): Parcelable, ParcelWrapper<LogisticMethod.Option> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A top-level write starts a new identity collection, so keys only dedupe within this one
        // parcel.
        write(option, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): LogisticMethod.Option? {
        return option
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LogisticMethod$Option$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LogisticMethod$Option$$Parcelable` {
                // The mirror of writeToParcel, with its own new identity collection for the read.
                return `LogisticMethod$Option$$Parcelable`(
                    read(
                        parcel,
                        IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`LogisticMethod$Option$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(option: LogisticMethod.Option?, parcel: Parcel, flags: Int, identitySet: IdentityCollection) {
            // getKey returns -1 for an instance not yet written; a seen instance is written as its
            // key alone, with no fields after it.
            val id: Int = identitySet.getKey(option)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put registers the instance and yields the new key, which goes first so read can
                // register the result under the same number.
                parcel.writeInt(identitySet.put(option))

                // Each nullable field costs one int marker, plus the value when present, e.g.
                // freePrice 50 writes 1 then 50.0, and null writes only -1.
                if (InjectionUtil.getField(Float::class.javaObjectType, LogisticMethod.Option::class.java, option, "nextItemPrice") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(
                        (InjectionUtil.getField(Float::class.javaObjectType, LogisticMethod.Option::class.java, option, "nextItemPrice") as Float?)!!
                    )
                }

                if (InjectionUtil.getField(Int::class.javaObjectType, LogisticMethod.Option::class.java, option, "freeQuantity") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        (InjectionUtil.getField(Int::class.javaObjectType, LogisticMethod.Option::class.java, option, "freeQuantity") as Int?)!!
                    )
                }

                if (InjectionUtil.getField(Float::class.javaObjectType, LogisticMethod.Option::class.java, option, "freePrice") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(
                        (InjectionUtil.getField(Float::class.javaObjectType, LogisticMethod.Option::class.java, option, "freePrice") as Float?)!!
                    )
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identitySet: IdentityCollection): LogisticMethod.Option? {
            val id0 = parcel.readInt()
            // A known key either returns the instance already built or, if that key is still
            // reserved, means the data points back at an object mid-construction, which a
            // constructor-built type cannot resolve.
            if (identitySet.containsKey(id0)) {
                if (identitySet.isReserved(id0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identitySet.get<LogisticMethod.Option?>(id0)
                }
            } else {
                // Reserves a slot before the fields are read, so a back-reference during reading
                // is caught as a loop.
                val id = identitySet.reserve()

                // Any negative marker means null; otherwise the value follows and must be read
                // with the same type it was written with.
                val nextItemPrice = if (parcel.readInt().let { if (it < 0) true else false }) null else parcel.readFloat()
                val freeQuantity = if (parcel.readInt().let { if (it < 0) true else false }) null else parcel.readInt()
                val freePrice = if (parcel.readInt().let { if (it < 0) true else false }) null else parcel.readFloat()

                val res = LogisticMethod.Option(nextItemPrice, freeQuantity, freePrice)

                // Fills the reserved slot and maps the key from the stream, so later references to
                // either key return this instance.
                identitySet.put(id, res)
                identitySet.put(id0, res)

                return res
            }
        }
    }

    /**
     * No file descriptors are held, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }
}
