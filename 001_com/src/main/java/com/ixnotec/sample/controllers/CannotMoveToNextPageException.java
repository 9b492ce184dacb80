package com.ixnotec.sample.controllers;

/**
 * Thrown when "next page" is asked for while the last page is shown.
 */
public class CannotMoveToNextPageException extends PageException {

    private static final long serialVersionUID = 1L;

    public CannotMoveToNextPageException() {
        super("already on the last page");
    }
}
