/*
 * Stand-in for the app's native library "android-lib" (not part of this project), loaded by
 * android/SafeTravel.java. It holds none of the real library's values and decodes none of them.
 * stringBaseURL() answers the server setting (Java system property "safetravel.server");
 * every other native method of SafeTravel answers its own Java method name followed by "/",
 * so each request reaches a path named after its getter on the server that setting names.
 * The list of those methods (names.h) is made from SafeTravel.java by prepare-android.sh.
 */
#include <jni.h>

#define ST_CLASS(name) Java_id_go_weldetec_safetravel_android_SafeTravel_##name
#define ST(name) JNIEXPORT jstring JNICALL ST_CLASS(name)(JNIEnv *env, jclass cls) { \
        return (*env)->NewStringUTF(env, #name "/"); }
#include "names.h"

JNIEXPORT jstring JNICALL ST_CLASS(stringBaseURL)(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "safetravel.server"), (*env)->NewStringUTF(env, "https://api.example/"));
}
