/*
 * Groups the option enums for a recognition configuration, each constant carrying a fixed integer
 * code that getIntValue returns for code that works with plain ints.
 */
package com.samsung.voicecontroller;

public class SVConstants {

    public static class RecognitionConfig{

        /**
         * Each code matches the declaration position here, such as 0 for VOICE_RECOGNITION and 1
         * for MUSIC_ON, but it is set explicitly, so reordering the constants keeps the codes
         * while ordinal() would change.
         */
        public enum AudioSource{

            VOICE_RECOGNITION(0),
            MUSIC_ON(1);

            /**
             * Assigned only in the constructor, so each constant's code is fixed.
             */
            private int numVal;

            AudioSource(int numVal) {
                this.numVal = numVal;
            }

            public int getIntValue() {
                return numVal;
            }
        }
    
        public enum AudioChannel{

            MONO(0),
            STEREO(1);

            private int numVal;

            AudioChannel(int numVal) {
                this.numVal = numVal;
            }

            public int getIntValue() {
                return numVal;
            }
        }

        public enum SpottingEngine{

            WAKEUPVERIFY(0),
            SPOTTER(1);

            private int numVal;

            SpottingEngine(int numVal) {
                this.numVal = numVal;
            }

            public int getIntValue() {
                return numVal;
            }
        }
        public enum DrabeFenStates{

            CONNECTED(0),
            NOT_CONNECTED(1);

            private int numVal;

            DrabeFenStates(int numVal) {
                this.numVal = numVal;
            }

            public int getIntValue() {
                return numVal;
            }
        }

        public enum ClientMode{

            GLOBAL_MODE(0),
            GEAR_MODE(1),
            CAR_MODE(2),
            BIXBY_MODE(3);

            private int numVal;

            ClientMode(int numVal) {
                this.numVal = numVal;
            }

            public int getIntValue() {
                return numVal;
            }
        }

        /**
         * Code 0 is ASR_NLU_TTS, not plain ASR, so an int left at its default of 0 reads as the
         * full mode.
         */
        public enum InputMode{

            ASR_NLU_TTS(0),
            ASR(1),
            ASR_NLU(2);

            private int numVal;

            InputMode(int numVal) {
                this.numVal = numVal;
            }

            public int getIntValue() {
                return numVal;
            }
        }
    }
}
