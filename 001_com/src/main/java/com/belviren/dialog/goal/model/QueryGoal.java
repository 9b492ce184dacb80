package com.belviren.dialog.goal.model;

/**
 * A question to the client about its data; the client answers with an event.
 */
public abstract class QueryGoal extends Goal {
}
