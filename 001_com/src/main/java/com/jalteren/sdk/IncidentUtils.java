/*
 * Fixed ranking and filtering rules for incidents: a set of event codes that count as road
 * closures, two comparators and a default filter. The alert comparator puts closures first and
 * type 1 incidents last. The list comparator only moves type 1 incidents that are not closures to
 * the end and otherwise sorts by distance. The default filter removes type 1 incidents.
 */
package com.jalteren.sdk;

import com.jalteren.sdk.model.Incident;

import java.util.Comparator;
import java.util.HashSet;

public class IncidentUtils  {
    /**
     * Filled once in the static block; isRoadClosure only reads it.
     */
    private static HashSet<Integer> roadClosureEventCodes = new HashSet<Integer>();

    static {
        roadClosureEventCodes.add(16);
        roadClosureEventCodes.add(24);
        roadClosureEventCodes.add(25);
        roadClosureEventCodes.add(240);
        roadClosureEventCodes.add(241);
        roadClosureEventCodes.add(246);
        roadClosureEventCodes.add(401);
        roadClosureEventCodes.add(735);
        roadClosureEventCodes.add(947);
        roadClosureEventCodes.add(957);
    }

    public static boolean isRoadClosure(Integer eventCode) {
        // A null code is never a closure.
        if (eventCode == null) {
            return false;
        } else {
            return roadClosureEventCodes.contains(eventCode);
        }
    }

    /**
     * Ascending order: closures come first, nearest first, then other incidents by severity with
     * the highest first and the nearest breaking ties, then type 1 incidents nearest first.
     * Example: a closure at 5 km comes before a severity 4 incident at 1 km.
     */
    public static Comparator<Incident> getDefaultComparator() {
        return new Comparator<Incident>() {
            @Override
            public int compare(Incident o1, Incident o2) {
                int order = 1;
                boolean o1IsRoadClosure = IncidentUtils.isRoadClosure(o1.getEventCode());
                boolean o2IsRoadClosure = IncidentUtils.isRoadClosure(o2.getEventCode());
                boolean o1IsRoadConstruction = o1.getType() == 1;
                boolean o2IsRoadConstruction = o2.getType() == 1;

                if (o1IsRoadClosure && o2IsRoadClosure) {
                    // Distances are compared exactly, nearest first. Only equal distances count
                    // as equal.
                    order = Double.compare(o1.getDistanceKM(), o2.getDistanceKM());
                } else if (o1IsRoadClosure) {
                    order = -1;
                } else if (o2IsRoadClosure) {
                    order = 1;
                } else if (o1IsRoadConstruction && o2IsRoadConstruction) {
                    order = Double.compare(o1.getDistanceKM(), o2.getDistanceKM());
                } else if (!o1IsRoadClosure && !o2IsRoadClosure && o1IsRoadConstruction) {
                    order = 1;
                } else if (!o1IsRoadClosure && !o2IsRoadClosure && o2IsRoadConstruction) {
                    order = -1;
                } else {
                    // Higher severity sorts first: severities 2 for o1 and 4 for o2 give 4 - 2 =
                    // 2, which places o2 before o1.
                    order = (o2.getSeverity() - o1.getSeverity());
                    if (order == 0) {
                        order = Double.compare(o1.getDistanceKM(), o2.getDistanceKM());
                    }
                }
                return order;
            }
        };
    }

    /**
     * Closures get no priority here, and a closure that is also type 1 is sorted with the other
     * incidents by distance.
     */
    public static Comparator<Incident> getDefaultListComparator() {
        return new Comparator<Incident>() {
            @Override
            public int compare(Incident o1, Incident o2) {
                int order = 1;
                boolean o1IsRoadClosure = IncidentUtils.isRoadClosure(o1.getEventCode());
                boolean o2IsRoadClosure = IncidentUtils.isRoadClosure(o2.getEventCode());
                boolean o1IsRoadConstruction = !o1IsRoadClosure && o1.getType() == 1;
                boolean o2IsRoadConstruction = !o2IsRoadClosure && o2.getType() == 1;

                // Type 1 incidents that are not closures go last, nearest first among themselves.
                if (o1IsRoadConstruction && !o2IsRoadConstruction) {
                    order = 1;
                } else if (o2IsRoadConstruction && !o1IsRoadConstruction) {
                    order = -1;
                } else {
                    // Distances are compared exactly: only equal distances tie and
                    // fall through to severity.
                    order = Double.compare(o1.getDistanceKM(), o2.getDistanceKM());
                    if (order == 0) {
                        order = (o2.getSeverity() - o1.getSeverity());
                    }
                }

                return order;
            }
        };
    }

    public static AlertsManager.IFilter<Incident> getDefaultFilter() {
        return new AlertsManager.IFilter<Incident>() {
            @Override
            public boolean isItemAllowed(Incident incident) {
                // Drops every type 1 incident whatever its distance or severity.
                return incident.getType() != 1;
            }
        };
    }
}
