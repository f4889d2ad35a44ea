/*
 * Converts LogisticMethodViewModel to and from an Android Parcel through the Parceler runtime and
 * wraps the instance so it can travel as a Parcelable. write and read share an IdentityCollection,
 * so an object reached twice is stored once and then referenced by its id. The layout is an int id
 * followed by sellerId, the base list, the shop list and temporaryUpdateItem. Each list is
 * preceded by its size, or by -1 for null. read must consume the fields in exactly the order that
 * write produces them.
 */
package com.dranotra.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import com.dranotra.ui.fragment.cart.model.`LogisticMethod$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `LogisticMethodViewModel$$Parcelable`(logisticMethodViewModel: LogisticMethodViewModel) : Parcelable, ParcelWrapper<LogisticMethodViewModel>
{
    private val logisticMethodViewModel: LogisticMethodViewModel

    init {
        this.logisticMethodViewModel = logisticMethodViewModel
    }

    override fun writeToParcel(parcel: Parcel, i: Int)
    {
        // A fresh IdentityCollection per top-level write limits id sharing to one parcel, matching
        // the fresh one used in createFromParcel.
        write(this.logisticMethodViewModel, parcel, i, IdentityCollection())
    }

    override fun getParcel(): LogisticMethodViewModel
    {
        return this.logisticMethodViewModel
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object
    {

        @JvmField
        val CREATOR: Parcelable.Creator<`LogisticMethodViewModel$$Parcelable`> = object : Parcelable.Creator<`LogisticMethodViewModel$$Parcelable`>
        {
            override fun createFromParcel(parcel: Parcel): `LogisticMethodViewModel$$Parcelable`
            {
                return `LogisticMethodViewModel$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LogisticMethodViewModel$$Parcelable`?>
            {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(logisticMethodViewModel: LogisticMethodViewModel, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an unseen object; any other value means it was already written,
            // so only its id goes out.
            val logisticMethodViewModelId = identityCollection.getKey(logisticMethodViewModel)
            if (logisticMethodViewModelId != -1) {
                parcel.writeInt(logisticMethodViewModelId)
            } else {
                // put assigns the next id, which is written ahead of the fields so read can
                // register the rebuilt instance under it.
                val id = identityCollection.put(logisticMethodViewModel)
                parcel.writeInt(id)
                // Fields are fetched reflectively by name, so renaming a property in
                // LogisticMethodViewModel breaks these lookups at runtime.
                parcel.writeString(InjectionUtil.getField(String::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "sellerId"))
                if (InjectionUtil.getField(List::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "baseLogisticList") == null) {
                    // -1 marks a null list; read tests size >= 0 to tell it apart from an empty
                    // list of size 0.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((InjectionUtil.getField(List::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "baseLogisticList") as List<*>).size)
                    for (logisticMethodObj in InjectionUtil.getField(List::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "baseLogisticList") as List<*>) {
                        // Each item goes through LogisticMethod's writer with the same
                        // identityCollection, so identities are tracked across both lists and
                        // temporaryUpdateItem.
                        `LogisticMethod$$Parcelable`.write(logisticMethodObj as LogisticMethod?, parcel, flags, identityCollection)
                    }
                }

                if (InjectionUtil.getField(List::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "shopLogisticList") == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt((InjectionUtil.getField(List::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "shopLogisticList") as List<*>).size)
                    for (logisticMethodObj in InjectionUtil.getField(List::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "shopLogisticList") as List<*>) {
                        `LogisticMethod$$Parcelable`.write(logisticMethodObj as LogisticMethod?, parcel, flags, identityCollection)
                    }
                }

                // Written last as a nullable item, so read takes it as the final field.
                `LogisticMethod$$Parcelable`.write(InjectionUtil.getField(LogisticMethod::class.java, LogisticMethodViewModel::class.java, logisticMethodViewModel, "temporaryUpdateItem"), parcel, flags, identityCollection)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): LogisticMethodViewModel {
            var logisticMethodViewModel: LogisticMethodViewModel
            val id = parcel.readInt()
            // A known id means this instance was already rebuilt earlier in the parcel.
            if (identityCollection.containsKey(id)) {
                // A reserved id that is still unfilled means the instance is mid-construction
                // higher up the call stack. A reference cycle back to it cannot be resolved,
                // because the object is created only after all its fields are read.
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                logisticMethodViewModel = identityCollection.get(id) as LogisticMethodViewModel
            } else {
                // Reserving before reading nested items lets a cycle back to this object be
                // detected.
                val assignedId = identityCollection.reserve()
                val sellerId = parcel.readString()
                val baseLogisticListSize = parcel.readInt()
                var baseLogisticList: MutableList<LogisticMethod>? = null
                // A size of -1 leaves the list null; a size of 0 gives an empty ArrayList.
                if (baseLogisticListSize >= 0) {
                    baseLogisticList = ArrayList(baseLogisticListSize)
                    var i = 0
                    while (i < baseLogisticListSize) {
                        val l0 = `LogisticMethod$$Parcelable`.read(parcel, identityCollection)
                        baseLogisticList.add(l0!!)
                        i++
                    }
                }
                val shopLogisticListSize = parcel.readInt()
                var shopLogisticList: MutableList<LogisticMethod>? = null
                if (shopLogisticListSize >= 0) {
                    shopLogisticList = ArrayList(shopLogisticListSize)
                    var i = 0
                    while (i < shopLogisticListSize) {
                        val l0 = `LogisticMethod$$Parcelable`.read(parcel, identityCollection)
                        shopLogisticList.add(l0!!)
                        i++
                    }
                }
                val temporaryUpdateItem = `LogisticMethod$$Parcelable`.read(parcel, identityCollection)
                logisticMethodViewModel = LogisticMethodViewModel(sellerId as String, baseLogisticList!!, shopLogisticList!!, temporaryUpdateItem)
                // Registered under both the reserved slot and the written id, so later references
                // by id resolve to this instance.
                identityCollection.put(assignedId, logisticMethodViewModel)
                identityCollection.put(id, logisticMethodViewModel)
            }
            return logisticMethodViewModel
        }
    }
}
