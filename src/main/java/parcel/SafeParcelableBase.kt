package parcel

import android.os.Parcelable

/** The base of the project's parcelables. */
abstract class SafeParcelableBase : Parcelable {
    override fun describeContents(): Int = 0
}
