/*
 * Replacement for the floating-window library's show-pattern enum (obfuscated name kept as the
 * project writes it). Only the value the project uses.
 */
package com.lzf.easyfloat.d;

public enum a_2 {
    /** Shown while the app is in use, across its screens (a system overlay window). */
    FOREGROUND
}
