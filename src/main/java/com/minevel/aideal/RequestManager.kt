package com.minevel.aideal

import com.android.volley.RequestQueue

/**
 *  This class primarily handles sending RequestQueue. Only one instance of itself and requestQueue is
 *  created for the whole lifecycle of SDK
 */
internal class RequestManager(val requestQueue: RequestQueue) {

    companion object {

        @Volatile
        private var instance: RequestManager? = null

        /**
         *  Get the singleton instance of [RequestManager]
         */
        fun getInstance(queue: RequestQueue): RequestManager? = instance ?: synchronized(this) {
            instance ?: RequestManager(queue).also { instance = it }
        }
    }
}
