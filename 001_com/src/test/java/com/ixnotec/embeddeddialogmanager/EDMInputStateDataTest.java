package com.ixnotec.embeddeddialogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belviren.dialog.util.DateTime;

import org.junit.Test;

import java.util.Calendar;

/**
 * The input the embedded dialog manager gets for a turn: the client's clock as a dialog DateTime,
 * and the NLU action written as XML.
 */
public class EDMInputStateDataTest {

	@Test
	public void clientTimeIsTheLocalClockOfTheTurn() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2024, Calendar.MARCH, 5, 14, 5, 9);

		EDMInputStateData data = new EDMInputStateData.Builder().setDateTime(calendar.getTime()).build();

		DateTime time = data.getClientDateTime();
		assertEquals(2024, time.getYear());
		assertEquals(3, time.getMonth());
		assertEquals(5, time.getDay());
		assertEquals(14, time.getHour());
		assertEquals("2024-03-05 14:05:09", time.toClientTime());
		assertEquals("dm_main", data.getIncomingFieldId());
		assertNull(data.getNluActionString());
	}

	@Test
	public void clientTimeOutOfRangeIsRejected() {
		assertNull(DateTime.fromClientTime("2024-13-05 14:05:09"));
		assertNull(DateTime.fromClientTime("2024-03-05T14:05:09"));
	}
}
