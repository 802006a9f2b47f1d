/*
 * Login and registration screen: onCreate sets up the action bar with two tabs, each given its own
 * fragment through a Formulario listener, and loads app.properties from the assets.
 * comprobarUsuario and registrarUsuario build a web-service call whose URL comes from the wsAcceso
 * key of those properties, then wait for the reply on a new thread. A non-empty reply other than
 * "error" is parsed as Usuario JSON and passed to crearSesion, which stores the session and opens
 * Jmobile. The loaded properties, the progress dialog, the raw reply and the parsed user are
 * fields shared by both calls.
 */
package com.syrotix.jfmobile;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syrotix.jfmobile.Clases.AccesoFragment;
import com.syrotix.jfmobile.Clases.Alertas;
import com.syrotix.jfmobile.Clases.LlamadaJson;
import com.syrotix.jfmobile.Clases.RegistroFragment;
import com.syrotix.jfmobile.Clases.Sesion;
import com.syrotix.jfmobile.Clases.Usuario;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

public class 	Acceso extends Activity {


	/**
	 * Each call to comprobarUsuario or registrarUsuario replaces this dialog with a new one, and
	 * that call's worker thread dismisses it once the reply has been handled.
	 */
	public ProgressDialog PD;
	Alertas alert = new  Alertas();
	/**
	 * Filled once in onCreate; both web-service calls read their URL from its wsAcceso key, so
	 * they rely on onCreate having loaded it first.
	 */
	Properties prop;
	Sesion session;
	private ActionBar actionBar;

	EditText txtUsername;
	EditText txtPassword;
	Button btnLogin;
	Usuario usuario;


	/**
	 * Last raw reply from either call; the worker thread compares it with the empty string and
	 * with "error" to pick the outcome.
	 */
	String data;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Passing the custom flag as the mask changes only that bit, so the display options set
		// just above stay as they are.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
		session = new Sesion(getApplicationContext());

