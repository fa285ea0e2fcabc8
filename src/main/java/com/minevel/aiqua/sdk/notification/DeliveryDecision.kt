/*
 * Lists four delivery outcomes, each with a string label. BLOCK's label is "true" and ALLOW's is
 * "false", while the other two use their own names.
 */
package com.minevel.aiqua.sdk.notification

internal enum class DeliveryDecision {

    UNSPECIFIED {
        override val label: String
            get() = "unspecified"
    },

    INVALID {
        override val label: String
            get() = "invalid"
    },

    BLOCK {
        override val label: String
            get() = "true"
    },

    ALLOW {
        override val label: String
            get() = "false"
    };

    abstract val label: String
}
