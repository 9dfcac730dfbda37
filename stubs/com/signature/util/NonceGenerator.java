// Stand-in for a private request-signing library (not served): a random nonce for each signed request.
package com.signature.util;

import java.security.SecureRandom;

public final class NonceGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    private NonceGenerator() {
    }

    public static long generate() {
        return Math.abs(RANDOM.nextLong() % 10000000000L);
    }
}
