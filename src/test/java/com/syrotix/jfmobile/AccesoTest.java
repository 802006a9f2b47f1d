package com.syrotix.jfmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.syrotix.jfmobile.Clases.Sesion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccesoTest extends PruebaBase {

	@Test
	public void iniciarSesionAbreJmobile() throws Exception {
		servidor.responder("RegistrarUsuario", java.util.Map.of("Usuario",
				"{\"NOMBRE\":\"Ana\",\"EMAIL\":\"ana@example.com\",\"PASSWORD\":\"clave\"}"));
		Activity acceso = Robolectric.buildActivity(Acceso.class).setup().get();
		((EditText) acceso.findViewById(R.id.txtLogin)).setText("ana@example.com");
		((EditText) acceso.findViewById(R.id.txtPass)).setText("clave");
		acceso.findViewById(R.id.botonLogin).performClick();
		esperar(() -> shadowOf(acceso).peekNextStartedActivity() != null);
		Intent siguiente = shadowOf(acceso).getNextStartedActivity();
		assertEquals(Jmobile.class.getName(), siguiente.getComponent().getClassName());
		assertEquals("Datos correctos", ShadowToast.getTextOfLatestToast());
		assertTrue(new Sesion(RuntimeEnvironment.getApplication()).isLoggedIn());
	}
}
