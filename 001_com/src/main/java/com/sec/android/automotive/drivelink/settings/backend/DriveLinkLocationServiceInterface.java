package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;

/**
 * Location service interfaces shared by the mediator and its colleagues.
 */
public interface DriveLinkLocationServiceInterface {
    /**
     * Empty marker type. Colleagues receive it through setMediator, and receive null again when
     * they are terminated.
     */
    interface Mediator {

    }

    /**
     * Colleague interface
     */
    interface Colleague {

        /**
         * To get mediator object which controls the colleagues
         *
         * @param mediator
         */
        void setMediator(Mediator mediator);

        /**
         * Interface to initialize each colleague object.
         *
         * @param context
         * @return
         */
        boolean initialize(Context context);

        /**
         * Interface to finalize each colleague object.
         *
         * @param context
         */
        void terminate(Context context);

    }

    /**
     * Interface to handle location information each time
     */
    interface OnDriveLinkLocationListener {

    }
}
