/*
 * Represents a calendar schedule as a SCHEDULE location item, mapping the event title onto the
 * item's location title and the place name onto its location description, and carrying the
 * DLSchedule it came from.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.location;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.iface.data.DLSchedule;

public class DLLocationEvent extends DLLocationItem {
    /**
     * Null until setSchedule is called.
     */
    private DLSchedule mSchedule = null;

    public DLLocationEvent() {
        super(DLLocationType.SCHEDULE);
    }

    public String getPlaceName() {
        return getLocationDescription();
    }

    public void setPlaceName(String name) {
        setLocationDescription(name);
    }

    public String getEventTitle() {
        return getLocationTitle();
    }

    public void setEventTitle(String title) {
        setLocationTitle(title);
    }

    public DLSchedule getSchedule() {
        return mSchedule;
    }

    public void setSchedule(DLSchedule schedule) {
        mSchedule = schedule;
    }
}
