package com.minevel.aideal.model

import java.util.Locale

internal enum class Currency {
    JPY,
    USD,
    AUD,
    CAD,
    CHF,
    CNY,
    EUR,
    GBP,
    HKD,
    IDR,
    INR,
    KRW,
    MYR,
    NZD,
    PHP,
    SEK,
    SGD,
    THB,
    TWD,
    VND,
    ZAR;

    /**
     * Lowercases the name using the root locale, for example USD becomes "usd".
     */
    override fun toString(): String = name.lowercase(Locale.ROOT)
}
