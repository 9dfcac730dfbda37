/*
 * Rules are checked in a fixed order and the first match wins; 65536 is returned when none match.
 */
package com.lordalia.xiaoy.moduler.download.task;

public class MessageCodes {
    /**
     * Maps a download's control and status values to a message code.
     */
    public static int getMessageCode(int control, int status) {
        if (status == 501) {
            return 65545;
        }
        // Controls 61 and 63 override most statuses; only status 501, checked above, takes
        // priority.
        if (control == 61)
            return 65538;
        if (control == 62
                && (status == 72 || status == 73)) {
            return 65539;
        }
        if (control == 63
                || status == 71) {
            return 65540;
        }
        if (status == 80) {
            return 65541;
        }
        if (status == 81) {
            return 65544;
        }
        // Control 62 with status 73 was caught above as 65539, so this covers status 73 with any
        // other control, for example control 60 giving 65542.
        if (status == 73) {
            return 65542;
        }
        if (status == 75 || status == 74
                || status == 505) {
            return 65543;
        }
        // With control 62, statuses 506 and 203 skip this rule and fall to the default 65536.
        if ((status == 506 || status == 203) && control != 62)
            return 65553;
        if (status == 104) {
            return 65554;
        }
        return 65536;
    }
}
