/*
 * Runs Jmobile under Robolectric while the test plays both the phone's Bluetooth stack and the
 * vending machines around the bound RBLService. Data flows from a stored session and scan results
 * into the machine list, whose names come from servidor; the test then connects to each machine as
 * its shield, reads what the app wrote and answers on RX. Tests keep the app's order of scan,
 * timed end of scan, then connect and reply per machine, and cover status, sales, card
 * registration, menus, QR and the listings, top-up and settings screens.
 */
package com.syrotix.jfmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotix.jfmobile.Clases.Sesion;
import com.syrotix.jfmobile.Clases.Usuario;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JmobileTest extends PruebaBase {

	private Application app;
	private BluetoothAdapter adaptador;
	/**
	 * Kept so tests can pause, resume or recreate the same activity; jmobile is refreshed from it
	 * after a recreate.
	 */
	private ActivityController<Jmobile> controlador;
	private Jmobile jmobile;

	@Before
	public void prepararTelefono() {
		app = RuntimeEnvironment.getApplication();
		// Fakes a phone with BLE support and Bluetooth switched on before any activity is built.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		adaptador = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adaptador).setEnabled(true);
		Intent intent = new Intent(app, RBLService.class);
		// The real service is created and its binder registered for RBLService, so the activity's
		// bindService gets this instance and the real GATT callback handles the fake machine's
		// events.
		RBLService servicio = Robolectric.buildService(RBLService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RBLService.class),
				servicio.onBind(intent));
	}

	private void iniciarSesion(String identificador) {
		// Stores the user the service returns and a session with the given card identifier;
		// iniciarSesion("") leaves it empty, which sends machine taps into the registration flow.
		servidor.responder("RegistrarUsuario", Map.of("Usuario",
				"{\"NOMBRE\":\"Eva\",\"EMAIL\":\"eva@example.com\",\"PASSWORD\":\"clave\"}"));
		Usuario usuario = new Usuario();
		usuario.setEMAIL("eva@example.com");
		usuario.setIDENTIFICADOR(identificador);
		new Sesion(app).createLoginSession(usuario);
		controlador = Robolectric.buildActivity(Jmobile.class).setup();
		jmobile = controlador.get();
	}

	private BluetoothDevice detectar(String mac, String nombre) {
		BluetoothDevice maquina = adaptador.getRemoteDevice(mac);
		shadowOf(maquina).setName(nombre);
		// Feeds one scan result to the app's LE scan callback with signal strength -60 and an
		// empty advertisement, then runs the work it posts.
		shadowOf(adaptador).getSingleLeScanCallback().onLeScan(maquina, -60, new byte[0]);
		shadowOf(Looper.getMainLooper()).idle();
		return maquina;
	}

	/** Detects a machine of the web service and waits for its data. */
	private BluetoothDevice anunciar(String mac, String nombre) {
		int antes = jmobile.Maquinas.size();
		BluetoothDevice maquina = detectar(mac, nombre);
		// Polls until Maquinas has grown; an unknown device such as OTRA never adds to it, so the
		// first test passes it to detectar instead.
		esperar(() -> jmobile.Maquinas.size() > antes);
		return maquina;
	}

	private void terminarBusqueda() {
		// Moving the main looper's clock three seconds on ends the scan; with no machines found
		// the Búsqueda finalizada dialog appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** Plays the machine's BLE shield on the app's latest connection: offers its service and connects. */
	private BluetoothGatt conectar(BluetoothDevice maquina) {
		// Runs queued work first so the app's connectGatt has happened before its connection is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		List<BluetoothGatt> conexiones = shadowOf(maquina).getBluetoothGatts();
		// The GATT opened last on this device is the one the app is waiting on; earlier ones
		// belong to previous exchanges.
		BluetoothGatt gatt = conexiones.get(conexiones.size() - 1);
		// Offers a service with a writable TX and a notifying RX under RBLService's UUIDs,
		// matching what getSupportedGattService and the app look up after discovery.
		BluetoothGattService servicio = new BluetoothGattService(
				RBLService.UUID_BLE_SHIELD_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		servicio.addCharacteristic(new BluetoothGattCharacteristic(RBLService.UUID_BLE_SHIELD_TX,
				BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		servicio.addCharacteristic(new BluetoothGattCharacteristic(RBLService.UUID_BLE_SHIELD_RX,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
		shadowOf(gatt).addDiscoverableService(servicio);
		// Reporting the connection makes RBLService broadcast ACTION_GATT_CONNECTED and start
		// discovery; idling delivers the broadcasts and lets the app write its request.
		shadowOf(gatt).notifyConnection(maquina.getAddress());
		shadowOf(Looper.getMainLooper()).idle();
		return gatt;
	}

	private String escrito(BluetoothGatt gatt) {
		// Only the bytes of the most recent write, read as text, e.g. "S" for the status request.
		return new String(shadowOf(gatt).getLatestWrittenBytes());
	}

	private void responder(BluetoothGatt gatt, String respuesta) {
		BluetoothGattCharacteristic rx = gatt.getService(
				RBLService.UUID_BLE_SHIELD_SERVICE).getCharacteristic(RBLService.UUID_BLE_SHIELD_RX);
		// RBLService's handler reads characteristic.getValue(), so the reply must be stored on rx
		// as well as passed as bytes.
		rx.setValue(respuesta.getBytes());
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rx, respuesta.getBytes());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View fila(int posicion) {
		// getChildAt counts only rows currently laid out, so on a scrolled list index 0 is the
		// first visible row, not machine 0.
		return jmobile.getListView().getChildAt(posicion);
	}

	private String estado(int posicion) {
		return ((Button) fila(posicion).findViewById(R.id.btnEstado)).getText().toString();
	}

	private String nombre(int posicion) {
		return ((TextView) fila(posicion).findViewById(R.id.device_name)).getText().toString();
	}

	@Test
	public void busquedaMuestraMaquinasYSuEstado() throws Exception {
		iniciarSesion("");
		BluetoothDevice hall = anunciar("00:11:22:33:44:01", "SPS001");
		BluetoothDevice cafe = anunciar("00:11:22:33:44:02", "SPS002");
		// A device the service doesn't know is scanned but never listed, which is why the count
		// below is 2.
		detectar("00:11:22:33:44:09", "OTRA");
		terminarBusqueda();

		assertEquals(2, jmobile.getListView().getCount());
		assertEquals("Máquina del vestíbulo", ((TextView) fila(0).findViewById(R.id.device_name)).getText().toString());
		assertEquals("Edificio A, planta baja", ((TextView) fila(0).findViewById(R.id.lblDireccion)).getText().toString());
		assertEquals("00000101", ((TextView) fila(0).findViewById(R.id.lblIdentificador)).getText().toString());

		BluetoothGatt gatt = conectar(hall);
		// Each connection first writes the status request S; the reply SB1 shows as Ocupada and S0
		// as Disponible.
		assertEquals("S", escrito(gatt));
		responder(gatt, "SB1");
		assertEquals("Ocupada", estado(0));

		gatt = conectar(cafe);
		assertEquals("S", escrito(gatt));
		responder(gatt, "S0");
		assertEquals("Disponible", estado(1));
	}

	@Test
	public void busquedaListaLaMaquinaSinEsperarAlServicio() throws Exception {
		iniciarSesion("");
		// ocupado guarantees the blocker holds servidor's monitor before the scan; soltar frees
		// it, and the five-second cap keeps a failed run from hanging.
		CountDownLatch ocupado = new CountDownLatch(1);
		CountDownLatch soltar = new CountDownLatch(1);
		// A slow service: it can't answer while this thread holds it.
		new Thread(() -> {
			synchronized (servidor) {
				ocupado.countDown();
				try {
					soltar.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		ocupado.await();
		detectar("00:11:22:33:44:01", "SPS001");
		// Right after the scan the row must already show the advertised name; the service's name
		// replaces it only once the blocker lets go.
		assertEquals("SPS001", nombre(0));
		soltar.countDown();
		esperar(() -> nombre(0).equals("Máquina del vestíbulo"));
		assertEquals("Máquina del vestíbulo", nombre(0));
	}

	@Test
	@Config(qualifiers = "h300dp") // the three rows don't fit
	public void listaDesplazadaMuestraYAbreLaFilaDeCadaMaquina() {
		iniciarSesion("20000042");
		BluetoothDevice[] maquinas = { anunciar("00:11:22:33:44:01", "SPS001"),
				anunciar("00:11:22:33:44:02", "SPS002"), anunciar("00:11:22:33:44:03", "SPS003") };
		ListView lista = jmobile.getListView();
		// Selecting the last row scrolls the list; after 100 ms of layout the first visible
		// position is above 0, and rows are then found at their position minus primera.
		lista.setSelection(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int primera = lista.getFirstVisiblePosition();
		assertTrue(primera > 0);
		terminarBusqueda();
		responder(conectar(maquinas[0]), "SB1");
		responder(conectar(maquinas[1]), "SB1");
		responder(conectar(maquinas[2]), "S0");
		// Machine 2's row: with primera 1, for example, it is child 1.
		assertEquals("Disponible", estado(2 - primera));
		// Clicking the free machine's row asks to connect, naming it by its advertised name.
		lista.performItemClick(fila(2 - primera), 2, 2);
		assertEquals("¿Desea conectar con SPS003?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void volverALaAppAtiendeUnaVezCadaRespuesta() {
		iniciarSesion("");
		// After one pause and resume, a single SB1 reply must change only the first row; the
		// second machine, never answered, stays at Esperando estado.
		controlador.pause().resume();
		BluetoothDevice hall = anunciar("00:11:22:33:44:01", "SPS001");
		anunciar("00:11:22:33:44:02", "SPS002");
		terminarBusqueda();
		responder(conectar(hall), "SB1");
		assertEquals("Ocupada", estado(0));
		assertEquals("Esperando estado", estado(1));
	}

	private BluetoothDevice maquinaDisponible() {
		BluetoothDevice hall = anunciar("00:11:22:33:44:01", "SPS001");
		terminarBusqueda();
		// S0 makes the machine Disponible, the state the sale and registration tests start from.
		responder(conectar(hall), "S0");
		assertEquals("Disponible", estado(0));
		return hall;
	}

	private AlertDialog pulsarMaquina() {
		jmobile.getListView().performItemClick(fila(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void tocar(View vista, int accion, float y) {
		// x stays at 150; a down at y 500 followed by an up at y 50 is an upward drag of 450
		// pixels.
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, 150, y, 0));
	}

	/** Confirms the free machine and drags the sale button up; the app then connects to the machine. */
	private BluetoothGatt arrastrarVenta(BluetoothDevice maquina) {
		// Confirming the dialog shows iniciarVenta, which must be visible to receive the drag.
		pulsarMaquina().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View venta = jmobile.findViewById(R.id.iniciarVenta);
		assertEquals(View.VISIBLE, venta.getVisibility());
		tocar(venta, MotionEvent.ACTION_DOWN, 500);
		tocar(venta, MotionEvent.ACTION_UP, 50);
		return conectar(maquina);
	}

	@Test
	public void ventaEnviaIdentificadorDeLaTarjeta() {
		iniciarSesion("20000042");
		BluetoothGatt gatt = arrastrarVenta(maquinaDisponible());
		// The sale command is Z plus the session's card identifier: 20000042 gives Z20000042; the
		// reply ZOK gives Saldo enviado.
		assertEquals("Z20000042", escrito(gatt));
		responder(gatt, "ZOK");
		assertEquals("Saldo enviado", estado(0));
		assertEquals("Proceso de venta iniciado con éxito", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ventaRechazadaPorLaMaquina() {
		iniciarSesion("20000042");
		// ZNOK from the machine is reported both in the row and in a toast.
		responder(arrastrarVenta(maquinaDisponible()), "ZNOK");
		assertEquals("Error al enviar el saldo", estado(0));
		assertEquals("Error al iniciar el proceso de venta", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void finalizarRegistroGuardaIdentificador() throws Exception {
		iniciarSesion("");
		BluetoothDevice hall = maquinaDisponible();
		AlertDialog registro = pulsarMaquina();
		Button finalizar = registro.getButton(DialogInterface.BUTTON_POSITIVE);
		// With an empty identifier a tap opens the registration dialog; its confirm button stays
		// disabled until the machine answers ZOK to the Z command, here carrying 12345678.
		assertFalse(finalizar.isEnabled());
		BluetoothGatt gatt = conectar(hall);
		assertEquals("Z12345678", escrito(gatt));
		responder(gatt, "ZOK");
		assertTrue(finalizar.isEnabled());

		finalizar.performClick();
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Registro completado con éxito", ShadowToast.getTextOfLatestToast());
		// The stored identifier 20000001 differs from the 12345678 sent to the machine; afterwards
		// the QR button replaces the finish-registration button.
		assertEquals("20000001", new Sesion(app).getIDENTIFICADOR());
		assertEquals(View.VISIBLE, jmobile.findViewById(R.id.btnQR).getVisibility());
		assertEquals(View.GONE, jmobile.findViewById(R.id.btnFinalziarRegistro).getVisibility());
	}

	@Test
	public void registroRechazadoOCancelado() {
		iniciarSesion("");
		BluetoothDevice hall = maquinaDisponible();
		AlertDialog registro = pulsarMaquina();
		// Back cancels the open registration with a toast; a second try answered ZNOK closes the
		// dialog with an error and leaves the identifier empty.
		jmobile.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(registro.isShowing());
		assertEquals("Registro cancelado", ShadowToast.getTextOfLatestToast());

		registro = pulsarMaquina();
		responder(conectar(hall), "ZNOK");
		assertFalse(registro.isShowing());
		assertEquals("Error al intentar realizar el registro. Vuelva a intentarlo", ShadowToast.getTextOfLatestToast());
		assertEquals("", new Sesion(app).getIDENTIFICADOR());
	}

	@Test
	public void sinMaquinasMuestraBusquedaFinalizada() {
		iniciarSesion("");
		terminarBusqueda();
		Dialog dialogo = ShadowDialog.getLatestDialog();
		assertEquals("Búsqueda finalizada", ((TextView) dialogo.findViewById(R.id.alertTitle)).getText().toString());
	}

	@Test
	public void sinSesionVuelveAAcceso() {
		// No session was stored, so Jmobile must start Acceso and finish itself.
		jmobile = Robolectric.buildActivity(Jmobile.class).setup().get();
		assertEquals(Acceso.class.getName(), shadowOf(jmobile).getNextStartedActivity().getComponent().getClassName());
		assertTrue(jmobile.isFinishing());
	}

	@Test
	public void menuBuscaDeNuevoYSalir() {
		iniciarSesion("");
		BluetoothDevice hall = anunciar("00:11:22:33:44:01", "SPS001");
		terminarBusqueda();
		responder(conectar(hall), "SB1");

		jmobile.onOptionsItemSelected(new RoboMenuItem(R.id.menu_scan));
		// The scan menu item starts a fresh Jmobile; building an activity from that intent gives
		// the restarted screen, which must again resolve the machine's name.
		Intent otraVez = shadowOf(jmobile).getNextStartedActivity();
		jmobile = Robolectric.buildActivity(Jmobile.class, otraVez).setup().get();
		anunciar("00:11:22:33:44:01", "SPS001");
		assertEquals("Máquina del vestíbulo", ((TextView) fila(0).findViewById(R.id.device_name)).getText().toString());

		// Salir clears the session and returns to Acceso.
		jmobile.onOptionsItemSelected(new RoboMenuItem(R.id.btnSalir));
		assertFalse(new Sesion(app).isLoggedIn());
		assertEquals(Acceso.class.getName(), shadowOf(jmobile).getNextStartedActivity().getComponent().getClassName());
		assertTrue(jmobile.isFinishing());
	}

	@Test
	public void botonQRMuestraProximasVersiones() {
		iniciarSesion("20000042");
		// With an identifier set the QR button is shown, and pressing it opens a notice dialog.
		jmobile.findViewById(R.id.btnQR).performClick();
		Dialog dialogo = ShadowDialog.getLatestDialog();
		assertEquals("Leer código QR", ((TextView) dialogo.findViewById(R.id.alertTitle)).getText().toString());
		assertEquals("Disponible en próximas versiones", ((TextView) dialogo.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void conectarQRAbreDispositivo() {
		iniciarSesion("20000042");
		// The name and address travel as intent extras that Dispositivo puts in its two labels.
		jmobile.conectarQR("SPS001", "00:11:22:33:44:01");
		Intent intent = shadowOf(jmobile).getNextStartedActivity();
		Activity dispositivo = Robolectric.buildActivity(Dispositivo.class, intent).setup().get();
		assertEquals("SPS001", ((TextView) dispositivo.findViewById(R.id.lblNombre)).getText().toString());
		assertEquals("00:11:22:33:44:01", ((TextView) dispositivo.findViewById(R.id.lblDireccion)).getText().toString());
	}

	private View abrir(int boton) {
		jmobile.findViewById(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each side screen lands in frame_general, which is returned so its views can be found.
		return jmobile.findViewById(R.id.frame_general);
	}

	private static String importe(ListView lista, int fila) {
		// Asks the adapter for a row view directly, so the check works whether or not the ListView
		// has laid that row out.
		View vista = lista.getAdapter().getView(fila, null, lista);
		return ((TextView) vista.findViewById(R.id.importeMV)).getText().toString();
	}

	@Test
	public void listadosMuestraYFiltraMovimientos() {
		iniciarSesion("20000042");
		View pantalla = abrir(R.id.btnListados);
		ListView lista = (ListView) pantalla.findViewById(R.id.lstMovimientos);
		// The data holds two movements, a 5.5 sale and a 10.0 top-up; each filter keeps only its
		// own kind.
		assertEquals(2, lista.getAdapter().getCount());
		assertEquals("5.5 €", importe(lista, 0));

		pantalla.findViewById(R.id.filtroRecargas).performClick();
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("10.0 €", importe(lista, 0));
		pantalla.findViewById(R.id.filtroVentas).performClick();
		assertEquals(1, lista.getAdapter().getCount());
		assertEquals("5.5 €", importe(lista, 0));

		pantalla.findViewById(R.id.btnCancelar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel removes the listings screen, so its list can no longer be found.
		assertEquals(null, jmobile.findViewById(R.id.lstMovimientos));
	}

	@Test
	public void listadosSigueTrasRecrearLaPantalla() {
		iniciarSesion("20000042");
		abrir(R.id.btnListados);
		// recreate destroys and rebuilds the activity; jmobile is refreshed, and the listings must
		// come back with both movements.
		controlador.recreate();
		jmobile = controlador.get();
		ListView lista = (ListView) jmobile.findViewById(R.id.lstMovimientos);
		assertEquals(2, lista.getAdapter().getCount());
	}

	@Test
	public void recargaPasaPorPaypal() throws Exception {
		iniciarSesion("20000042");
		View pantalla = abrir(R.id.btnRecargas);
		// With the amount empty an alert asks for it and PayPal is not started, so the next
		// started activity is the real payment.
		pantalla.findViewById(R.id.btnRecargar).performClick();
		assertEquals("Introduzca el saldo a recargar", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((EditText) pantalla.findViewById(R.id.txtSaldo)).setText("12.5");
		pantalla.findViewById(R.id.btnRecargar).performClick();
		Intent pago = shadowOf(jmobile).getNextStartedActivity();
		// Finishing the real PaymentActivity with no payment returns a cancelled result, reported
		// as cancelled by the user.
		Activity paypal = Robolectric.buildActivity(PaymentActivity.class, pago).setup().get();
		shadowOf(jmobile).receiveResult(pago, shadowOf(paypal).getResultCode(), shadowOf(paypal).getResultIntent());
		assertEquals("Recarga cancelada por el usuario", ShadowToast.getTextOfLatestToast());

		PayPalPayment pagado = (PayPalPayment) pago.getSerializableExtra(PaymentActivity.EXTRA_PAYMENT);
		// The amount is the text typed: 12.5 reaches the PayPalPayment unchanged.
		assertEquals("12.5", pagado.toJSONObject().getString("amount"));
		shadowOf(jmobile).receiveResult(pago, Activity.RESULT_OK, new Intent().putExtra(
				"com.paypal.android.sdk.paymentConfirmation", new PaymentConfirmation(pagado)));
		assertEquals("Recarga realizada con éxito", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ajustesGuardaNuevoIdentificador() {
		iniciarSesion("20000042");
		View pantalla = abrir(R.id.btnTools);
		// An empty new identifier gets an alert and leaves the session's identifier as it was.
		pantalla.findViewById(R.id.btnActualizar).performClick();
		assertEquals("Introduzca el nuevo identificador", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("20000042", new Sesion(app).getIDENTIFICADOR());

		((EditText) pantalla.findViewById(R.id.txtNuevoID)).setText("77777777");
		pantalla.findViewById(R.id.btnActualizar).performClick();
		assertEquals("Identificador actualizado con éxito", ShadowToast.getTextOfLatestToast());
		assertEquals("77777777", new Sesion(app).getIDENTIFICADOR());
	}
}
