/*
 * Drives the Acceso screen under Robolectric against servidor from PruebaBase: each test types
 * into the real form fields, clicks the button, then polls with esperar for the asynchronous
 * result before checking the alert, toast, started activity or stored session. Login and
 * registration are covered for success, empty or malformed input, wrong credentials, a stopped
 * service and a taken email, and one test checks that the tabs swap the two forms.
 */
package com.syrotix.jfmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.syrotix.jfmobile.Clases.Sesion;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccesoTest extends PruebaBase {

	private Activity acceso;

	@Before
	public void abrirAcceso() {
		// Primes servidor's RegistrarUsuario reply with one stored user; its email and password
		// log in, and the same email is the taken one in the registration test.
		servidor.responder("RegistrarUsuario", Map.of("Usuario",
				"{\"NOMBRE\":\"Ana\",\"EMAIL\":\"ana@example.com\",\"PASSWORD\":\"clave\"}"));
		// setup takes the activity through create, start and resume, so the login tab's form is on
		// screen before each test.
		acceso = Robolectric.buildActivity(Acceso.class).setup().get();
	}

	private void escribir(int id, String texto) {
		((EditText) acceso.findViewById(id)).setText(texto);
	}

	private void esperarToast() throws InterruptedException {
		// Toasts follow the asynchronous service reply, so tests poll for one rather than reading
		// right after the click.
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	private String mensajeDeAlerta() {
		AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alerta).getMessage().toString();
	}

	private void elegirPestana(int posicion) {
		acceso.getActionBar().selectTab(acceso.getActionBar().getTabAt(posicion));
		// Tab switches run a fragment transaction that only takes effect once the main looper runs
		// its queued work.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void iniciarSesionAbreJmobile() throws Exception {
		escribir(R.id.txtLogin, "ana@example.com");
		escribir(R.id.txtPass, "clave");
		acceso.findViewById(R.id.botonLogin).performClick();
		// Jmobile is started only after the service answers, so the test waits for a pending
		// started activity before taking it.
		esperar(() -> shadowOf(acceso).peekNextStartedActivity() != null);
		assertEquals(Jmobile.class.getName(), shadowOf(acceso).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Datos correctos", ShadowToast.getTextOfLatestToast());
		assertTrue(new Sesion(RuntimeEnvironment.getApplication()).isLoggedIn());
	}

	@Test
	public void iniciarSesionRechazaClaveErroneaYCampoVacio() throws Exception {
		escribir(R.id.txtLogin, "ana@example.com");
		// Password still empty: rejected on the spot with an alert, with no call to
		// comprobarUsuario.
		acceso.findViewById(R.id.botonLogin).performClick();
		assertEquals("Complete todos los campos", mensajeDeAlerta());

		escribir(R.id.txtPass, "otra");
		acceso.findViewById(R.id.botonLogin).performClick();
		esperarToast();
		assertEquals("Datos incorrectos", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(acceso).getNextStartedActivity());
	}

	@Test
	public void servicioCaidoNoEsDatosIncorrectos() throws Exception {
		// A stopped service must give a checking error, not wrong credentials; the finally block
		// calls iniciarServidor even when an assertion fails.
		servidor.detener();
		try {
			escribir(R.id.txtLogin, "ana@example.com");
			escribir(R.id.txtPass, "clave");
			acceso.findViewById(R.id.botonLogin).performClick();
			esperarToast();
			assertEquals("Error al comprobar los datos", ShadowToast.getTextOfLatestToast());
		} finally {
			iniciarServidor();
		}
	}

	@Test
	public void pestanasCambianFormulario() {
		assertTrue(acceso.findViewById(R.id.botonLogin) != null);
		elegirPestana(1);
		// Formulario removes the unselected tab's fragment, so the login button disappears while
		// the registration tab is shown.
		assertNull(acceso.findViewById(R.id.botonLogin));
		assertTrue(acceso.findViewById(R.id.botonRegister) != null);
		elegirPestana(0);
		assertTrue(acceso.findViewById(R.id.botonLogin) != null);
	}

	private void rellenarRegistro(String email) {
		// The registration fields exist only while that tab's fragment is shown.
		elegirPestana(1);
		escribir(R.id.edittextNombre, "Luis");
		escribir(R.id.edittextApellidos, "Gil");
		escribir(R.id.edittextEmail, email);
		escribir(R.id.edittextPassRegister, "secreta");
		acceso.findViewById(R.id.botonRegister).performClick();
	}

	@Test
	public void registrarAbreJmobileConSesion() throws Exception {
		rellenarRegistro("luis@example.com");
		esperar(() -> shadowOf(acceso).peekNextStartedActivity() != null);
		assertEquals(Jmobile.class.getName(), shadowOf(acceso).getNextStartedActivity().getComponent().getClassName());
		assertEquals("luis@example.com", new Sesion(RuntimeEnvironment.getApplication()).getUSER_EMAIL());
	}

	@Test
	public void registrarRechazaEmailMalFormadoORepetido() throws Exception {
		rellenarRegistro("luis@example");
		assertEquals("Formato de email incorrecto", mensajeDeAlerta());

		// The other fields keep their values; only the email is retyped, with the address primed
		// in abrirAcceso, which is already taken.
		escribir(R.id.edittextEmail, "ana@example.com");
		acceso.findViewById(R.id.botonRegister).performClick();
		esperarToast();
		assertEquals("Email repetido. Elija otro", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(acceso).getNextStartedActivity());
	}
}
