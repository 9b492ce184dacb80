package com.jalteren.sdk;

import android.util.Log;

public class JalterenDebug
{
    private enum LogType
    {
        Error,
        Warning,
        Debug,
        Verbose;
        
        /**
         * Maps an android.util.Log priority to a threshold. INFO, ASSERT and any unknown value
         * fall back to Error, so only errors get logged.
         */
        public static LogType valueOf(int level)
        {
            LogType type;
            switch (level)
            {
            case Log.DEBUG:
                type = Debug;
                break;
            case Log.VERBOSE:
                type = Verbose;
                break;
            case Log.WARN:
                type = Warning;
                break;
            case Log.ERROR:
                type = Error;
                break;
            default:
                type = Error;
                break;
            }
            return type;
        }
    }
    
    /**
     * Stores all of the useful information to display in a log message.
     */
    private static class LogEntry
    {
        String className;
        String methodName;
        String fileName;
        String verboseMsg;
        String msg;
        int lineNum;
    }
    
    /**
     * Null until setLogLevel runs; canBeLogged then rejects every type, so nothing is logged.
     */
    static LogType currentLoglevel;

    static final void setLogLevel(int level)
    {
        currentLoglevel = LogType.valueOf(level);
    }

    /**
     * True only for the model names "google_sdk" and "sdk".
     */
    public static final boolean isOnEmulator()
    {
        return (android.os.Build.MODEL.equals("google_sdk") || android.os.Build.MODEL.equals("sdk"));
    }

    /**
     * Sends a formatted Debug level message to the debug console.
     * 
     * @param msg
     *            This is the message text that should be logged. You should provide enough
     *            information in this text so it could be used later to see where the log message
     *            came from (e.g. You can write the method name in the beginning of the msg that
     *            generated this log).
     */
    public static void LogD(String msg)
    {
        LogEvent(msg, null, LogType.Debug);
    }

    /**
     * Sends a formatted Debug level message to the debug console.
     * 
     * @param msg
     *            This is the message text that should be logged. You should provide enough
     *            information in this text so it could be used later to see where the log message
     *            came from (e.g. You can write the method name in the beginning of the msg that
     *            generated this log).
     * @param ex
     *            This is the throwable stuff. Its cause and description are appended to the
     *            message.
     */
    public static void LogD(String msg, Throwable ex)
    {
        LogEvent(msg, ex, LogType.Debug);
    }

    /**
     * Logs a formatted Error level message to the debug console.
     * 
     * @param msg
     *            This is the message text that should be logged. You should provide enough
     *            information in this text so it could be used later to see where the log message
     *            came from (e.g. You can write the method name in the beginning of the msg that
     *            generated this log).
     */
    public static void LogE(String msg)
    {
        LogEvent(msg, null, LogType.Error);
    }

    /**
     * Logs a formatted Error level message to the debug console.
     * 
     * @param msg
     *            This is the message text that should be logged. You should provide enough
     *            information in this text so it could be used later to see where the log message
     *            came from (e.g. You can write the method name in the beginning of the msg that
     *            generated this log).
     * @param ex
     *            This is the throwable stuff. Its cause and description are appended to the
     *            message.
     */
    public static void LogE(String msg, Throwable ex)
    {
        LogEvent(msg, ex, LogType.Error);
    }

    /**
     * Logs a formatted Error level message to the debug console.
     * 
     * @param ex
     *            This is the throwable stuff. Its cause and description are appended to the
     *            message.
     */
    public static void LogE(Throwable ex)
    {
        LogEvent("[Error]", ex, LogType.Error);
    }

    /**
     * Sends a formatted Warning level message to the debug console.
     * 
     * @param msg
     *            This is the message text that should be logged. You should provide enough
     *            information in this text so it could be used later to see where the log message
     *            came from (e.g. You can write the method name in the beginning of the msg that
     *            generated this log).
     */
    public static void LogW(String msg)
    {
        LogEvent(msg, null, LogType.Warning);
    }

