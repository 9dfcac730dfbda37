package com.lordalia.xiaoy;

/**
 * Attribute arrays of the oldest custom views; they read the same indices as R.styleable.
 */
public final class AttrIds {
    public static final int[] TVSwitch = R.styleable.TVSwitch;
    public static final int[] KeyBoardView = R.styleable.KeyBoardView;
}
