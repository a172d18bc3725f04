package com.alneno.cplayedu;

public final class BuildConfig {
}
