// Stand-in for an obfuscated name of RxJava 2's Scheduler (2.2.21 is served).
package io.reactivex;

public abstract class i extends Scheduler {
}
