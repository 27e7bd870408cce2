/*
 * Replacement for the PDF view library's error listener (obfuscated names kept as the project
 * writes them).
 */
package com.github.barteksc.pdfviewer.listener;

public interface e_2 {
    /** Opening the document or drawing a page failed. */
    void z(int page, Throwable t);
}
