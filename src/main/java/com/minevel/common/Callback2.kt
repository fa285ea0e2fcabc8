/*
 * Declares a generic callback that reports either a success value or an exception.
 */
package com.minevel.common

/**
 * Generic callback interface
 */
internal interface Callback2<T> {
    fun onSuccess(value: T)

    fun onError(exception: Exception)

}
