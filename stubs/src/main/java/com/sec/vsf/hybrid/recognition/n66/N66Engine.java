/*
 * Stand-in for the device's native server recognition engine of the offline recognition library
 * (com.sec.vsf.hybrid.recognition.n66.N66Engine, the svoice* session calls that
 * N66CmdExecutor drives). The native engine and its server are not here: create, configure and
 * destroy do nothing, and a session never opens, so every open, prepare, send and process fails
 * and the executor stays in or drops back to IDLE.
 */
package com.sec.vsf.hybrid.recognition.n66;

public class N66Engine {
    public enum State {
        NULL, IDLE, OPEN, PREPARED, SEND, ERROR
    }

    private State mState = State.NULL;
    private boolean mCancelled;

    public State getEngineState() {
        return mState;
    }

    public void setEngineState(State state) {
        mState = state;
    }

    public void svoiceCreate() {
    }

    public void svoiceConfigure() {
    }

    public boolean svoiceOpen() {
        return false;
    }

    public boolean svoicePrepare() {
        return false;
    }

    public boolean svoiceSend(byte[] audioBuffer) {
        return false;
    }

    public boolean svoiceProcess() {
        return false;
    }

    public void svoiceClose() {
    }

    public void svoiceDestroy() {
    }

    public void svoiceCancel(boolean cancelled) {
        mCancelled = cancelled;
    }

    public void clearCancelled() {
        mCancelled = false;
    }

    public boolean speechTimeLimitExceeded() {
        return false;
    }
}
