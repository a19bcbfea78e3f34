/*
 * Installs process-wide crash handling and offers reflection helpers that null out an object's
 * fields and patch vendor system services on Samsung devices. initCrashHandler must run first: it
 * starts the background thread that clearAny posts to, and routes RxJava errors and default
 * uncaught exceptions to handlers that finish the tracked activity or exit the process. It also
 * restarts the main looper after each main-thread exception. The tracked activity is shared state,
 * set through setCurrentActivity and read under a lock by both crash paths. clearAny walks the
 * class hierarchy and hands each chosen field to clearField, which tries each value type in turn.
 */
package com.sysalor.common.exception.manager

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.sysalor.common.exception.UncaughtExceptionHandler
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import io.reactivex.plugins.RxJavaPlugins

class ExceptionManager {

    companion object {
        /**
         * Synchronized lazy init means the first thread to read INSTANCE constructs the instance
         * and any other thread reading it meanwhile waits for it.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ExceptionManager() }
        val INSTANCE by instanceHolder
    }

    private var crashThread: HandlerThread? = null

    /**
     * Stays null until initCrashHandler runs; until then clearAny silently does nothing, because
     * it posts through a null-safe call.
     */
    private var crashHandler: Handler? = null

    private val lock = Any()

    /**
     * Held weakly, so once the activity is collected getCurrentActivity returns null and both
     * crash paths treat the app as having no activity.
     */
    private var activityRef: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? {
        synchronized(lock) {
            return activityRef?.get()
        }
    }

    fun setCurrentActivity(activity: Activity) {
        synchronized(lock) {
            activityRef = WeakReference(activity)
        }
    }

    /**
     * Zeros one field by trying setters from object down to short in turn; a setter whose type
     * does not fit throws and the next is tried, and a failure of the last one is swallowed.
     */
    private fun clearField(obj: Any, field: Field) {
        // 去除final
        field.isAccessible = true
        //Object 类型
        var success = try {
            // Succeeds for any reference field; primitive fields reject null, which moves on to
            // the next step.
            field[obj] = null
            true
        } catch (e: Throwable) {
            false
        }
        if (!success) {
            //boolean类型
            success = try {
                field.setBoolean(obj, false)
                true
            } catch (e: Throwable) {
                false
            }
            if (!success) {
                //byte类型
                success = try {
                    // Reflection widens primitives, so int, long, float and double fields already
                    // succeed here with 0 and stop at this step; a char field fails and goes on to
                    // setChar.
                    field.setByte(obj, 0)
                    true
                } catch (e: Throwable) {
                    false
                }
                if (!success) {
                    //char类型
                    success = try {
                        field.setChar(obj, '0')
                        true
                    } catch (e: Throwable) {
                        false
                    }
                    if (!success) {
                        //double类型
                        success = try {
                            field.setDouble(obj, 0.0)
                            true
                        } catch (e: Throwable) {
                            false
                        }
                        if (!success) {
                            //int类型
                            success = try {
                                field.setInt(obj, 0)
                                true
                            } catch (e: Throwable) {
                                false
                            }
                            if (!success) {
                                //float类型
                                success = try {
                                    field.setFloat(obj, 0.0f)
                                    true
                                } catch (e: Throwable) {
                                    false
                                }
                                if (!success) {
                                    //short类型
                                    try {
                                        field.setShort(obj, 0)
                                    } catch (e: Throwable) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs asynchronously on the crash thread, so fields are cleared some time after this call
     * returns; a null argument returns at once.
     */
    fun clearAny(any: Any?) {
        any ?: return
        crashHandler?.post {
            try {
                val clazz = any.javaClass
                val targetFields = mutableListOf<Field>()
                // fields includes inherited public members and declaredFields adds the class's own
                // non-public ones, so a field can appear twice and is simply cleared twice.
                clazz.fields.forEach { targetFields.add(it) }
                clazz.declaredFields.forEach { targetFields.add(it) }
                var superClass = clazz.superclass
                val fields = mutableListOf<Field>()
                while (superClass != null) {
                    superClass.fields.forEach { targetFields.add(it) }
                    // Non-public superclass fields go to a separate list that is cleared only by
                    // name below, while superclass public fields are cleared unconditionally.
                    superClass.declaredFields.forEach { fields.add(it) }
                    superClass = superClass.superclass
                }
                targetFields.forEach {
                    // Skips the static field holding a Kotlin companion object, so that shared
                    // object is not nulled for every instance.
                    when (it.name) {
                        "Companion" -> {
                            return@forEach
                        }
                    }
                    clearField(any, it)
                }
                // Superclass fields are only cleared when they are known to hold leaking references
                fields.forEach {
                    when (it.name) {
                        "mFragments", "mUiThread",
                        "mLifecycleRegistry",
                        "mActivityInfo",
                        "mResource",
                        "mWindow",
                        "mDefaultFactory",
                        "mActivityResultRegistry",
                            -> clearField(any, it)
                    }
                    when {
                        // Whole names are compared ignoring case, so Listener matches but
                        // mListener does not.
                        it.name.equals("callback", true) ||
                                it.name.equals("callbacks", true) ||
                                it.name.equals("listener", true) ||
                                it.name.equals("listeners", true)
                        -> clearField(any, it)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks at most the 20 outermost frames at the end of the trace and reports whether any is
     * Choreographer.doFrame in Choreographer.java. For a 50-frame trace that is indices 49 down to
     * 30.
     */
    private fun isChoreographerException(e: Throwable?): Boolean {
        if (e == null) {
            return false
        }
        val stackTrace = e.stackTrace ?: return false
        for (index in stackTrace.size - 1 downTo 0) {
            if (stackTrace.size - index > 20) {
                break
            }
            val stackTraceElement = stackTrace[index]
            val className = stackTraceElement.className
            val fileName = stackTraceElement.fileName
            val methodName = stackTraceElement.methodName
            if ("android.view.Choreographer" == className &&
                "Choreographer.java" == fileName &&
                "doFrame" == methodName
            ) {
                return true
            }
        }
        return false
    }

    /**
     * An activity implementing UncaughtExceptionHandler handles the crash itself. If the tracked
     * activity lacks that handler or its handler throws, the activity is finished and the process
     * exits.
     */
    private fun uncaughtException(thread: Thread, e: Throwable) {
        val activity = getCurrentActivity()
        if (activity is UncaughtExceptionHandler) {
            try {
                activity.uncaughtException(thread, e)
            } catch (throwable: Throwable) {
                activity.finish()
                System.exit(0)
            }
        } else {
            activity?.finish()
            System.exit(0)
        }
    }

    /**
     * Unlike the general path, an RxJava error with a live activity only finishes that activity
     * and leaves the process running; with none, the process exits.
     */
    private fun uncaughtRxException(thread: Thread, e: Throwable) {
        val activity = getCurrentActivity()
        if (activity == null) {
            System.exit(0)
        } else {
            activity.finish()
        }
    }

    /**
     * Returns at once on non-Samsung devices; otherwise points the clipboard service's mContext at
     * the given context. A missing class, field or service throws and is printed, not rethrown.
     */
    fun handleSamsungMemoryLeak(activity: Activity, context: Context) {
        try {
            if ("samsung" != Build.MANUFACTURER.lowercase(Locale.ROOT)) {
                return
            }
            val clipboardClass = Class.forName("com.samsung.android.content.clipboard.SemClipboardManager")
            // !! turns a missing service into an exception that the catch below absorbs.
            val clipboard = activity.getSystemService(clipboardClass)!!

            val contextField = clipboard.javaClass.getDeclaredField("mContext")
            contextField.isAccessible = true
            contextField[clipboard] = context

            val personaManagerField = clipboard.javaClass.getDeclaredField("mPersonaManager")
            val mContextField = personaManagerField.javaClass.getDeclaredField("mContext")
            mContextField.isAccessible = true
            mContextField[personaManagerField] = context
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * On Samsung devices calls the static getInstance(Context) of two vendor classes with the
     * given context. If the first class or method is absent, the exception also skips the second
     * call.
     */
    fun handleSamsungSystemService(context: Context) {
        try {
            if ("samsung" == Build.MANUFACTURER.lowercase(Locale.ROOT)) {
                run {
                    val clipboardUIManagerClass = Class.forName("android.sec.clipboard.ClipboardUIManager")
                    val getInstanceMethod = clipboardUIManagerClass.getDeclaredMethod("getInstance", Context::class.java)
                    getInstanceMethod.isAccessible = true
                    getInstanceMethod.invoke(null, context)
                }
                run {
                    val semEmergencyManagerClass = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager")
                    val getInstanceMethod = semEmergencyManagerClass.getDeclaredMethod("getInstance", Context::class.java)
                    getInstanceMethod.isAccessible = true
                    getInstanceMethod.invoke(null, context)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Must precede any clearAny call, since it creates the handler those calls post to.
     */
    fun initCrashHandler() {
        crashThread = HandlerThread("exc-thread")
        crashThread?.start()
        crashThread?.let {
            crashHandler = Handler(it.looper)
        }
        // RxJava errors that reach the global hook arrive here, reported with whichever thread
        // delivered them.
        RxJavaPlugins.setErrorHandler {
            uncaughtRxException(Thread.currentThread(), it)
        }
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            uncaughtException(t, e)
        }
        // Keeps the main looper running after exceptions thrown on the main thread
        Handler(Looper.getMainLooper()).post {
            // After a caught exception the loop re-enters Looper.loop, so the main thread keeps
            // dispatching messages; errors raised inside Choreographer.doFrame exit the process
            // instead of resuming.
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Throwable) {
                    if (isChoreographerException(e)) {
                        System.exit(0)
                    } else {
                        uncaughtException(Thread.currentThread(), e)
                    }
                }
            }
        }
    }
}
