/*
 * Row holder that places one running-app widget into its item view.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;

public class RunningAppsViewHolder extends RecyclerView.ViewHolder {
    public RunningAppsViewHolder(View itemView) {
        super(itemView);
    }

    public void addView(View view) {
        // Does nothing for a null view or when the row is not a view group.
        if (view != null && (this.itemView instanceof ViewGroup)) {
            // A view can have only one parent, so the widget is detached from any earlier row
            // before it is added here.
            removeViewFromParent(view);
            // While a DrabeFen session is up, focus is turned off on the widget and on the row.
            if (DrabeFenManager.getInstance().isMLSessionEstablished()) {
                view.setFocusable(false);
                this.itemView.setFocusable(false);
                ((ViewGroup) this.itemView).setDescendantFocusability(262144);
            }
            ((ViewGroup) this.itemView).addView(view);
        }
    }

    private void removeViewFromParent(View view) {
        View parentView = (View) view.getParent();
        // A view with no parent is left as it is.
        if (parentView != null && (parentView instanceof ViewGroup)) {
            ((ViewGroup) parentView).removeView(view);
        }
    }
}
