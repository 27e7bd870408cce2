/*
 * Holds one private int index, starting at 0.
 */
package com.melvinor.lib_screen.e;

public class Holder {

   private int index = 0;

}
