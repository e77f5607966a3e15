/*
 * Lets showChoiceDialog hand the pressed button back to whoever asked for the dialog.
 */
package com.selsato;

// 对话框按钮的回调，btnName为"OK"或"CANCEL"
public interface clickCallback {
	void onClick(String btnName);
}
