/*
 * Sends each log call to a process-wide list of loggers kept in the companion Loggers. addLogger
 * appends an instance unless it is already there, and setLogger replaces the list with a single
 * one. Each level overload formats its text once in dispatch, then hands the text, Android
 * priority and throwable to every registered logger in list order.
 */
package com.minevel.common

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's logger. Messages go to every logger in the registry ([Loggers]); with none added
 * nothing is written.
 */
abstract class MinevelLogger {
    abstract fun log(priority: Int, message: String, throwable: Throwable?)

    /**
     * Writes to Android's log under the tag "Minevel".
     */
    class ShareLogger : MinevelLogger() {
        override fun log(priority: Int, message: String, throwable: Throwable?) {
            // The stack trace is appended after a newline, so one entry holds both message and
            // trace.
            Log.println(priority, "Minevel", if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
    }

    companion object Loggers {
        /**
         * CopyOnWriteArrayList lets loggers change while dispatch iterates on another thread,
         * without ConcurrentModificationException.
         */
        private val loggers = CopyOnWriteArrayList<MinevelLogger>()

        @JvmStatic
        fun addLogger(logger: MinevelLogger) {
            loggers.addIfAbsent(logger)
        }

        @JvmStatic
        fun setLogger(logger: MinevelLogger) {
            loggers.clear()
            loggers.add(logger)
        }

        private fun dispatch(priority: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) {
            // Without args the text skips String.format, so "100%" stays intact; a null message
            // logs as "null".
            val text = if (args.isEmpty() || message == null) message.toString() else String.format(message, *args)
            loggers.forEach { it.log(priority, text, throwable) }
        }

        @JvmStatic
        fun debug(message: String?, vararg args: Any?) = dispatch(Log.DEBUG, null, message, args)

        @JvmStatic
        fun debug(throwable: Throwable, message: String) = dispatch(Log.DEBUG, throwable, message, emptyArray())

        @JvmStatic
        fun info(message: String?, vararg args: Any?) = dispatch(Log.INFO, null, message, args)

        @JvmStatic
        fun info(throwable: Throwable, message: String) = dispatch(Log.INFO, throwable, message, emptyArray())

        @JvmStatic
        fun warn(message: String?, vararg args: Any?) = dispatch(Log.WARN, null, message, args)

        @JvmStatic
        fun warn(throwable: Throwable, message: String) = dispatch(Log.WARN, throwable, message, emptyArray())

        @JvmStatic
        fun error(message: String?, vararg args: Any?) = dispatch(Log.ERROR, null, message, args)

        /**
         * The default message is the throwable's own, which may be null and then logs as "null".
         */
        @JvmStatic
        fun error(throwable: Throwable, message: String? = throwable.message) = dispatch(Log.ERROR, throwable, message, emptyArray())
    }
}
