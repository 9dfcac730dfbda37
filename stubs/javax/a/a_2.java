// Stand-in for an obfuscated name of javax.inject.Provider, as the generated factories use it.
package javax.a;

public interface a_2<T> extends javax.inject.Provider<T> {
}
