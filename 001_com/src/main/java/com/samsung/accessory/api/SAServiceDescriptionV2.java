/*
 * Wraps an SAServiceDescription for parcelling, writing a version string before the inner fields
 * and two ints after them. The reader discards the version unchecked, lets the inner creator read
 * its own fields, and then passes the two ints to a(int) and b(int). The writer takes those ints
 * from h() and i() in that same order.
 */
package com.samsung.accessory.api;

import android.os.Parcel;
import android.os.Parcelable;

public class SAServiceDescriptionV2 implements Parcelable {
	private SAServiceDescription description;
	public static final Parcelable.Creator<SAServiceDescriptionV2> CREATOR = new Parcelable.Creator() {
		public SAServiceDescriptionV2 createFromParcel(Parcel in) {
			// skip the version string
			in.readString();

			SAServiceDescription rv = SAServiceDescription.CREATOR
					.createFromParcel(in);

			rv.a(in.readInt());
			rv.b(in.readInt());

			return new SAServiceDescriptionV2(rv);
		}

		public SAServiceDescriptionV2[] newArray(int size) {
			return new SAServiceDescriptionV2[size];
		}
	};

	public SAServiceDescriptionV2(SAServiceDescription description) {
		this.description = description;
	}

	SAServiceDescriptionV2() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString("2.2.6");

		this.description.writeToParcel(dest, flags);

		dest.writeInt(this.description.h());
		dest.writeInt(this.description.i());
	}
}
