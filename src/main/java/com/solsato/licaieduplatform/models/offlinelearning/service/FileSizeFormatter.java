/*
 * Converts a byte count to megabytes as text: 1048576 gives "1", and 1572864 gives "1.50".
 */
package com.solsato.licaieduplatform.models.offlinelearning.service;

public class FileSizeFormatter {
	
    public static String formatMegabytes(long size) {
        double mbSize = size / 1024.0 / 1024.0;
        if (Math.round(mbSize) - mbSize == 0) {
            return String.valueOf((long) mbSize);
        } else {
            return String.format("%.2f", mbSize);
        }
    }

}
