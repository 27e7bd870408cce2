/*
 * Callback that receives the index of the item picked in a selection dialog.
 */
package com.solsato.licaieduplatform.ui.dialog;

public interface ChoiceListener {
	void onChoice(int which);
}
