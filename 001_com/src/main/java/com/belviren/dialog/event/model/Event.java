package com.belviren.dialog.event.model;

/**
 * Something the client tells the dialog manager outside of speech.
 */
public abstract class Event {
}
