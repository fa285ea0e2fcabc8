package com.minevel.aideal;

public final class BuildConfig {
}
