package com.syrotix.jfmobile.Clases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.syrotix.jfmobile.Acceso;

import java.util.HashMap;

/**
 * Holds one Editor across calls and commits it here, which this lint check would otherwise flag.
 */
@SuppressLint("CommitPrefEdits")
public class Sesion {
	
	/**
	 * Login data lives in the "ParquesPref" preferences. Every write is committed synchronously
	 * with commit().
	 */
	SharedPreferences pref;

	SharedPreferences.Editor editor;

	Context _context;

	int PRIVATE_MODE = Context.MODE_PRIVATE;
	
	// Nombre de preferencias compartidas
	private static final String PREF_NAME = "ParquesPref";

	// Todos los campos de preferencias (Usuario almacenado)
	private static final String IS_LOGIN = "Logado";

	public static final String KEY_NAME = "nombre";

	public static final String KEY_EMAIL = "email";
	
	// Constructor
	public Sesion(Context context) {
		this._context = context;

		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	/*
	 * Creando una sesión de login
	 */
	public void createLoginSession(Usuario user) {
		editor.putBoolean(IS_LOGIN, true);
		
		// The int ID is stored as a long under "USER_ID".
		editor.putLong("USER_ID", user.getID());
		
		editor.putString("Usuario", user.getUSUARIO());
		
		editor.putString("email", user.getEMAIL());
		
		// Seconds since the epoch; for example, 1700000000123 ms gives 1700000000.
		Long tsLong = System.currentTimeMillis() / 1000L;
				
		editor.putLong("SESSION_ID", tsLong);
		
		TelephonyManager tManager = (TelephonyManager) _context
                .getSystemService(Context.TELEPHONY_SERVICE);
		// Needs READ_PHONE_STATE. The device id is stored under "UUID".
		String uuid = tManager.getDeviceId();
		
		editor.putString("UUID", uuid);
		
		editor.putString("IDENTIFICADOR", user.getIDENTIFICADOR());

		editor.commit();
	}
	
	/**
	 * Absent keys give defaults: 0 for ids, balance and timestamp, and "" for strings.
	 */
	public Long getUSER_ID(){
		return pref.getLong("USER_ID",0);
	}
	
	public String getUSER_NAME(){
		return pref.getString("Usuario","");
	}
	
	public String getUSER_EMAIL(){
		return pref.getString("email","");
	}
	
	public String getIDENTIFICADOR(){
		return pref.getString("IDENTIFICADOR","");
	}
	
	public long getSESSION_ID(){
		return pref.getLong("SESSION_ID", 0);
	}
	
	public String getUUID(){
		return pref.getString("UUID", "");
	}
	
	public float getSALDO(){
		// This class never writes "SALDO", so the result is 0 unless that key is stored elsewhere.
		return pref.getFloat("SALDO", 0);
	}

	public void updateSESSION_ID(){
		
		Long tsLong = System.currentTimeMillis() / 1000L;
		
		editor.putLong("SESSION_ID", tsLong);

		editor.commit();
	}
	
	public void actualizarIDENTIFICADOR(String ID){
		editor.putString("IDENTIFICADOR", ID);

		editor.commit();
	}
	

	/**
	 * Verifica el status del login. Si el usuario no está logeado lo redirige a
	 * la pantalla de inicio. Si el usuario está logeado no hace nada.
	 * */
	public void checkLogin() {
		if (!this.isLoggedIn()) {
			// NEW_TASK lets a non-Activity context start the activity. CLEAR_TOP drops any
			// activities above an existing Acceso.
			Intent i = new Intent(_context, Acceso.class);
			
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			_context.startActivity(i);
		}

	}

	/**
	 * Consigue los datos almacenados del usuario
	 * */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();
		// No method of this class writes KEY_NAME, so the name is null unless it is stored
		// elsewhere. KEY_EMAIL matches the "email" key written at login.
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));

		user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

		return user;
	}

	/**
	 * Borrado de detalles de sesión
	 * */
	public void logoutUser() {
		
		// clear() removes every key, including the login flag, so isLoggedIn() returns false
		// afterwards.
		editor.clear();
		editor.commit();

		// Tras el logoff, lo llevamos a la pantalla de login
		Intent i = new Intent(_context, Acceso.class);

		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Añadiendo la nueva bandera
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Comienza con el login
		_context.startActivity(i);
	}

	/**
	 * Chequea el status de login
	 * */
	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}
}
