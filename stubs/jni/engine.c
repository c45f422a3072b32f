/*
 * Stand-in for the game's native engine, which is not rebuilt here. It has the five native
 * methods of JaldabexRenderer and only keeps what it is handed: the APK path, the init time,
 * the timer, the renderer (as a global reference) and the number of frames drawn. It prints
 * a line when it gets the APK path, the init time and the renderer. No game logic, and it
 * never calls back into Java.
 */
#include <jni.h>
#include <stdio.h>

static char apkPath[4096];
static jlong initTime;
static jlong timer;
static jlong framesDrawn;
static jobject renderer;

JNIEXPORT void JNICALL Java_com_Jaldabex_JaldabexRenderer_nativeInit(JNIEnv *env, jclass cls, jstring apkFilePath) {
	const char *path = (*env)->GetStringUTFChars(env, apkFilePath, NULL);
	snprintf(apkPath, sizeof apkPath, "%s", path);
	(*env)->ReleaseStringUTFChars(env, apkFilePath, path);
	printf("engine: APK path %s\n", apkPath);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_Jaldabex_JaldabexRenderer_nativeSetSpeedProcessor(JNIEnv *env, jclass cls, jlong processor) {
	initTime = processor;
	printf("engine: init took %lld ms\n", (long long) initTime);
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_Jaldabex_JaldabexRenderer_nativeSendObject(JNIEnv *env, jobject object) {
	if (renderer != NULL) {
		(*env)->DeleteGlobalRef(env, renderer);
	}
	renderer = (*env)->NewGlobalRef(env, object);
	printf("engine: holds the renderer\n");
	fflush(stdout);
}

JNIEXPORT void JNICALL Java_com_Jaldabex_JaldabexRenderer_nativeSetTimer(JNIEnv *env, jclass cls, jlong timeElapsed) {
	timer = timeElapsed;
}

JNIEXPORT void JNICALL Java_com_Jaldabex_JaldabexRenderer_nativeDraw(JNIEnv *env, jclass cls) {
	framesDrawn++;
}
