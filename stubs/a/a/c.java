// Stand-in for an obfuscated name of dagger.internal.Factory, as the generated factories use it.
package a.a;

public interface c<T> extends dagger.internal.Factory<T> {
}
