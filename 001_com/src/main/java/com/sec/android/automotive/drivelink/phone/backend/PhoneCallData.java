package com.sec.android.automotive.drivelink.phone.backend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One call as PhoneService reports it to PhoneManager: number, SIM slot (1 or 2, -1 unknown), state
 * (PhoneService.CALL_* codes, 106 for a pending pre-dial), times, direction (incoming 1 or 0) and
 * conference counts. It travels in the message bundle under PhoneService.CALL_DETAILS.
 */
public class PhoneCallData implements Parcelable {

	private String number;
	private int simslot = -1;
	private int state;
	private long startTime;
	private long connectTime;
	private long endTime;
	private long duration;
	private int incoming;
	private String country;
	private int disconnectCause;
	private int confCallCount = 1;
	private int confCallDisconnect;

	public PhoneCallData() {
	}

	protected PhoneCallData(Parcel in) {
		number = in.readString();
		simslot = in.readInt();
		state = in.readInt();
		startTime = in.readLong();
		connectTime = in.readLong();
		endTime = in.readLong();
		duration = in.readLong();
		incoming = in.readInt();
		country = in.readString();
		disconnectCause = in.readInt();
		confCallCount = in.readInt();
		confCallDisconnect = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeInt(simslot);
		dest.writeInt(state);
		dest.writeLong(startTime);
		dest.writeLong(connectTime);
		dest.writeLong(endTime);
		dest.writeLong(duration);
		dest.writeInt(incoming);
		dest.writeString(country);
		dest.writeInt(disconnectCause);
		dest.writeInt(confCallCount);
		dest.writeInt(confCallDisconnect);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PhoneCallData> CREATOR = new Creator<PhoneCallData>() {
		@Override
		public PhoneCallData createFromParcel(Parcel in) {
			return new PhoneCallData(in);
		}

		@Override
		public PhoneCallData[] newArray(int size) {
			return new PhoneCallData[size];
		}
	};

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getSimslot() {
		return simslot;
	}

	public void setSimslot(int simslot) {
		this.simslot = simslot;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getConnectTime() {
		return connectTime;
	}

	public void setConnectTime(long connectTime) {
		this.connectTime = connectTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getIncoming() {
		return incoming;
	}

	public boolean isIncoming() {
		return incoming == 1;
	}

	public void setIncoming(int incoming) {
		this.incoming = incoming;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getDisconnectCause() {
		return disconnectCause;
	}

	public void setDisconnectCause(int disconnectCause) {
		this.disconnectCause = disconnectCause;
	}

	public int getConfCallCount() {
		return confCallCount;
	}

	public void setConfCallCount(int confCallCount) {
		this.confCallCount = confCallCount;
	}

	/**
	 * 1 when this data ends a conference call that PhoneService hung up, else 0.
	 */
	public int isConfCallDisconnected() {
		return confCallDisconnect;
	}

	public void setConfCallDisconnect(int confCallDisconnect) {
		this.confCallDisconnect = confCallDisconnect;
	}
}
