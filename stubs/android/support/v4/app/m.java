// Stand-in for an obfuscated callback type of the old app: c() answers whether work may go on.
package android.support.v4.app;

public interface m {
    boolean c();
}
