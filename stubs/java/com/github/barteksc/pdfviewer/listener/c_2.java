/*
 * Replacement for the PDF view library's load listener (obfuscated names kept as the project
 * writes them).
 */
package com.github.barteksc.pdfviewer.listener;

public interface c_2 {
    /** The document is open; nbPages is its page count. */
    void Y(int nbPages);
}
