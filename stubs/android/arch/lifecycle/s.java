// Stand-in for an obfuscated name of android.arch.lifecycle.ViewModelProvider; only its Factory type is used.
package android.arch.lifecycle;

public class s {
    public interface b_2 extends ViewModelProvider.Factory {
    }
}
