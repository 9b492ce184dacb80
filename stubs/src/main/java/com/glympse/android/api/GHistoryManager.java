/*
 * Stand-in for the location-sharing SDK's GHistoryManager: the tickets one has sent.
 */
package com.glympse.android.api;

import com.glympse.android.core.GArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GHistoryManager {
    final List<GTicket> mTickets = new CopyOnWriteArrayList<>();

    public GArray<GTicket> getTickets() {
        return new GArray<>(mTickets);
    }

    public GTicket findTicketByTicketId(String ticketId) {
        for (GTicket ticket : mTickets) {
            if (ticketId != null && ticketId.equals(ticket.getId())) {
                return ticket;
            }
        }
        return null;
    }
}
