/*
 * Command type that AbstractRequest implements; execute runs the request's work before its
 * callback is posted.
 */
package com.sec.android.automotive.drivelink.driving.service.gps.command;

import com.sec.android.automotive.drivelink.framework.common.pattern.Command;

public interface ICommand extends Command {
        public abstract void execute();
}
