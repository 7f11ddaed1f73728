/*
 * Creates one Rand lazily under the class lock, so all callers share its single Random.
 */
package com.belletra.jsbc.util;

import java.util.Random;

/**
 * The game's shared random source.
 */
public class Rand {
    private static Rand mInstance;

    public final Random random = new Random();

    private Rand() {
    }

    public static synchronized Rand getInstance() {
        if (mInstance == null) {
            mInstance = new Rand();
        }
        return mInstance;
    }
}
