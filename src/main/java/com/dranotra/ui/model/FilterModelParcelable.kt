/*
 * Writes a FilterModel into an Android Parcel and rebuilds it, field by field in one fixed order,
 * through a Parcelable wrapper. writeToParcel and CREATOR.createFromParcel each start a new
 * IdentityCollection and hand off to the static write and read, which must mirror each other
 * exactly: every value write puts down, read consumes at the same position. Fields are read off
 * the model by name through InjectionUtil, so these string names must match FilterModel's
 * properties. The IdentityCollection maps model instances to integer ids, so an instance already
 * recorded is written as its id alone.
 */
package com.dranotra.ui.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler resolves this wrapper by its generated class name
class `FilterModel$$Parcelable`(
    private var filterModel: FilterModel
) : Parcelable, ParcelWrapper<FilterModel> {
    /**
     * Each call starts a new IdentityCollection, so ids begin fresh for every top-level write.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        write(filterModel, parcel, flags, IdentityCollection())
    }

    /**
     * Zero means no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<`FilterModel$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `FilterModel$$Parcelable` {
                // Wraps the model rebuilt by read, which also starts from a new
                // IdentityCollection.
                return `FilterModel$$Parcelable`(
                    read(
                        source,
                        IdentityCollection()
                    )
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<out `FilterModel$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Layout: an id int, then, only for an instance not yet recorded, keyword, price,
         * mainCategory, subCategory, fromPrice, toPrice, owner, containPromotion, sort and order.
         * Lists are a size followed by that many strings, with -1 for null. Nullable Int and
         * Boolean are a marker (-1 for null, 1 for present) followed by the value. Strings go
         * through writeString, which also carries null. A null parcel fails at the first parcel!!.
         */
        @JvmStatic
        fun write(
            input: FilterModel,
            parcel: Parcel?,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet recorded. Any other id means this instance
            // was already written, so only that id goes out and read returns the stored instance.
            var __id = identityCollection.getKey(input)
            if (__id != -1) {
                parcel!!.writeInt(__id)
            } else {
                // The id returned by put is written first, so read can register the rebuilt object
                // under the same id.
                parcel!!.writeInt(identityCollection.put(input))
                // keyword is the only non-null property of FilterModel, so it is cast to String
                // with no null branch.
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        FilterModel::class.java,
                        input,
                        "keyword"
                    ) as String
                )
                // A null list is written as size -1 while an empty list writes 0, so read can tell
                // them apart. Example: ["10", "20"] writes 2, "10", "20".
                if ((InjectionUtil.getField<List<*>>(
                        List::class.java,
                        FilterModel::class.java,
                        input,
                        "price"
                    ) as List<*>?) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(
                        (InjectionUtil.getField<List<*>>(
                            List::class.java,
                            FilterModel::class.java,
                            input,
                            "price"
                        ) as List<*>).size
                    )
                    // Each element goes through writeString, which also accepts null elements.
                    val priceIt = (InjectionUtil.getField<List<*>>(
                        List::class.java,
                        FilterModel::class.java,
                        input,
                        "price"
                    ) as List<*>).iterator()
                    while (priceIt.hasNext()) {
                        parcel.writeString(priceIt.next() as String?)
                    }
                }
                // Uses the same size-then-elements layout as price.
                if ((InjectionUtil.getField<List<*>>(
                        List::class.java,
                        FilterModel::class.java,
                        input,
                        "mainCategory"
                    ) as List<*>?) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(
                        (InjectionUtil.getField<List<*>>(
                            List::class.java,
                            FilterModel::class.java,
                            input,
                            "mainCategory"
                        ) as List<*>).size
                    )
                    val mainCategoryIt = (InjectionUtil.getField<List<*>>(
                        List::class.java,
                        FilterModel::class.java,
                        input,
                        "mainCategory"
                    ) as List<*>).iterator()
                    while (mainCategoryIt.hasNext()) {
                        parcel.writeString(mainCategoryIt.next() as String?)
                    }
                }
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        FilterModel::class.java,
                        input,
                        "subCategory"
                    ) as String?
                )
                // A null fromPrice is a single -1, while a value such as 500 is two ints, 1 then
                // 500; read depends on this count.
                if ((InjectionUtil.getField<Int>(
                        Int::class.javaObjectType,
                        FilterModel::class.java,
                        input,
                        "fromPrice"
                    ) as Int?) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        InjectionUtil.getField<Int>(
                            Int::class.javaObjectType,
                            FilterModel::class.java,
                            input,
                            "fromPrice"
                        ) as Int
                    )
                }
                if ((InjectionUtil.getField<Int>(
                        Int::class.javaObjectType,
                        FilterModel::class.java,
                        input,
                        "toPrice"
                    ) as Int?) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        InjectionUtil.getField<Int>(
                            Int::class.javaObjectType,
                            FilterModel::class.java,
                            input,
                            "toPrice"
                        ) as Int
                    )
                }
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        FilterModel::class.java,
                        input,
                        "owner"
                    ) as String?
                )
                // Uses the same marker as the Ints, then stores true as 1 and false as 0.
                if ((InjectionUtil.getField<Boolean>(
                        Boolean::class.javaObjectType,
                        FilterModel::class.java,
                        input,
                        "containPromotion"
                    ) as Boolean?) == null
                ) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(
                        if (InjectionUtil.getField<Boolean>(
                                Boolean::class.javaObjectType,
                                FilterModel::class.java,
                                input,
                                "containPromotion"
                            ) as Boolean
                        ) 1 else 0
                    )
                }
                // sort and order end the layout, and read consumes them last in this order.
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        FilterModel::class.java,
                        input,
                        "sort"
                    ) as String?
                )
                parcel.writeString(
                    InjectionUtil.getField<String>(
                        String::class.java,
                        FilterModel::class.java,
                        input,
                        "order"
                    ) as String?
                )
            }
        }

        /**
         * Reads in exactly write's order. An id already in the collection returns the stored
         * instance and reads nothing more. A new id rebuilds the model from the values that follow
         * it.
         */
        @JvmStatic
        fun read(parcel: Parcel?, identityCollection: IdentityCollection): FilterModel {
            val __id: Int = parcel!!.readInt()
            val __input: FilterModel
            if (identityCollection.containsKey(__id)) {
                // A reserved id has a slot taken but no finished instance yet, because the model
                // is built by its constructor only after all its fields are read. Meeting such an
                // id therefore cannot be resolved and ends reading with an exception.
                if (identityCollection.isReserved(__id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                __input = identityCollection.get(__id) as FilterModel
                return __input
            } else {
                // The slot is reserved before any field is read, so a lookup of this object while
                // it is incomplete hits the reserved check above.
                val __reservedId: Int = identityCollection.reserve()
                val keyword: String = parcel.readString() as String
                // A size of -1 yields null, and n >= 0 yields an ArrayList of capacity n filled
                // with n strings. For example, 2 reads two strings and 0 gives an empty list.
                val length1: Int = parcel.readInt()
                val tmpPrice: List<String>? = if (length1 < 0) null else ArrayList<String>(length1)
                if (tmpPrice == null) {
                } else {
                    for (i1 in 0 until length1) {
                        (tmpPrice as ArrayList<String?>?)!!.add(parcel.readString())
                    }
                }
                val price: List<String>? = tmpPrice as List<String>?
                val length2: Int = parcel.readInt()
                val tmpMainCategory: List<String>? =
                    if (length2 < 0) null else ArrayList<String>(length2)
                if (tmpMainCategory == null) {
                } else {
                    for (i2 in 0 until length2) {
                        (tmpMainCategory as ArrayList<String?>?)!!.add(parcel.readString())
                    }
                }
                val mainCategory: List<String>? = tmpMainCategory as List<String>?
                val subCategory: String? = parcel.readString() as String?
                val tmpFromPrice: Int? =
                    if (parcel.readInt() < 0) null else parcel.readInt()
                val fromPrice: Int? = tmpFromPrice
                // As with fromPrice above, the condition reads the marker first. Only a
                // non-negative marker triggers a second readInt for the value, so -1 consumes just
                // one int.
                val tmpToPrice: Int? = if (parcel.readInt() < 0) null else parcel.readInt()
                val toPrice: Int? = tmpToPrice
                val owner: String? = parcel.readString() as String?
                val tmpContainPromotion: Boolean? = if (parcel.readInt() < 0) null else
                    if (parcel.readInt() == 1) true else false
                // After a present marker, any stored int other than 1 reads back as false.
                val containPromotion: Boolean? = tmpContainPromotion
                val sort: String? = parcel.readString() as String?
                val order: String? = parcel.readString() as String?
                __input = FilterModel(
                    keyword,
                    price,
                    mainCategory,
                    subCategory,
                    fromPrice,
                    toPrice,
                    owner,
                    containPromotion,
                    sort,
                    order
                )
                // The result is stored under both the reserved slot and the id from the parcel, so
                // later references through either resolve to this instance.
                identityCollection.put(__reservedId, __input)
                identityCollection.put(__id, __input)
                return __input
            }
        }
    }

    /**
     * Returns the wrapped model, either the one passed in or the one rebuilt by createFromParcel.
     */
    override fun getParcel(): FilterModel {
        return filterModel
    }
}
