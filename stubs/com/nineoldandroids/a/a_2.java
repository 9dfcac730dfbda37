// Stand-in for an obfuscated name of NineOldAndroids' Animator, as handed to the listener b_2: the animation.
package com.nineoldandroids.a;

public interface a_2 {
}
