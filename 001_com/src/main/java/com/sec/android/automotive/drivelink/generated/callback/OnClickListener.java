/*
 * Turns a view click into a Listener callback that carries a fixed integer source id, so one
 * listener can serve many views and tell them apart.
 */
package com.sec.android.automotive.drivelink.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        // Forwards the clicked view together with the id given at construction.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }
}
