/*
 * Fixed content URIs that the client library queries, all under one provider authority and each
 * ending in the segment 1: a contact-ID set, a latitude/longitude map, the model vector and a
 * contact-ID to phone-number counter.
 */
package sec.bdg.contact.recommender.clientlib.constants;

import android.net.Uri;

public class Constants {
    public final static Uri CONTACT_ID_SET_URI = Uri.parse(
            "content://com.samsung.fresco.logging.onewordcall/contactidset/1");
    public final static Uri LATLNG_URI = Uri.parse(
            "content://com.samsung.fresco.logging.onewordcall/latlng/1");
    public final static Uri MODEL_VECTOR_URI = Uri.parse(
            "content://com.samsung.fresco.logging.onewordcall/model/1");
    public final static Uri CONTACTID_PHONENUMBER_COUNTER_URI = Uri.parse(
            "content://com.samsung.fresco.logging.onewordcall/contactid_phonenumber_counter/1");

}
