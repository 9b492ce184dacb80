package com.selbetix.mai.packet;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selbetix.mai.core.MAIOnResultListener;
import com.selbetix.mai.event.MAIEventBase;

import java.nio.charset.StandardCharsets;

/**
 * One event on its way to the map app: the event's fields as JSON with the packet uid, and the
 * listener that receives the reply of a request.
 */
public class MAIPacket
{
	private MAIEventBase mEvent;
	private int mUid;
	private MAIOnResultListener mCallback;

	public MAIPacket(MAIEventBase event, int uid)
	{
		mEvent = event;
		mUid = uid;
	}

	public void setCallback(MAIOnResultListener callback)
	{
		mCallback = callback;
	}

	public MAIOnResultListener getCallback()
	{
		return mCallback;
	}

	public MAIEventBase getEvent()
	{
		return mEvent;
	}

	public int getUid()
	{
		return mUid;
	}

	/**
	 * The event as UTF-8 JSON: its public fields, eventCode and packetType, and the packet uid.
	 */
	public byte[] getData()
	{
		Gson gson = new Gson();
		JsonObject body = gson.toJsonTree(mEvent).getAsJsonObject();
		body.addProperty("eventCode", mEvent.getEventCode());
		body.addProperty("packetType", mEvent.getPacketType());
		body.addProperty("packetUid", mUid);
		return gson.toJson(body).getBytes(StandardCharsets.UTF_8);
	}
}
