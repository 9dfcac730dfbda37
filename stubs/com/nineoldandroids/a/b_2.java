// Stand-in for an obfuscated name of NineOldAndroids' AnimatorListenerAdapter: a(..) start, b(..) end.
package com.nineoldandroids.a;

public abstract class b_2 {
    public void a(a_2 animation) {
    }

    public void b(a_2 animation) {
    }
}
