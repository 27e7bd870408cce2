/*
 * An EditText that wraps its input connection so a keyboard's single-character backspace reaches
 * the view as a DEL key event, letting key listeners react to it.
 */
package com.solsato.licaieduplatform.models.topic.ui.view.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeletableEditText extends EditText{

	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// mutable true lets the wrapped connection be swapped later through setTarget.
		connection = new DeleteInputConnection(connection, true);
		return connection;
	}

	private class DeleteInputConnection extends InputConnectionWrapper {

		public DeleteInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}
		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// 将单字符的退格转换为删除按键事件
			if (beforeLength == 1 && afterLength == 0) {
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
						KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}
}
