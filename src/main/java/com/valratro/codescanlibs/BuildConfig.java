package com.valratro.codescanlibs;

public final class BuildConfig {
}
