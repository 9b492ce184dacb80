/*
 * Declares the analyzer binder interface and a hand-written Stub that turns incoming transactions
 * back into calls on it. Each method has a fixed transaction code, and onTransact reads each
 * call's arguments from the parcel in the order the sender wrote them, then invokes the
 * implementing method. The log-record methods carry an optional Type, written as an int flag
 * followed by the parcelable when present. Only the basicTypes case writes a reply header; the
 * other cases return without writing to the reply.
 */
package com.samsung.velvet.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAnalyzerServiceInterface extends IInterface {

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws android.os.RemoteException;

    void initialize(String packageName) throws RemoteException;

    void startSession(String packageName, String sessionId) throws RemoteException;

    void setSessionTitle(String packageName, String sessionTitle) throws android.os.RemoteException;

    void stopSession(String packageName, String sessionId) throws RemoteException;

    void d(String packageName, String sessionId , Type type, String method, String message, String caller) throws RemoteException;

    /**
     * Same wire layout as d and w; the Stub reads the third and fourth strings as method and
     * message, so issue and solution travel in those slots.
     */
    void e(String packageName, String sessionId,Type type, String issue, String solution, String caller) throws RemoteException;

    void w(String packageName, String sessionId,Type type, String method, String message, String caller) throws RemoteException;

    void addAddtionalInfo(String packageName, String sessionId, String appData) throws RemoteException;

    /**
     * The implementing manager puts this second argument into the session id extra of the analysis
     * screen.
     */
    void visualize(String packageName, String sessionId) throws RemoteException;

    void addMilestone(String packageName, String sessionId  ,String message, String caller) throws RemoteException;

    void close(String packageName) throws RemoteException;


    /**
     * Extends Binder so it can serve as the service's binder and implements the interface so
     * subclasses supply only the methods.
     */
    public abstract static class Stub extends Binder implements IAnalyzerServiceInterface {

        /**
         * Registered by attachInterface and checked by enforceInterface at the top of each call
         * case; a sender must write this same token or enforceInterface throws a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.samsung.velvet.client.IAnalyzerServiceInterface";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and go up by one in declaration order; both sides
         * must agree on these numbers, so inserting a method in the middle shifts every later
         * code.
         */
        static final int TRANSACTION_basicTypes = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startSession = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setSessionTitle = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stopSession = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_d = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_e = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_w = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_addAddtionalInfo = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_visualize = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_addMilestone = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns the
            // object itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The analyzer service is not exported and runs in the app's own process, so its binder
         * is always this local Stub.
         */
        public static IAnalyzerServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the interface registered by attachInterface when the
            // descriptor matches, and null for a binder from another process.
            return (IAnalyzerServiceInterface) obj.queryLocalInterface(DESCRIPTOR);
        }
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query so clients can check which
                    // interface this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as ints: any non-zero value reads as true.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_initialize: {
                    // Reading out of the sender's write order would shift every later value, so
                    // each case reads its arguments strictly in sequence after the token check.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.initialize(_arg0);
                    // Returning true tells Binder the code was handled; nothing is written to the
                    // reply here.
                    return true;
                }

                case TRANSACTION_startSession: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionIdString;
                    packageString = data.readString();
                    sessionIdString = data.readString();
                    // startSession, setSessionTitle and stopSession each read two strings, package
                    // name first.
                    this.startSession(packageString, sessionIdString);
                    return true;
                }
                case TRANSACTION_setSessionTitle : {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, titleString;
                    packageString = data.readString();
                    titleString = data.readString();
                    this.setSessionTitle(packageString, titleString);
                    return true;
                }
                case TRANSACTION_stopSession : {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionIdString;
                    packageString =  data.readString();
                    sessionIdString  = data.readString();
                    this.stopSession(packageString, sessionIdString);
                    return true;
                }
                case TRANSACTION_d: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionIdString, methodString, messageString, callerString;
                    Type messageType;
                    packageString = data.readString();
                    sessionIdString = data.readString();
                    // A zero int means no Type was sent and the record gets a null type; otherwise
                    // Type.CREATOR rebuilds it from the bytes that follow, which must be consumed
                    // before the method string is read. Example: flag 0 then strings a, b, c gives
                    // type null, method a, message b, caller c.
                    if(0!=data.readInt()) {
                        messageType = Type.CREATOR.createFromParcel(data);
                    } else {
                        messageType = null;
                    }

                    methodString = data.readString();
                    messageString = data.readString();
                    callerString = data.readString();
                    this.d(packageString, sessionIdString,messageType, methodString, messageString, callerString);
                    return true;
                }
                case TRANSACTION_e: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionIdString, methodString, messageString, callerString;
                    Type messageType;
                    packageString = data.readString();
                    sessionIdString = data.readString();

                    // Starts as null and is replaced only when the presence flag is non-zero,
                    // giving the same result as the d case.
                    messageType = null;
                    if(0!=data.readInt()) {
                        messageType = Type.CREATOR.createFromParcel(data);
                    }
                    methodString = data.readString();
                    messageString = data.readString();
                    callerString = data.readString();
                    this.e(packageString,sessionIdString, messageType, methodString, messageString, callerString);
                    return true;
                }
                case TRANSACTION_w: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionIdString, methodString, messageString, callerString;
                    Type messageType;
                    packageString = data.readString();
                    sessionIdString = data.readString();

                    messageType = null;
                    if(0!=data.readInt()) {
                        messageType = Type.CREATOR.createFromParcel(data);
                    }
                    methodString = data.readString();
                    messageString = data.readString();
                    callerString = data.readString();
                    this.w(packageString, sessionIdString,messageType, methodString, messageString, callerString);
                    return true;
                }
                case TRANSACTION_addAddtionalInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionIdString, appString;
                    packageString = data.readString();
                    sessionIdString = data.readString();
                    appString = data.readString();
                    // Three strings in order, package, session and app data, with no Type flag.
                    this.addAddtionalInfo(packageString, sessionIdString, appString);
                    return true;
                }
                case TRANSACTION_visualize: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionIdString;
                    packageString = data.readString();
                    sessionIdString = data.readString();
                    this.visualize(packageString, sessionIdString);
                    return true;
                }

                case TRANSACTION_addMilestone: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageString, sessionId, milestoneString, callerString;
                    packageString = data.readString();
                    sessionId = data.readString();
                    milestoneString = data.readString();
                    callerString = data.readString();
                    // Four strings and no Type flag: package, session, milestone text, caller.
                    this.addMilestone(packageString,sessionId,milestoneString, callerString);
                    return true;
                }

                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    // Carries only the package name; the manager ignores it and shuts down its one
                    // core.
                    this.close(_arg0);
                    return true;
                }
                default:
                    break;
            }
            // Unknown codes go to Binder's default handling, which returns false for codes it does
            // not recognise.
            return super.onTransact(code, data, reply, flags);
        }

    }

}
