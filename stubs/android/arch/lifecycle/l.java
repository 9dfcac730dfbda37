// Stand-in for an obfuscated name of android.arch.lifecycle.MutableLiveData.
package android.arch.lifecycle;

public class l<T> extends MutableLiveData<T> {
}
