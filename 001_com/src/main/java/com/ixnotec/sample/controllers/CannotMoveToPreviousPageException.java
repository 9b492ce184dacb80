package com.ixnotec.sample.controllers;

/**
 * Thrown when "previous page" is asked for while the first page is shown.
 */
public class CannotMoveToPreviousPageException extends PageException {

    private static final long serialVersionUID = 1L;

    public CannotMoveToPreviousPageException() {
        super("already on the first page");
    }
}
