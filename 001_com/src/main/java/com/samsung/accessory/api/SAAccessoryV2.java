/*
 * Wraps an SAAccessory so its three size settings survive parcelling, since the inner class's own
 * format leaves them out. The parcel starts with a version string, then holds the inner
 * accessory's fields, then the SSDU size, SPDU size and encryption padding.
 */
package com.samsung.accessory.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class SAAccessoryV2 implements Parcelable {
	private SAAccessory accessory;
	public static final Parcelable.Creator<SAAccessoryV2> CREATOR = new Parcelable.Creator() {
		public SAAccessoryV2 createFromParcel(Parcel in) {
			// skip the version string
			in.readString();
			// After the version is skipped, the inner creator consumes its own fields. The three
			// trailing ints are then read in the same order writeToParcel writes them.
			SAAccessory accessory = SAAccessory.CREATOR
					.createFromParcel(in);
			accessory.b(in.readInt());
			accessory.a(in.readInt());
			accessory.c(in.readInt());

			return new SAAccessoryV2(accessory);
		}

		public SAAccessoryV2[] newArray(int size) {
			return new SAAccessoryV2[size];
		}
	};

	public SAAccessoryV2(SAAccessory accessory) {
		this.accessory = accessory;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString("2.2.6");
		if (this.accessory != null) {
			this.accessory.writeToParcel(dest, flags);
			dest.writeInt(this.accessory.j());
			dest.writeInt(this.accessory.i());
			dest.writeInt(this.accessory.k());
		} else {
			Log.e("SAAccessoryV2",
					"Write to parcel failed! Accessory instance is null");
		}
	}

	public final SAAccessory a() {
		return this.accessory;
	}
}
