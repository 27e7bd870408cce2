/*
 * Callback contract reporting an action's outcome, either success or an error code with a message.
 */
package com.melvinor.lib_screen.c;

public interface ActionCallback {

   void onSuccess();

   void onError(int code, String errMsg);
}
