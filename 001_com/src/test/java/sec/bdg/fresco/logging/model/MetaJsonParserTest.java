package sec.bdg.fresco.logging.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sec.bdg.fresco.logging.enumtype.LogCategory;
import sec.bdg.fresco.logging.enumtype.LogType;

public class MetaJsonParserTest {

    @Test
    public void outgoingCallIsParsedBeforePlainContact() {
        Object meta = MetaJsonParser.fromJson(LogType.TYPE_CONTACT.getValue(),
                LogCategory.CATEGORY_OUTGOINGCALL.getValue(), "{\"id\":\"7\",\"bluetoothConnect\":true}");

        assertTrue(meta instanceof MetaOutGoingCall);
        assertEquals("7", ((MetaOutGoingCall) meta).getId());
        assertTrue(((MetaOutGoingCall) meta).isBluetoothConnect());

        Object missed = MetaJsonParser.fromJson(LogType.TYPE_CONTACT.getValue(),
                LogCategory.CATEGORY_MISSEDCALL.getValue(), "{\"id\":\"8\"}");
        assertFalse(missed instanceof MetaOutGoingCall);
        assertEquals("8", ((MetaContact) missed).getId());
    }

    @Test(expected = IllegalArgumentException.class)
    public void categoryOfAnotherTypeIsRejected() {
        MetaJsonParser.fromJson(LogType.TYPE_CONTENT.getValue(), LogCategory.CATEGORY_OUTGOINGCALL.getValue(), "{}");
    }
}
