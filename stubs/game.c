/* Stand-in for the game's native library, libgame.so: it receives the pay results that the
   Java side hands the game and reports each id through android.util.Log, tag "game". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *what, jint id)
{
	char text[64];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	snprintf(text, sizeof text, "%s(%d)", what, (int) id);
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_valroto_badger_bbx_XiaoMieDiShu_nativePaySuccess(JNIEnv *env, jclass cls, jint id)
{
	report(env, "nativePaySuccess", id);
}

JNIEXPORT void JNICALL Java_com_valroto_badger_bbx_XiaoMieDiShu_nativePayFail(JNIEnv *env, jclass cls, jint id)
{
	report(env, "nativePayFail", id);
}
