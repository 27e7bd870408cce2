/*
 * Replacement for the PDF view library's page-change listener (obfuscated names kept as the
 * project writes them).
 */
package com.github.barteksc.pdfviewer.listener;

public interface d_2 {
    /** The page in view changed (0-based). */
    void T(int page, int pageCount);
}
