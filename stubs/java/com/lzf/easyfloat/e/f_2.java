/*
 * Replacement for the floating-window library's "layout inflated" callback (obfuscated names
 * kept as the project writes them).
 */
package com.lzf.easyfloat.e;

import android.view.View;

public interface f_2 {
    /** Called once with the float's freshly inflated layout, before it is shown. */
    void a(View view);
}
