/*
 * Stand-in for the smart-reply native libraries (libreplyassist-<locale>.so) that
 * com.samsung.replyassist.ReplyAssist loads: the JNI seam of every language. The reply models are
 * not here, so loading gives no instance (0), for which ReplyAssist offers no replies, and a reply
 * asked of it anyway is empty.
 */
#include <jni.h>

#define REPLY_ASSIST(LANG) \
    JNIEXPORT jlong JNICALL Java_com_samsung_replyassist_ReplyAssist_load##LANG(JNIEnv *env, jobject self, jstring path) { \
        return 0; \
    } \
    JNIEXPORT jstring JNICALL Java_com_samsung_replyassist_ReplyAssist_getReply##LANG(JNIEnv *env, jobject self, jlong ptr, jstring input) { \
        return (*env)->NewStringUTF(env, ""); \
    } \
    JNIEXPORT void JNICALL Java_com_samsung_replyassist_ReplyAssist_free##LANG(JNIEnv *env, jobject self, jlong ptr) { \
    }

REPLY_ASSIST(EN)
REPLY_ASSIST(KO)
REPLY_ASSIST(RU)
REPLY_ASSIST(UK)
REPLY_ASSIST(DE)
REPLY_ASSIST(ES)
REPLY_ASSIST(FR)
REPLY_ASSIST(IT)
REPLY_ASSIST(PL)
