/*
 * Carries one station photo gallery entry (image URLs, position, device data, and optional photo
 * and station details) as a GALLERY_ITEM_VIEW list item that can also pass through an Android
 * Parcel. writeToParcel and the Parcel constructor work as a pair: they write and then read the
 * fields in one fixed order. Any change to one must be made in the other as well, or later values
 * are read from the wrong positions. The CREATOR companion rebuilds instances through that
 * constructor.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.os.Parcel
import android.os.Parcelable

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.stationdetailuicomponents.StationDetailListItemViewData

import org.parceler.Parcels

/**
 * boxItemType is kept as an enum ordinal, so it defaults to BoxItemType.STATION_PHOTOS.ordinal and
 * travels through the parcel as a plain Int.
 */
data class StationPhotosItemData(
    val baseEvatarImagesUrl: String = "",
    val networkImageUrl: String = "",
    val networkImageContentDescription: String = "",
    override val uniqueItemId: Int,
    val itemPosition: Int,
    val deviceID: Long,
    override var title: String = "",
    val stationPhotoSite: Boolean = false,
    val deviceModel: String = "",
    val stationPhoto: StationPhoto? = null,
    val stationDetail: StationDetails? = null,
    val boxItemType: Int = BoxItemType.STATION_PHOTOS.ordinal
): StationDetailListItemViewData(
    uniqueItemId = uniqueItemId,
    viewType = ItemType.GALLERY_ITEM_VIEW), Parcelable {

    // Station photo and details are Parceler-wrapped, so they are unwrapped here
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        Parcels.unwrap<StationPhoto>(parcel.readParcelable<Parcelable>(StationPhoto::class.java.classLoader)),
        Parcels.unwrap<StationDetails>(parcel.readParcelable<Parcelable>(StationDetails::class.java.classLoader)),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseEvatarImagesUrl)
        parcel.writeString(networkImageUrl)
        parcel.writeString(networkImageContentDescription)
        parcel.writeInt(uniqueItemId)
        parcel.writeInt(itemPosition)
        parcel.writeLong(deviceID)
        parcel.writeString(title)
        // The Boolean is written as a single byte, 1 or 0, and the constructor reads any non-zero
        // byte back as true.
        parcel.writeByte(if (stationPhotoSite) 1 else 0)
        parcel.writeString(deviceModel)
        // Both objects are wrapped with Parceler so they can be written as Parcelable values,
        // matching the unwrap calls in the constructor.
        parcel.writeParcelable(Parcels.wrap(stationPhoto), flags)
        parcel.writeParcelable(Parcels.wrap(stationDetail), flags)
        // Written last because the constructor reads it with its final readInt.
        parcel.writeInt(boxItemType)
    }

    /**
     * Returning 0 marks the parcel as holding no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable needs
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<StationPhotosItemData> {
        override fun createFromParcel(parcel: Parcel): StationPhotosItemData {
            return StationPhotosItemData(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<StationPhotosItemData?> {
            return arrayOfNulls(size)
        }
    }
}