    /**
     * Sends a formatted Warning level message to the debug console.
     * 
     * @param msg
     *            This is the message text that should be logged. You should provide enough
     *            information in this text so it could be used later to see where the log message
     *            came from (e.g. You can write the method name in the beginning of the msg that
     *            generated this log).
     * @param ex
     *            This is the throwable stuff. Its cause and description are appended to the
     *            message.
     */
    public static void LogW(String msg, Throwable ex)
    {
        LogEvent(msg, ex, LogType.Warning);
    }
    
    public static void LogV(String msg)
    {
        LogEvent(msg, null, LogType.Verbose);
    }
    
    /**
     * Joins the arguments with ", "; LogV("id", 7, null) logs "id, 7, null", and no arguments logs
     * an empty message.
     */
    public static void LogV(Object... objs)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < objs.length; i++)
        {
            sb.append(objs[i]);
            if (i < objs.length - 1)
            {
                sb.append(", ");
            }
        }
        LogEvent(sb.toString(), null, LogType.Verbose);
    }
    
    private static void LogEvent(String msg, Throwable ex, LogType type)
    {
        if (canBeLogged(type))
        {
            String logMsg;
            // msg must not be null: the StringBuilder constructor throws NullPointerException on
            // it.
            StringBuilder logMsgBuilder = new StringBuilder(msg);
            if (null != ex)
            {
                // The cause, if any, goes on its own line before the exception itself.
                if (ex.getCause() != null)
                {
                    logMsgBuilder.append('\n').append(ex.getCause().toString());
                }
                logMsgBuilder.append('\n').append(ex.toString());
            }

            logMsg = logMsgBuilder.toString();

            LogEntry log = generateLogEntity(logMsg, type);
            // Error and Verbose carry the class, method and line prefix; Debug and Warning log
            // only the message. Verbose is written at Android debug priority.
            switch (type)
            {
            case Error:
                Log.e(log.fileName, log.verboseMsg);
                break;
            case Debug:
                Log.d(log.fileName, logMsg);
                break;
            case Warning:
                Log.w(log.fileName, logMsg);
                break;
            case Verbose:
                Log.d(log.fileName, log.verboseMsg);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Levels nest from Verbose (everything) down to Error (errors only). For example, at Warning,
     * Warning and Error pass while Debug and Verbose are dropped.
     */
    private static boolean canBeLogged(LogType type)
    {
        return ((currentLoglevel == LogType.Verbose)
                || (currentLoglevel == LogType.Debug && type != LogType.Verbose)
                || (currentLoglevel == LogType.Warning && (type == LogType.Warning || type == LogType.Error))
                || (currentLoglevel == LogType.Error && type == LogType.Error));
    }
    
    /**
     * Index 5 of the stack trace assumes a fixed call chain: public Log* method, then LogEvent,
     * then this method. Adding or removing a layer in between tags the wrong frame.
     */
    private static LogEntry generateLogEntity(String msg, LogType type)
    {
        LogEntry log = new LogEntry();
        // Frame of the caller of the public Log* method
        StackTraceElement stackElem = Thread.currentThread().getStackTrace()[5];
        // The tag is the file name without its extension, e.g. "JalterenURLFetcher.java" becomes
        // "JalterenURLFetcher".
        log.fileName = stackElem.getFileName().split(".java")[0];
        
        // lastIndexOf returns -1 for an unqualified name, giving index 0 and the whole name;
        // "com.jalteren.sdk.auth.JalterenURLFetcher$1" yields "JalterenURLFetcher$1".
        int classNameIndex = stackElem.getClassName().lastIndexOf('.') + 1;
        log.className = stackElem.getClassName().substring(classNameIndex);
        log.methodName = stackElem.getMethodName();
        log.lineNum = stackElem.getLineNumber();
        log.msg = msg;
        // Produces e.g. "Jalteren (initialize:117): text".
        log.verboseMsg = String.format("%s (%s:%s): %s", 
        		log.className, log.methodName, log.lineNum, log.msg);
        return log;
    }
    
}
