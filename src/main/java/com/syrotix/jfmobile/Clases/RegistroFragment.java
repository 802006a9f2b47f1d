/*
 * Registration form. A click first checks that all four fields are non-blank after trimming, then
 * checks the email format with emailValidator. On success it builds a Usuario from the form,
 * attaches the device ID from TelephonyManager as UUID, and hands it to the host's
 * registrarUsuario. Either failure shows an alert through the host, which must be an Acceso.
 */
package com.syrotix.jfmobile.Clases;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.syrotix.jfmobile.Acceso;
import com.syrotix.jfmobile.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistroFragment extends Fragment  {
	private EditText nombre, apellidos, passR, email;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.activity_register,
				container, false);
		
		nombre = (EditText) rootView.findViewById(R.id.edittextNombre);
		apellidos = (EditText) rootView.findViewById(R.id.edittextApellidos);
		passR = (EditText) rootView.findViewById(R.id.edittextPassRegister);
		email = (EditText) rootView.findViewById(R.id.edittextEmail);

		Button b = (Button) rootView.findViewById(R.id.botonRegister);
		b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Trimming applies only to these checks. The stored name, surnames, password and
				// email keep their original spaces, so " Ana " passes and is saved with them.
				if ((nombre.getText().toString().trim().length() > 0)
						&& (apellidos.getText().toString().trim().length() > 0)
						&& (passR.getText().toString().trim().length() > 0)
						&& email.getText().toString().trim().length() > 0) {

					if (emailValidator(email.getText().toString().trim())) {

						Usuario user = new Usuario();

						// The form collects nothing for ID, user name, DNI, phone, address, town
						// or province, so these get 0 or empty strings.
						user.setID(0);
						user.setNOMBRE(nombre.getText().toString());
						user.setAPELLIDOS(apellidos.getText().toString());
						user.setUSUARIO("");
						user.setPASSWORD(passR.getText().toString());
						user.setDNI("");
						user.setTELEFONO("");
						user.setEMAIL(email.getText().toString());
						user.setDOMICILIO("");
						user.setLOCALIDAD("");
						user.setPROVINCIA("");

						TelephonyManager tManager = (TelephonyManager) getActivity()
								.getSystemService(Context.TELEPHONY_SERVICE);
						String uuid = tManager.getDeviceId();

						user.setUUID(uuid);
						((Acceso) getActivity()).registrarUsuario(user);
					} else {
						((Acceso) getActivity()).mostrarAlerta(
								"Error al registrar", "Formato de email incorrecto");
					}

				} else {
					((Acceso) getActivity()).mostrarAlerta("Error al registrar",
							"Complete todos los campos");
				}

			}

		});

		return rootView;
		
	}

	/**
	 * The local part is letters, digits, underscores or hyphens, optionally in dot-separated
	 * groups. The domain is dot-separated alphanumeric labels ending in a label of at least two
	 * letters. A domain with no dot, or with a hyphen in it, fails. The pattern is compiled again
	 * on each call.
	 */
	public boolean emailValidator(final String email) {
		Pattern pattern;
		Matcher matcher;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);
		return matcher.matches();

	}
}
