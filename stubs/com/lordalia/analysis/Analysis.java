// Stand-in for the private statistics library's event call (not available): records nothing.
package com.lordalia.analysis;

public class Analysis {

    public static void event(String name) {
    }

    public static void event(String name, String label) {
    }

    public static void onPageStart(String page) {
    }
}
