package com.melvinor.lib_screen.c;

/**
 * The callback of one cast action, as the player's controller names it: success, or an error
 * code with a message.
 */
public interface CastActionCallback extends ActionCallback {
}
