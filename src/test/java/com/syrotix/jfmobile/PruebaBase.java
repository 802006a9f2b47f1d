package com.syrotix.jfmobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.tempuri.InformacionUsuarios;

/** Starts the web service stand-in at the address of app.properties, as a phone would reach it. */
public abstract class PruebaBase {

	static InformacionUsuarios servidor;

	@BeforeClass
	public static void iniciarServidor() throws Exception {
		Properties prop = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/app.properties")) {
			prop.load(in);
		}
		servidor = new InformacionUsuarios(Paths.get("stubs/server/maquinas.json"));
		servidor.iniciar(new URL(prop.getProperty("wsAcceso")).getPort());
	}

	@AfterClass
	public static void detenerServidor() {
		servidor.detener();
	}

	@Before
	public void concederPermisos() {
		// Granted at install on the app's target SDK.
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until the condition holds, while background calls finish. */
	static void esperar(BooleanSupplier condicion) {
		for (int i = 0; i < 200 && !condicion.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(25_000_000);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
