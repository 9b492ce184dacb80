/*
 * Holds the N66 speech server choices as a fixed table. setServerIPAndPort turns a display name
 * into host, port and server type. getGenericName turns a host back into its display name by
 * setting the inherited title. Both methods list the same eight name–host pairs, so a new server
 * has to be added to both.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import com.sec.android.automotive.drivelink.voice.backend.common.ServerDetails;

public class N66ServerDetails extends ServerDetails {


	public N66ServerDetails(String name) {
		super(name);
	}

	public N66ServerDetails() {
		super();
	}

	@Override
	public void setServerIPAndPort(String name) {

		if (name.equalsIgnoreCase("QA2")) {

			setServerAddress("qa2.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.QA);

		} else if (name.equalsIgnoreCase("KR Prod 2")) {

			setServerAddress("prod-a2.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.PRODUCTION);

		} else if (name.equalsIgnoreCase("US Prod 2")) {

			setServerAddress("prod-b2.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.PRODUCTION);

		} else if (name.equalsIgnoreCase("QA1")) {

			setServerAddress("qa1.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.QA);

		} else if (name.equalsIgnoreCase("Prod 1")) {

			setServerAddress("prod-a1.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.PRODUCTION);
		} else if (name.equalsIgnoreCase("sandbox")) {

			setServerAddress("sandbox.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.QA);

		} else if (name.equalsIgnoreCase("AWS QA")) {

			setServerAddress("qa3.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.QA);

		} else if (name.equalsIgnoreCase("CN")) {

			// CN is typed QA, not PRODUCTION.
			setServerAddress("prod-c1.speech-host.example");
			setPort(443);
			setServerType(SERVER_TYPE.QA);

		}

	}

	/**
	 * Sets the title as a side effect before returning it. An unrecognized host leaves the title
	 * untouched, so whatever title was already set is returned.
	 */
	public String getGenericName(String name) {

		if (name.equalsIgnoreCase("qa2.speech-host.example")) {

			setTitle("QA2");

		} else if (name.equalsIgnoreCase("prod-a2.speech-host.example")) {

			setTitle("KR Prod 2");

		} else if (name.equalsIgnoreCase("prod-b2.speech-host.example")) {

			setTitle("US Prod 2");

		} else if (name.equalsIgnoreCase("qa1.speech-host.example")) {

			setTitle("QA1");

		} else if (name.equalsIgnoreCase("prod-a1.speech-host.example")) {

			setTitle("Prod 1");
		} else if (name.equalsIgnoreCase("sandbox.speech-host.example")) {

			setTitle("sandbox");

		} else if (name.equalsIgnoreCase("qa3.speech-host.example")) {

			setTitle("AWS QA");

		} else if (name.equalsIgnoreCase("prod-c1.speech-host.example")) {

			setTitle("CN");

		}

		return getTitle();
	}

}
