/*
 * Two public static integer codes for reporting error results; neither is final, so both can be
 * reassigned.
 */
package com.melvinor.lib_screen;

public class ResultCodes {

   public static int ERROR_CODE_FIRST = 0x01;
   public static int ERROR_CODE_SECOND = 0x65;
}
