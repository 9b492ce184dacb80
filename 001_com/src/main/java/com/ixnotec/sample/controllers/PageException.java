package com.ixnotec.sample.controllers;

/**
 * Thrown when a page command ("next", "previous") cannot move the list to another page.
 */
public class PageException extends Exception {

    private static final long serialVersionUID = 1L;

    public PageException() {
        super();
    }

    public PageException(String message) {
        super(message);
    }
}
