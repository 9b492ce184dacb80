package com.samsung.svoiceclientdp30;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A date element built with its time required carries the time in both the 12 and 24-hour forms.
 */
public class DateElementTimeTest {

    @Test
    public void dateWithTimeRequiredCarriesItsTime() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        long time = 1700000000000L;

        Element date = ClientDPUtil.createDateElement(doc, "Date", "now", time, Locale.ENGLISH, "+0000", false, false);

        assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time), date.getAttribute("time12"));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(time), date.getAttribute("time24"));
    }
}
