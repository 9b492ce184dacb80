package com.sec.android.automotive.drivelink.driving;

public interface IDrivingStatusChange {

    /**
     * Triggered when the car speed status is changed
     **/
    interface OnDrivingChangeListener {
        void onDriveStatusChanged(MovementStatus status);
    }

    /**
     * Car movement status enumerator
     */
    enum MovementStatus {
        /**
         * These int values travel in the DRIVING_STATUS broadcast extra, so receivers depend on
         * them staying fixed.
         */
        STATUS_UNKNOWN(0),
        STATUS_IN_MOVEMENT(1),
        STATUS_STOPPED(2);

        private int status;

        private MovementStatus(int status) {
            this.status = status;
        }

        public int getIntValue() {
            return status;
        }
    }

}
