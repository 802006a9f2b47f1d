/*
 * Builds the sign-in form inside Acceso: it inflates activity_login, keeps the login and password
 * fields, and on the button click either passes them to Acceso.comprobarUsuario or asks for the
 * missing data through Acceso.mostrarAlerta.
 */
package com.syrotix.jfmobile.Clases;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.syrotix.jfmobile.Acceso;
import com.syrotix.jfmobile.R;

/**
 * Sign-in form. The host activity must be Acceso.
 */
public class AccesoFragment extends Fragment {
	private EditText login, pass;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_login,
				container, false);

		login = (EditText) rootView.findViewById(R.id.txtLogin);
		pass = (EditText) rootView.findViewById(R.id.txtPass);

		Button b = (Button) rootView.findViewById(R.id.botonLogin);
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both fields must contain something besides spaces; the login is sent trimmed but
				// the password is sent exactly as typed, so spaces around it reach the check.
				if ((login.getText().toString().trim().length() > 0)
						&& (pass.getText().toString().trim().length() > 0)) {
					((Acceso) getActivity()).comprobarUsuario(login.getText().toString().trim(),
							pass.getText().toString());
				} else {
					((Acceso) getActivity()).mostrarAlerta("Error al iniciar sesión",
							"Complete todos los campos");
				}
			}
		});

		return rootView;
	}
}
