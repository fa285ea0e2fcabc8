/*
 * Languages a configuration can target, including a universal option.
 */
package com.minevel.aideal

enum class ConfigLang {
    ENGLISH, JAPANESE, UNIVERSAL;

    companion object
}
