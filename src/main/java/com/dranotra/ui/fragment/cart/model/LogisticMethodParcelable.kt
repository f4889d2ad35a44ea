/*
 * Wraps a LogisticMethod as an Android Parcelable using Parceler's identity scheme. The static
 * write lays out an identity int, then name, label, a null-marked price, the nested Option, and
 * finally enable as 1 or 0; read must consume them in exactly that order. The nested Option goes
 * through the Option wrapper's statics with the same IdentityCollection, so keys are numbered
 * across both types within one parcel. enable is outside the constructor, so read builds the
 * object first and then sets that field by name.
 */
package com.dranotra.ui.fragment.cart.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LogisticMethod$$Parcelable`(private var logisticMethod: LogisticMethod?): Parcelable, ParcelWrapper<LogisticMethod> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new identity collection per top-level write means instances are only deduplicated
        // within this parcel.
        write(logisticMethod, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): LogisticMethod? {
        return logisticMethod
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LogisticMethod$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LogisticMethod$$Parcelable` {
                // Reads with a new collection; a parcel written by writeToParcel starts with the
                // identity key.
                return `LogisticMethod$$Parcelable`(
                    read(
                        parcel,
                        IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`LogisticMethod$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(logisticMethod: LogisticMethod?, parcel: Parcel, flags: Int, identitySet: IdentityCollection) {
            // A key other than -1 means this instance was already written in this parcel, so only
            // the key is emitted.
            val id: Int = identitySet.getKey(logisticMethod)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(identitySet.put(logisticMethod))
                // writeString handles null itself, so name and label need no separate marker,
                // unlike price.
                parcel.writeString(InjectionUtil.getField(String::class.java, LogisticMethod::class.java, logisticMethod, "name"))
                parcel.writeString(InjectionUtil.getField(String::class.java, LogisticMethod::class.java, logisticMethod, "label"))
                // price uses a -1 marker for null, or 1 followed by the float, matching the read
                // of price below.
                if (InjectionUtil.getField(Float::class.javaObjectType, LogisticMethod::class.java, logisticMethod, "price") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeFloat(
                        (InjectionUtil.getField(Float::class.javaObjectType, LogisticMethod::class.java, logisticMethod, "price") as Float?)!!
                    )
                }
                // The Option is written inline in the same parcel and identity collection, after
                // price and before enable.
                com.dranotra.ui.fragment.cart.model.`LogisticMethod$Option$$Parcelable`.write(
                    InjectionUtil.getField(
                        com.dranotra.ui.fragment.cart.model.LogisticMethod.Option::class.java, LogisticMethod::class.java, logisticMethod, "logisticOption"
                    ) as com.dranotra.ui.fragment.cart.model.LogisticMethod.Option?, parcel, flags, identitySet
                )
                // enable is written after the nested option, as 1 for true and 0 for false.
                parcel.writeInt(if((InjectionUtil.getField(Boolean::class.java, LogisticMethod::class.java, logisticMethod, "enable")) as Boolean) 1 else 0)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identitySet: IdentityCollection): LogisticMethod? {
            val id0 = parcel.readInt()
            // A reserved key means the stream refers to a method whose constructor arguments are
            // still being read, which cannot be resolved, so reading stops with an exception.
            if (identitySet.containsKey(id0)) {
                if (identitySet.isReserved(id0)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identitySet.get<LogisticMethod?>(id0)
                }
            } else {
                // The slot is reserved before the nested option is read, so a reference back to
                // this method during that read is detected.
                val id = identitySet.reserve()

                val name = parcel.readString()
                val label = parcel.readString()
                // A negative marker means price was null; otherwise the float follows.
                val price = if (parcel.readInt().let { if (it < 0) true else false }) null else parcel.readFloat()

                // Consumes the option bytes here, since the option sits between price and enable
                // in the stream.
                val logisticOption = com.dranotra.ui.fragment.cart.model.`LogisticMethod$Option$$Parcelable`.read(
                    parcel,
                    identitySet
                )

                val res = LogisticMethod(
                    name = name,
                    label = label,
                    price = price,
                    logisticOption = logisticOption)
                // The instance is registered before enable is read; enable is not a constructor
                // parameter.
                identitySet.put(id, res)
                // Only exactly 1 reads as true; any other value gives false.
                val z:Boolean = parcel.readInt() == 1

                InjectionUtil.setField(LogisticMethod::class.java, res, "enable", z)

                // Also maps the key taken from the stream, so later references in the same parcel
                // return this instance.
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
