/*
 * Fills the two labels of layout_dispositivo once in onCreate from the starting intent's extras,
 * read under Jmobile's key constants; a missing extra yields null, which leaves its label blank.
 */
package com.syrotix.jfmobile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the machine that Jmobile.conectarQR hands over: its name and address.
 */
public class Dispositivo extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dispositivo);
		((TextView) findViewById(R.id.lblNombre)).setText(getIntent().getStringExtra(
				Jmobile.EXTRAS_DEVICE_NAME));
		((TextView) findViewById(R.id.lblDireccion)).setText(getIntent().getStringExtra(
				Jmobile.EXTRAS_DEVICE_ADDRESS));
	}
}