		try {
			prop = loadProperties();
		} catch (IOException e) {
				Log.e("PR","Exception", e);
		}
		// Crea los tabs de acceso y registro
		Fragment fragment = new AccesoFragment();
		// Tabs are added in this order, so login comes first and registration second; each
		// listener holds the fragment for its own tab.
		ActionBar.Tab nuevoTab = actionBar.newTab().setText("INICIAR SESI\u00d3N");
		nuevoTab.setTabListener(new Formulario(fragment));
		actionBar.addTab(nuevoTab);
		Fragment fragment2 = new RegistroFragment();
		ActionBar.Tab nuevoTab2 = actionBar.newTab().setText("NUEVO USUARIO");
		nuevoTab2.setTabListener(new Formulario(fragment2));
		actionBar.addTab(nuevoTab2);
	}

	public void mostrarAlerta(String titulo, String texto){
		alert.showAlertDialog(this, titulo, texto, false);
	}
	
	/**
	 * Reached from the worker threads once a reply parses. The toast is posted to the UI thread,
	 * and the session is stored before Jmobile starts. finish removes this screen, so pressing
	 * back does not return to it.
	 */
	public void crearSesion(final Usuario user){
		this.runOnUiThread(new Runnable() {
			  public void run() {
				  Toast.makeText(Acceso.this, "Datos correctos", Toast.LENGTH_SHORT).show();
			  }
			});
		
		// Sesion iniciada
		session.createLoginSession(user);
		Intent i = new Intent(getApplicationContext(),
				Jmobile.class);
		startActivity(i);
		finish();
		
	}
	@Override
	public void onBackPressed() {
		// With more than one back-stack entry, the last fragment change is undone, and the up
		// arrow is hidden when the count reads two. With one entry or none, the process exits.
		if (getFragmentManager().getBackStackEntryCount() > 1) {
			// Permite ir hacia atras despues de seleccionar un TAB
			getFragmentManager().popBackStack();
			if (getFragmentManager().getBackStackEntryCount() == 2) {
				getActionBar().setDisplayHomeAsUpEnabled(false);
			}
		} else {
			System.exit(0); // Cierra la aplicacion
		}
	}

	/**
	 * Sends the user name and password as the Usuario and Contrasena parameters of
	 * ComprobarUsuario. The blocking get() runs on a new thread so the UI thread is not held while
	 * waiting.
	 */
	public void comprobarUsuario(final  String user , final String Contrasena){
		final LlamadaJson llamada = new LlamadaJson();
		llamada.setURL(prop.getProperty("wsAcceso").toString());	
		llamada.setNAMESPACE("http://tempuri.org/");
		llamada.setSOAP_ACTION_PREFIX("InterfaceInformacionUsuarios/");
		llamada.setMETHOD("ComprobarUsuario");
		String[][] PROPERTIES = {{ "Usuario", user }, { "Contrasena", Contrasena }};
		llamada.setPROPERTIES(PROPERTIES);
		
		PD = new ProgressDialog(this);
		PD.setMessage("Comprobando datos de usuario...");
		if(PD != null) PD.show();
		new Thread(new Runnable() {
			public void run() {
							try {
								data = llamada.execute().get().toString();
									
								}catch (InterruptedException e) {
									Acceso.this.runOnUiThread(new Runnable() {
										  public void run() {
											  Toast.makeText(Acceso.this, "Error al comprobar los datos", Toast.LENGTH_SHORT).show();
										  }
										});
								}catch (ExecutionException e) {
									Acceso.this.runOnUiThread(new Runnable() {
										  public void run() {
											  Toast.makeText(Acceso.this, "Error al comprobar los datos", Toast.LENGTH_SHORT).show();
										  }
										});
							}
							
							// Empty reply gives a generic error, "error" means the credentials
							// were rejected, and any other text is taken as a Usuario JSON object
							// that opens the session.
							if (!"".equals(data)){
							 
								if(!data.equals("error")){
									Gson gson = new GsonBuilder().create();
									usuario = gson.fromJson(data, Usuario.class);
									crearSesion(usuario);
								
			
									}
									else{
										Acceso.this.runOnUiThread(new Runnable() {
											  public void run() {
												  Toast.makeText(Acceso.this, "Datos incorrectos", Toast.LENGTH_SHORT).show();
											  }
									    });				
								}
							}else{
								Acceso.this.runOnUiThread(new Runnable() {
								  public void run() {
									  Toast.makeText(Acceso.this, "Error al comprobar los datos", Toast.LENGTH_SHORT).show();
								  }
								});
							}
							if(PD != null)PD.dismiss();
					}
		}).start();

		
		
	}

	/**
	 * Same flow as comprobarUsuario, except the whole Usuario is serialized by Gson into a single
	 * Usuario parameter of RegistrarUsuario, and an "error" reply is reported as a repeated email.
	 */
	public void registrarUsuario(final Usuario user) {
		final LlamadaJson llamada = new LlamadaJson();
		llamada.setURL(prop.getProperty("wsAcceso").toString());	
		llamada.setNAMESPACE("http://tempuri.org/");
		llamada.setSOAP_ACTION_PREFIX("InterfaceInformacionUsuarios/");
		llamada.setMETHOD("RegistrarUsuario");
		Gson gson = new GsonBuilder().create();
		String[][] PROPERTIES = {{ "Usuario", gson.toJson(user)}};
		llamada.setPROPERTIES(PROPERTIES);
		PD = new ProgressDialog(this);
		PD.setMessage("Registrando nuevo usuario...");
		if(PD != null) PD.show();
		
		new Thread(new Runnable() {
			public void run() {
	 
						try {
									//Llama a la clase LLAMADAJSON
									data = llamada.execute().get().toString();
								
									
							}catch (InterruptedException e) {
								Acceso.this.runOnUiThread(new Runnable() {
									  public void run() {
										  Toast.makeText(Acceso.this, "Error al registrar los datos", Toast.LENGTH_SHORT).show();
									  }
									});
								
								
							}catch (ExecutionException e) {
								Acceso.this.runOnUiThread(new Runnable() {
									  public void run() {
										  Toast.makeText(Acceso.this, "Error al comprobar los datos", Toast.LENGTH_SHORT).show();
									  }
									});				
							}
							// Respuesta "error": el email ya existe
							if (!"".equals(data)){

								if(!data.equals("error")){
								Gson gson = new GsonBuilder().create();
								usuario = gson.fromJson(data, Usuario.class);
								crearSesion(usuario);									
	
								}
							else{

										Acceso.this.runOnUiThread(new Runnable() {
											  public void run() {
												  Toast.makeText(Acceso.this, "Email repetido. Elija otro", Toast.LENGTH_SHORT).show();
											  }
									    });								
							}
							}else{
								Acceso.this.runOnUiThread(new Runnable() {
								  public void run() {
									  Toast.makeText(Acceso.this, "Error al registrar los datos", Toast.LENGTH_SHORT).show();
								  }
								});
							}
							if (PD!=null)PD.dismiss();
						}
		}).start();	
	}
	/**
	 * Reads each listed asset file into one Properties object. The loop runs from last to first,
	 * so keys in earlier files overwrite those from later ones. A missing file is logged and
	 * skipped, while other I/O errors reach onCreate.
	 */
	private Properties loadProperties() throws IOException 
	{		
    final String[] FILE_LIST = { 
  		"app.properties", 
	};
	
	Properties props = new Properties();	
	for (int i = FILE_LIST.length-1; i >= 0; i--) {		
		String filename = FILE_LIST[i];
		try {
			InputStream is = getAssets().open(filename);
			props.load(is);
			is.close();					
		} catch (FileNotFoundException ex) {
			Log.d("PR","Ignoring missing property file "+ filename);
		}
	}
	return props;
}
}
