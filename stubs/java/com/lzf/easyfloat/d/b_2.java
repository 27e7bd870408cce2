/*
 * Replacement for the floating-window library's side-pattern enum (obfuscated name kept as the
 * project writes it): where a dragged float settles when released.
 */
package com.lzf.easyfloat.d;

public enum b_2 {
    /** Settles at the left edge. */
    LEFT,
    /** Settles at the nearer of the left and right edges. */
    RESULT_HORIZONTAL
}
