package com.belviren.dialog.manager.model;

/**
 * Manages a task (send a message, make a call, ...): the top of a form tree that, once complete
 * and confirmed, the client executes. FormManager tells tasks from slots by this type.
 */
public class TaskFormManager extends FormManager {
}
