/*
 * Holds the recognition settings as nested enums, each constant carrying a fixed integer code set
 * in its constructor and read back with getIntValue, so callers can pass these ints instead of the
 * enum objects.
 */
package com.samsung.vsf.shared.constants;

public class SVConstants
{
    /**
     * Serves only as a namespace for the enums and holds no state.
     */
    public static class RecognitionConfig
    {
        /**
         * Each constant's code is passed in explicitly, so reordering or inserting constants
         * leaves getIntValue results unchanged even though ordinal() would shift; here ASR_NLU_TTS
         * gives 0 and ASR_NLU gives 2.
         */
        public static enum InputMode
        {
            ASR_NLU_TTS(0), ASR(1), ASR_NLU(2);
            /**
             * Set once by the constructor and never changed by any method here, so each constant's
             * code stays fixed.
             */
            private int numVal;

            InputMode(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }

        /**
         * Four modes with codes 0 to 3; a new mode needs an unused code, since nothing here checks
         * that codes are unique.
         */
        public static enum ClientMode
        {
            GLOBAL_MODE(0), GEAR_MODE(1), CAR_MODE(2), BIXBY_MODE(3);

            private int numVal;

            ClientMode(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }

        public static enum AudioFormat
        {
            /**
             * This is the only constant, so getIntValue on this enum always returns 0.
             */
            ENCODING_PCM_16BIT(0);

            private int numVal;

            AudioFormat(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }

        public static enum SpottingEngine
        {
            WAKEUPVERIFY(0), SPOTTER(1);

            private int numVal;

            SpottingEngine(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }

        public static enum AudioChannel
        {
            MONO(0), STEREO(1);

            private int numVal;

            AudioChannel(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }

        public static enum DrabeFenStates
        {
            CONNECTED(0), NOT_CONNECTED(1);

            private int numVal;

            DrabeFenStates(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }

        /**
         * The codes do not follow rate order: the 16 kHz rate is 0 and the 8 kHz rate is 1.
         */
        public static enum AudioSampleRate
        {
            SAMPLE_16K_HZ(0), SAMPLE_8K_HZ(1);

            private int numVal;

            AudioSampleRate(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }

        public static enum AudioSource
        {
            VOICE_RECOGNITION(0), MUSIC_ON(1);

            private int numVal;

            AudioSource(int numVal)
            {
                this.numVal = numVal;
            }

            public int getIntValue()
            {
                return numVal;
            }
        }
    }
}
