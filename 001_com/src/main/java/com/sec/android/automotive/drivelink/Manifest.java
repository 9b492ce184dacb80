package com.sec.android.automotive.drivelink;

/**
 * Exposes five custom permission names as string constants in the nested permission class, so code
 * can refer to them as Manifest.permission members instead of repeating the literal strings.
 */
public final class Manifest {
    public static final class permission {
        public static final String ACCESS_ASR_SERVICE = "com.samsung.android.svoice.lib.ACCESS_ASR_SERVICE";

        public static final String ACCESS_SERVICE = "com.samsung.voiceserviceplatform.lib.ACCESS_SERVICE";

        public static final String READ_DATABASE = "com.samsung.voiceserviceplatform.lib.READ_DATABASE";

        public static final String VELVET_SERVICE_DA = "com.samsung.android.permission.VELVET_SERVICE_DA";

        public static final String WRITE_DATABASE = "com.samsung.voiceserviceplatform.lib.WRITE_DATABASE";
    }


}
