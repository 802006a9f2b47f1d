package com.syrotix.jfmobile.Clases;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syrotix.jfmobile.R;

/**
 * Simple dialogs with a title, a message and one accept button.
 */
public class Alertas {

	/**
	 * status picks the icon: accept when true, error when false.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon(status ? R.drawable.ic_action_accept : R.drawable.ic_action_error);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "ACEPTAR",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}
}
