// Stand-in for the private analytics library's event API (library not served): records nothing.
package com.lordalia.analysis;

public final class Analysis {
    private Analysis() {
    }

    public static void event(String eventId) {
    }

    public static void event(String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }
}
