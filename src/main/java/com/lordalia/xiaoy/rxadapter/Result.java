/*
 * Empty generic type, used as the type argument of ResultObservable's f.
 */
package com.lordalia.xiaoy.rxadapter;

public class Result<T> {
}
