package com.lordalia.kit;

/**
 * 泛型基类
 *
 * @param <T>
 */
public abstract class TypedBase<T> {
}
