/*
 * Holds an accessory's id, name, address, service list, role, type, state, vendor and product
 * strings, plus three link size settings, and moves them between processes as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. The size settings are never parcelled here: the parcel constructor resets them
 * to defaults, and the package-private setters let a wrapper restore them after reading.
 */
package com.samsung.accessory.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class SAAccessory implements Parcelable {
	private long id;
	private String name;
	private String address;
	private List<SAServiceDescription> serviceDescriptions = new ArrayList();
	private int role;
	private int type;
	private int state;
	private String vendor;
	private String product;
	private String extraInfo;
	private int ssduSize;
	private int spduSize;
	private int encryptionPadding;

	public static final Parcelable.Creator<SAAccessory> CREATOR;

	static {
		com.samsung.android.sdk.accessory.a.a = new b();
		CREATOR = new Parcelable.Creator() {
			public SAAccessory createFromParcel(Parcel in) {
				return new SAAccessory(in);
			}

			public SAAccessory[] newArray(int size) {
				return new SAAccessory[size];
			}
		};
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in writeToParcel order. A role above 2 or a state above 6 is replaced by 0, so
	 * a state of 9 becomes 0, while negative values pass through unchanged.
	 */
	SAAccessory(Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
		this.address = in.readString();
		in.readList(this.serviceDescriptions, SAServiceDescription.class.getClassLoader());
		this.role = in.readInt();
		if (this.role > 2) {
			this.role = 0;
		}
		this.type = in.readInt();
		this.state = in.readInt();
		if (this.state > 6) {
			this.state = 0;
		}
		this.vendor = in.readString();
		this.product = in.readString();
		// extraInfo is read only when f.a() returns at least 71, which is the same check
		// writeToParcel uses; otherwise it stays null.
		if (f.a() >= 71) {
			this.extraInfo = in.readString();
		}
		this.ssduSize = 65529;
		this.spduSize = 1048576;
		this.encryptionPadding = 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.name);
		dest.writeString(this.address);
		dest.writeList(this.serviceDescriptions);
		dest.writeInt(this.role);
		dest.writeInt(this.type);
		dest.writeInt(this.state);
		dest.writeString(this.vendor);
		dest.writeString(this.product);
		if (f.a() >= 71) {
			dest.writeString(this.extraInfo);
		}
	}

	final List<SAServiceDescription> e() {
		return this.serviceDescriptions;
	}

	final List<SAServiceDescription> l() {
		List ret = null;
		if (this.serviceDescriptions != null) {
			ret = this.serviceDescriptions;
		} else {
			try {
				a sa = ((SAAdapter) null).c();
				if ((sa == null) || (sa.b() == null))
					return ret;
				ret = sa.b().getServicesSupported(sa.a(), this.id);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String toString() {
		return "ID " + this.id + "Name " + this.name + "Address " + this.address + "List" + this.serviceDescriptions.toString() + "Role " + this.role + "Type " + this.type + "State " + this.state + " Vendor :" + this.vendor + " Product :" + this.product + " SSDU Sizs :" + this.ssduSize + " SPDU Size :" + this.spduSize + " Encryption Padding :" + this.encryptionPadding;
	}

	final long b() {
		return this.id;
	}

	final String c() {
		return this.name;
	}

	final String f() {
		return this.vendor;
	}

	final String h() {
		return this.product;
	}

	final String g() {
		return this.extraInfo;
	}

	final String d() {
		return this.address;
	}

	final int a() {
		return this.type;
	}

	final int i() {
		return this.spduSize;
	}

	final int j() {
		return this.ssduSize;
	}

	final int k() {
		return this.encryptionPadding;
	}

	/**
	 * A size of zero or below falls back to the default 65529, so b(0) gives 65529 and b(512)
	 * gives 512.
	 */
	final void b(int size) {
		if (size <= 0)
			this.ssduSize = 65529;
		else
			this.ssduSize = size;
	}

	/**
	 * Same rule as b(int) but for the SPDU size, with a default of 1048576.
	 */
	final void a(int size) {
		if (size <= 0)
			this.spduSize = 1048576;
		else
			this.spduSize = size;
	}

	/**
	 * Unlike the size setters, zero is kept here; only a negative padding becomes 0.
	 */
	final void c(int size) {
		if (size < 0)
			this.encryptionPadding = 0;
		else
			this.encryptionPadding = size;
	}
}
