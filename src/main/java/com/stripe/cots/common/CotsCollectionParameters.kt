/*
 * Carries a payment amount and an optional routing priority across a Parcel. writeToParcel writes
 * the long amount, then the currency, then the priority's enum name, and CREATOR reads them back
 * in exactly that order. A null priority travels as a null string and comes back as null.
 */
package com.stripe.cots.common

import android.os.Parcel
import android.os.Parcelable
import com.stripe.currency.Amount
import com.stripe.stripeterminal.external.models.RoutingPriority

/** What the payment screen collects: the amount and, when given, the routing priority. */
class CotsCollectionParameters(val amount: Amount, val routingPriority: RoutingPriority?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(amount.amount)
        dest.writeString(amount.currency)
        dest.writeString(routingPriority?.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CotsCollectionParameters> {
            // A null currency makes the !! throw NullPointerException, and an unknown priority
            // name makes valueOf throw IllegalArgumentException.
            override fun createFromParcel(source: Parcel): CotsCollectionParameters = CotsCollectionParameters(
                Amount(source.readLong(), source.readString()!!),
                source.readString()?.let { RoutingPriority.valueOf(it) },
            )

            override fun newArray(size: Int): Array<CotsCollectionParameters?> = arrayOfNulls(size)
        }
    }
}
