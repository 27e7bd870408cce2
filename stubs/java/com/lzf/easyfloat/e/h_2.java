/*
 * Replacement for the floating-window library's drag-to-close listener (obfuscated names kept as
 * the project writes them).
 */
package com.lzf.easyfloat.e;

import com.lzf.easyfloat.widget.BaseSwitchView;

public interface h_2 {
    /** The finger was lifted over the close area. */
    void a();

    /** The finger moved; inRange tells whether it is over the close area. */
    void b(boolean inRange, BaseSwitchView view);
}
