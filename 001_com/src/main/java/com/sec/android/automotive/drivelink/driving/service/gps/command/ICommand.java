package com.sec.android.automotive.drivelink.driving.service.gps.command;

/**
 * execute() runs process() and then queues the main-thread response.
 */
public interface ICommand {
        public abstract void execute();
}
