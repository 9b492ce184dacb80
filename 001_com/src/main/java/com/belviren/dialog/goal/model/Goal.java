package com.belviren.dialog.goal.model;

/**
 * Something a turn of the dialog manager asks the client to do: say a prompt, run a task, answer
 * a query, show another page of a list, show the user's words.
 */
public abstract class Goal {
}
