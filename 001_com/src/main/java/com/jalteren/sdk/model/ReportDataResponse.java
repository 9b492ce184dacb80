/*
 * Exposes the received count, the accepted count and the bad-data entries, each read directly from
 * the parsed result object. toString renders the object as JSON.
 */
package com.jalteren.sdk.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportDataResponse extends JsonEntityBase {

	@SuppressWarnings("unused")
	@SerializedName("result")
	private ReportDataResponseResult result;

	public int getReceivedEntriesCount() {
		// Each getter dereferences result, so it needs a response that contained the result field.
		return result.getReceived();
	}

	public int getAcceptedEntriesCount() {
		return result.getAccepted();
	}

	public List<String> getBadDataEntries() {
		return result.getBadData();
	}

	@Override
	public final String toString() {
		try {
			Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
					.create();

			return gson.toJson(this);
		} catch (Exception e) {
			return String.format("Failed to serialize %s to JSON. Reason: %s.",
					getClass().getSimpleName(), e.toString());
		}
	}
}
