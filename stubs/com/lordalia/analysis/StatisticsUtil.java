// Stand-in for the private statistics library's event reporter (not available): records nothing.
package com.lordalia.analysis;

public class StatisticsUtil {

    public static void reportEvent(String type) {
    }

    public static void reportBrowsTime(String type) {
    }
}
