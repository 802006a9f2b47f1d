/*
 * Scans for Bluetooth LE machines whose names start with "SPS", lists them with details fetched
 * from a web service, and then polls each row for its status by binding RBLService and reading the
 * broadcasts it sends. The shared GattOption string ("Status", "Buy", "Register" or empty) decides
 * which command goes out once services are discovered and how each reply is read.
 * INDEX_MAQUINA_ACTIVA and StatusPositionList pick the list row involved. The order is: a 2-second
 * scan, then a status poll from row 0, one row per reply. A tap on an available row either starts
 * registration or shows the image that the user drags upward to start a sale. The activity also
 * swaps in fragments for settings, top-ups and listings, and handles PayPal, Bluetooth-enable and
 * QR results.
 */
package com.syrotix.jfmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrotix.jfmobile.Clases.AjustesFragment;
import com.syrotix.jfmobile.Clases.AlertaPersonalizada;
import com.syrotix.jfmobile.Clases.Alertas;
import com.syrotix.jfmobile.Clases.ListadosFragment;
import com.syrotix.jfmobile.Clases.LlamadaJson;
import com.syrotix.jfmobile.Clases.Paypal;
import com.syrotix.jfmobile.Clases.RecargaFragment;
import com.syrotix.jfmobile.Clases.Sesion;
import com.syrotix.jfmobile.webservices.InformacionUsuariosWCF;
import com.syrotix.jfmobile.webservices.InterfazSoap;
import com.syrotix.lectorqr.Constantes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * The activity acts as the FragmentChangeListener so its fragments can call replaceFragment, and
 * as the touch listener for the draggable sale image.
 */
public class Jmobile extends ListActivity implements
		FragmentChange.FragmentChangeListener, View.OnTouchListener {
	private BluetoothAdapter mBluetoothAdapter;
	private boolean mScanning;
	private LeDeviceListAdapter mLeDeviceListAdapter;
	private Handler mHandler;
	/**
	 * Request code for the system Bluetooth-enable prompt; onActivityResult finishes the activity
	 * when the user declines.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	/**
	 * Milliseconds between starting a scan and the delayed task that stops it and begins the
	 * status polling.
	 */
	private static final long SCAN_PERIOD = 2000;
 
	/**
	 * Request code whose result onActivityResult reads as a QR scan; the SCAN_RESULT text before
	 * the first "@" is taken as a device name.
	 */
	private static final int ZBAR_SCANNER_REQUEST = 2;
	private static final String TAG = Dispositivo.class.getSimpleName();

	/**
	 * Name and address of the device about to be bound; onServiceConnected connects to
	 * mDeviceAddress, so both must be set before bindService.
	 */
	private String mDeviceName;
	private String mDeviceAddress;
	/**
	 * Machine records returned by devolverMaquina; they are added on the UI thread as devices are
	 * found, and getView matches them to devices by NOMBRE.
	 */
	ArrayList<Maquina> Maquinas = new ArrayList<Maquina>();
	/**
	 * Set in onServiceConnected and cleared on service disconnect or on a rescan from the menu.
	 */
	private RBLService mBluetoothLeService;
	Alertas alert = new Alertas();

	/**
	 * Adapter position of the machine chosen for a sale or registration; iniciarServicioBluetooth
	 * and the receiver's Buy branch read it.
	 */
	private int INDEX_MAQUINA_ACTIVA = 0;

	public static final String EXTRAS_DEVICE_NAME = "DEVICE_NAME";
	public static final String EXTRAS_DEVICE_ADDRESS = "DEVICE_ADDRESS";

	/**
	 * Screen size in pixels, used to put the sale image at the horizontal centre (width / 2 - 155)
	 * and at half the height.
	 */
	int windowwidth;
	int windowheight;

	private Button btnAjustes;

	private Button btnListados;

	private Button btnRecarga;
	Movimientos MVS;

	private Button readQR;
	private Button intrCodigo;
	private Button btnFinalizar;
	
	/**
	 * map holds the TX characteristic and map2 the RX one, keyed by UUID; getGattService refills
	 * both on every service discovery.
	 */
	private Map<UUID, BluetoothGattCharacteristic> map = new HashMap<UUID, BluetoothGattCharacteristic>();
	private Map<UUID, BluetoothGattCharacteristic> map2 = new HashMap<UUID, BluetoothGattCharacteristic>();

	/**
	 * Mode switch read by the GATT receiver and onListItemClick; it starts as "Status", is emptied
	 * in onCreate, and the end of a scan sets it back to "Status".
	 */
	private String GattOption = "Status";
	/**
	 * Row being polled for status; it stays -1 until a scan ends or a row is re-checked.
	 */
	private int StatusPositionList = -1;
	Sesion session;
	/**
	 * Sent after "Z" as the registration command and passed to FinalizarRegistroAsync as its
	 * second argument.
	 */
	private static final String CONSTANTE_COMPENDIA = "12345678";
	private ViewGroup mRootLayout;
	/**
	 * Offset between the finger's raw Y and the image's top margin at touch down; ACTION_MOVE can
	 * raise it, and ACTION_UP uses it as the threshold.
	 */
	private int _yDelta;
	private Handler mHandler2;
	/**
	 * Scan progress dialog; onCreateOptionsMenu dismisses it once mScanning is false.
	 */
	public ProgressDialog PD;
	
	/**
	 * Loaded from app.properties; its "wsAcceso" key supplies the web-service URL for both machine
	 * lookup and registration.
	 */
	Properties prop;
	Paypal paypal;
	/**
	 * Registration dialog; while it is showing, Back and the Volver menu item cancel the
	 * registration instead of navigating.
	 */
	AlertDialog alert_registro;
	AlertDialog.Builder dialogo_registro;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_list);
		
		super.onCreate(savedInstanceState);
		paypal = new Paypal(getApplicationContext());
		session = new Sesion(getApplicationContext());
		// When there is no login the activity finishes, and the second check skips all setup,
		// because finish() does not stop the rest of onCreate.
		session.checkLogin();
		if (!session.isLoggedIn()) {
			// El usuario no está logueado. Llevar a Login
			finish();
		}
		if (session.isLoggedIn()) {
			try {
				// An I/O failure other than a missing file is only logged, and prop then stays
				// unset.
				prop = loadProperties();
			} catch (IOException e) {
				Log.e("PR", "Exception", e);
			}
			
			MVS = new Movimientos();
			// Comprobación Bluetooth LE soportado.
			if (!getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_BLUETOOTH_LE)) {
				Toast.makeText(this, R.string.ble_not_supported,
						Toast.LENGTH_SHORT).show();
				finish();
			}
	 
			// Inicialización de Bluetooth.
			final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
			// A missing adapter ends the activity and returns before any view is looked up.
			if (mBluetoothAdapter == null) {
				Toast.makeText(this, R.string.error_bluetooth_not_supported,
						Toast.LENGTH_SHORT).show();
				finish();
				return;
			} else {
				// The answer to the enable prompt comes back in onActivityResult, where a cancel
				// finishes the activity.
				if (!mBluetoothAdapter.isEnabled()) {
					Intent enableBtIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBtIntent,
							REQUEST_ENABLE_BT);
				}
				// No mode is active until the scan's delayed task sets "Status".
				GattOption = "";
				windowwidth = getWindowManager().getDefaultDisplay().getWidth();
				windowheight = getWindowManager().getDefaultDisplay()
						.getHeight();
				mRootLayout = (ViewGroup) findViewById(R.id.root);
				btnIniciarVenta = (ImageView) findViewById(R.id.iniciarVenta);
				btnIniciarVenta.setVisibility(View.INVISIBLE);
				// Home position of the 300x310 sale image: on a 1080x1920 screen leftMargin = 540
				// - 155 = 385 and topMargin = 1920 * 50 / 100 = 960. The same layout is rebuilt
				// wherever the image is reset.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						300, 310);
				layoutParams.leftMargin = windowwidth / 2 - 155;
				layoutParams.topMargin = (windowheight * 50 / 100);
				btnIniciarVenta.setLayoutParams(layoutParams);
				btnIniciarVenta.setOnTouchListener(this);
			 
				readQR = (Button) findViewById(R.id.btnQR);
				// QR reading only shows an informational dialog here; the input field of the
				// inflated layout is hidden.
				readQR.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LayoutInflater li = LayoutInflater.from(Jmobile.this);
						View promptsView = li.inflate(
								R.layout.example_ip_address_layout,
								(ViewGroup) findViewById(android.R.id.content)
										.getRootView(), false);
						// Definir el dialog.xml como una vista
						EditText userInput = (EditText) promptsView
								.findViewById(R.id.txtCodigoMaquina);
						AlertaPersonalizada qustomDialogBuilder = new AlertaPersonalizada(
								Jmobile.this);
						userInput.setVisibility(View.GONE);
						qustomDialogBuilder.setView(promptsView, Jmobile.this);

						qustomDialogBuilder
								.setTitle("Leer código QR")
								.setTitleColor("#00A2B1")
								.setDividerColor("#00A2B1")
								.setMessage("Disponible en próximas versiones")
								.setPositiveButton("ACEPTAR",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										})
								.setIcon(getResources().getDrawable(
										R.drawable.ic_launcher));
						qustomDialogBuilder.show();

					}
				});

				btnFinalizar = (Button) findViewById(R.id.btnFinalziarRegistro);
				btnListados = (Button) findViewById(R.id.btnListados);
				btnListados.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The empty user argument leads to the fixed movement list built in
						// devolverMovimientos.
						devolverMovimientos("");
					}
				});

				btnRecarga = (Button) findViewById(R.id.btnRecargas);
				btnRecarga.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Fragment recarga = new RecargaFragment();
						replaceFragment(recarga);
					}
				});

				btnAjustes = (Button) findViewById(R.id.btnTools);
				btnAjustes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Fragment fragment = new AjustesFragment();
						replaceFragment(fragment);
					}
				});
				intrCodigo = (Button) findViewById(R.id.btnCodigo);
				intrCodigo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LayoutInflater li = LayoutInflater.from(Jmobile.this);
						View promptsView = li.inflate(
								R.layout.example_ip_address_layout,
								(ViewGroup) findViewById(android.R.id.content)
										.getRootView(), false);
						// Definir el dialog.xml como una vista
						EditText userInput = (EditText) promptsView
								.findViewById(R.id.txtCodigoMaquina);
						AlertaPersonalizada qustomDialogBuilder = new AlertaPersonalizada(
								Jmobile.this);
						userInput.setVisibility(View.GONE);
						qustomDialogBuilder.setView(promptsView, Jmobile.this);

						qustomDialogBuilder
								.setTitle("Escribir código")
								.setTitleColor("#00A2B1")
								.setDividerColor("#00A2B1")
								.setMessage("Disponible en próximas versiones")
								.setPositiveButton("ACEPTAR",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										})
								.setIcon(getResources().getDrawable(
										R.drawable.ic_launcher));
						qustomDialogBuilder.show();
					}
				});
				getListView().setClickable(true);
				// A stored IDENTIFICADOR means the user is already registered, so the code and QR
				// buttons show; otherwise only the finish-registration button does. A successful
				// registration flips these the same way.
				if (session.getIDENTIFICADOR().length() > 0) {
					btnFinalizar.setVisibility(View.GONE);
					intrCodigo.setVisibility(View.VISIBLE);
					readQR.setVisibility(View.VISIBLE);
				} else {
					btnFinalizar.setVisibility(View.VISIBLE);
					intrCodigo.setVisibility(View.GONE);
					readQR.setVisibility(View.GONE);
				}

				// The adapter must be in place before scanning, because the scan callback adds
				// devices to it.
				mLeDeviceListAdapter = new LeDeviceListAdapter();
				setListAdapter(mLeDeviceListAdapter);
				scanLeDevice(true);
			}
		}
	}
	/**
	 * Draggable sale image; it stays invisible until the user confirms a connection to an
	 * available machine.
	 */
	private ImageView btnIniciarVenta;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final int Y = (int) event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			// With a raw Y of 1000 and a top margin of 960, _yDelta becomes 40 and the image keeps
			// that offset under the finger.
			_yDelta = Y - lParams.topMargin;
			break;
		}

		case MotionEvent.ACTION_UP: {
			view.performClick();

			// Both branches enter "Buy" mode. A release counts as a direct sale start only when
			// _yDelta has reached the release Y, which ACTION_MOVE causes near the top of the
			// screen. Otherwise the image is animated away first and the service starts when the
			// animation ends. Releasing at Y 1000 with _yDelta 40 takes the animated path.
			if (_yDelta >= Y) {// El usuario quiere iniciar la compra, el ojo se
								// ha desplazado arriba
				GattOption = "Buy";
				iniciarServicioBluetooth();
			} else {
				GattOption = "Buy";
				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
						.getLayoutParams();
				moveViewToScreenCenter(view, lParams.height, true);
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			// Once the stored offset exceeds the finger's Y, it is raised to Y + 250, which also
			// makes the next ACTION_UP take the direct-start branch.
			if (_yDelta > Y) {
				_yDelta = Y + 250;
			}
			// The top margin only ever decreases, so the image can be dragged up but not down: at
			// Y 900 with offset 40 the margin drops from 960 to 860.
			if (layoutParams.topMargin > (Y - _yDelta)) {
				layoutParams.topMargin = Y - _yDelta;
			}
			layoutParams.leftMargin = windowwidth / 2 - 155;
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			view.setLayoutParams(layoutParams);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			view.performClick();
			break;
		}
		}
		mRootLayout.invalidate();
		// Returning true consumes ACTION_DOWN, so the view keeps receiving the move and up events
		// of the same gesture.
		return true;
	}

	// Move the given view to the center of the screen.
	private void moveViewToScreenCenter(View view, int offset, boolean iniciar) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int[] originalPos = new int[2];
		view.getLocationOnScreen(originalPos);

		// The target x puts the view's centre at mid-screen. For a 1080-pixel width and a
		// 300-pixel view at (390, 960) with height 310, the x shift is 0 and the y shift is -960 -
		// 155 = -1115, so the view ends half above the top edge.
		int xDest = dm.widthPixels / 2;
		xDest -= (view.getMeasuredWidth() / 2);

		TranslateAnimation anim = new TranslateAnimation(0, xDest
				- originalPos[0], 0, -originalPos[1]
				- (view.getMeasuredHeight() / 2));
		anim.setDuration(1000);
		// Fill-after keeps the view at its translated spot until the delayed task clears the
		// animation.
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Fifteen seconds after the animation ends, the image returns to its home
				// position; the Bluetooth service starts right away when iniciar is set.
				mHandler2 = new Handler();
				mHandler2.postDelayed(new Runnable() {
					@Override
					public void run() {

						view.clearAnimation();
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								300, 310);
						layoutParams.leftMargin = windowwidth / 2 - 155;
						layoutParams.topMargin = (windowheight * 50 / 100);
						view.setLayoutParams(layoutParams);

					}
				}, 15000);
				if (iniciar) {
					iniciarServicioBluetooth();
				}
			}
		});

		view.startAnimation(anim);

	}

	@Override
	public void replaceFragment(Fragment fragment) {
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// The fragment's toString() serves as both tag and back-stack name; each replacement is
		// pushed so Back can pop it.
		fragmentTransaction
				.replace(R.id.frame_general, fragment, fragment.toString());

		fragmentTransaction.addToBackStack(fragment.toString());

		fragmentTransaction.commit();
		// The sale image is hidden while any fragment covers the main screen.
		btnIniciarVenta.setVisibility(View.INVISIBLE);
	}

	public void hideSoftKeyboard() {
		// Without a focused view there is no window token to hide the keyboard from.
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// With an empty back stack the main-screen items show, and the scan state toggles
		// stop/scan and the progress spinner. With a fragment shown only Volver is offered.
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			if (!mScanning) {
				menu.findItem(R.id.menu_stop).setVisible(false);
				menu.findItem(R.id.menu_scan).setVisible(true);
				menu.findItem(R.id.menu_refresh).setActionView(null);
				if (PD != null) {
					// The scan's delayed task calls invalidateOptionsMenu, which is what closes
					// the progress dialog.
					PD.dismiss();
				}
			} else {
				menu.findItem(R.id.menu_stop).setVisible(true);
				menu.findItem(R.id.menu_scan).setVisible(false);
				menu.findItem(R.id.menu_refresh).setActionView(
						R.layout.actionbar_indeterminate_progress);
			}
			menu.findItem(R.id.menu_disconnect).setVisible(false);
			menu.findItem(R.id.btnSalir).setVisible(true);
			menu.findItem(R.id.btnVolver).setVisible(false);
		} else {
			menu.findItem(R.id.menu_stop).setVisible(false);
			menu.findItem(R.id.btnSalir).setVisible(false);
			menu.findItem(R.id.menu_scan).setVisible(false);
			menu.findItem(R.id.menu_refresh).setActionView(null);
			menu.findItem(R.id.menu_disconnect).setVisible(false);
			menu.findItem(R.id.btnVolver).setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_scan:
			// A rescan disconnects any bound service and restarts the whole activity with its
			// original intent, rather than calling scanLeDevice again.
			mLeDeviceListAdapter.clear();
			if (mBluetoothLeService != null) {
				mBluetoothLeService.disconnect();
				mBluetoothLeService = null;
			}
			finish();
			startActivity(getIntent());
			break;
		case R.id.menu_stop:
			// Stopping the scan also resets the active machine to row 0.
			INDEX_MAQUINA_ACTIVA = 0;
			scanLeDevice(false);
			break;
		case R.id.btnSalir:
			session.logoutUser();
			finish();
			break;
		case R.id.btnVolver:
			// Same cancel path as onBackPressed while the registration dialog is open.
			if (alert_registro != null
					&& alert_registro.isShowing()) {
				GattOption = "Status";
				alert_registro.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(Jmobile.this, "Registro cancelado",
								Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				onBackPressed();
			}
			break;
		default:

			break;
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		// An open registration dialog takes priority over fragment navigation; dismissing it
		// returns to "Status" mode.
		if (alert_registro != null
				&& alert_registro.isShowing()) {
			GattOption = "Status";
			alert_registro.dismiss();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Jmobile.this, "Registro cancelado",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			if (getFragmentManager().getBackStackEntryCount() > 0) {
				// popBackStack is asynchronous, so the count read right after still includes the
				// popped entry. A count of 1 means the main screen is coming back, so the up
				// button is turned off and the menu is rebuilt.
				getFragmentManager().popBackStack();
				if (getFragmentManager().getBackStackEntryCount() == 1) {
					getActionBar().setDisplayHomeAsUpEnabled(false);
					invalidateOptionsMenu();
				}
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered here and unregistered in onPause, so GATT broadcasts only
		// reach the activity while it is in the foreground.
		registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
	}

	public void MostrarToast(String string) {
		// Posting to the UI thread lets web-service and Bluetooth callbacks on other threads call
		// this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Jmobile.this, string, Toast.LENGTH_SHORT).show();
			}
		});

	}

	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// A successful payment logs the confirmation and payment JSON indented by 4 spaces; result
		// code 2 is treated as an invalid PayPal configuration.
		if (requestCode == Paypal.REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				PaymentConfirmation confirm = data
						.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
				if (confirm != null) {
					try {
						Log.i(Paypal.TAG, confirm.toJSONObject()
								.toString(4));

						Log.i(Paypal.TAG,
								confirm.getPayment().toJSONObject()
										.toString(4));
						/**
						 * mostrar confirmación al usuario
						 */
						MostrarToast("Recarga realizada con éxito");
					} catch (JSONException e) {
						Log.e(Paypal.TAG,
								"an extremely unlikely failure occurred: ", e);
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				MostrarToast("Recarga cancelada por el usuario");
				Log.i(Paypal.TAG, "The user canceled.");
			} else if (resultCode == 2) {
				MostrarToast("Configuración Paypal inválida");
				Log.i(Paypal.TAG,
						"An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
			}
		}
		// A PayPal result also reaches this chain, falls into the else branch and is passed to
		// super. Only a declined Bluetooth-enable request skips super and finishes.
		if (requestCode == REQUEST_ENABLE_BT
				&& resultCode == Activity.RESULT_CANCELED) {
			finish();
		} else {
			if (requestCode == ZBAR_SCANNER_REQUEST) {

				if (resultCode == Activity.RESULT_OK) {
					// From a scan result "SPS01@x" the name becomes "SPS01".
					final String name = data.getStringExtra(Constantes.SCAN_RESULT).toString().split("@")[0];

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Nueva conexión");
					builder.setMessage("¿Desea conectar con " + name.toString() + "?");
					builder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));

					builder.setPositiveButton("SÍ",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									int pos = -1;
									BluetoothDevice dv = null;
									// pos is set on every pass and the loop breaks on the first
									// name match, ignoring case in the default locale. pos is then
									// the matching row; with no match dv stays null and the
									// machine is reported as not recognised.
									for (int i=0;i<mLeDeviceListAdapter.getCount();i++){
										pos = i;
										if (mLeDeviceListAdapter.getDevice(i).getName().toString().toLowerCase(Locale.getDefault()).equals(name.toString().toLowerCase(Locale.getDefault()))){
											dv = mLeDeviceListAdapter.getDevice(i);

											break;
										}
									}
									if (dv !=null){
										Toast.makeText(Jmobile.this, "Conectando a: "+ name.toString() , Toast.LENGTH_SHORT).show();
										mDeviceName = dv.getName();
										mDeviceAddress = dv.getAddress();
										INDEX_MAQUINA_ACTIVA = pos;
										iniciarServicioBluetooth();
									} else {
										Toast.makeText(Jmobile.this, "Código QR no reconocido o máquina ocupada" , Toast.LENGTH_SHORT).show();
									}

									dialog.dismiss();
								}
							});

					builder.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Toast.makeText(getApplicationContext(),
											"Se ha cancelado la conexión",
											Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});

					AlertDialog alert = builder.create();
					alert.show();

				} else if (resultCode == Activity.RESULT_CANCELED) {

					Toast.makeText(this, "Se ha cancelado la lectura",
							Toast.LENGTH_SHORT).show();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mGattUpdateReceiver);
	}

	public void conectarQR(String name,
			String address) {
		// Scanning stops before the device screen opens with the name and address extras.
		final Intent intent = new Intent(this, Dispositivo.class);
		intent.putExtra(EXTRAS_DEVICE_NAME, name);
		intent.putExtra(EXTRAS_DEVICE_ADDRESS, address);
		if (mScanning) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			mScanning = false;
		}
		startActivity(intent);
	}

	// En el listado se ha pulsado un dispositivo para mandar a conectar
	@Override
	protected void onListItemClick(ListView l, View v, final int position,
			long id) {
		final BluetoothDevice device = mLeDeviceListAdapter
				.getDevice(position);
		if (device == null)
			return;
		// The decision rests on the text of the row's status button, which the GATT receiver
		// writes and getView resets.
		final Button btnEstado = (Button) filaMaquina(position)
				.findViewById(R.id.btnEstado);
		// In "Status" mode only rows reading "Disponible" react; other rows are ignored.
		if (GattOption == "Status") {
			if (btnEstado.getText().equals("Disponible")) {
				// A registered user confirms and then sees the sale image at its home position
				// with the other controls disabled. No connection is made yet; it starts when the
				// image is released in onTouch.
				if (session.getIDENTIFICADOR().length() > 0) {

					AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
					builder2.setTitle("Nueva conexión");
					builder2.setMessage("¿Desea conectar con "
							+ device.getName().toString() + "?");
					builder2.setIcon(getResources().getDrawable(
							R.drawable.ic_launcher));

					builder2.setPositiveButton("SÍ",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									INDEX_MAQUINA_ACTIVA = position;
									btnEstado.setText("Conectando");
									btnEstado.setBackgroundColor(Color.CYAN);
									btnEstado.setTextColor(Color.BLACK);

									RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
											300, 310);
									layoutParams.leftMargin = windowwidth / 2 - 155;
									layoutParams.topMargin = (windowheight * 50 / 100);
									btnIniciarVenta.setLayoutParams(layoutParams);
									btnIniciarVenta
											.setVisibility(View.VISIBLE);
									btnIniciarVenta.setEnabled(true);
									invalidarControles(false);
									dialog.dismiss();
								}
							});

					builder2.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Toast.makeText(getApplicationContext(),
											"Se ha cancelado la conexión",
											Toast.LENGTH_SHORT).show();
									invalidarControles(true);
									dialog.dismiss();
								}
							});

					AlertDialog alert2 = builder2.create();
					alert2.show();
				} else {
					// An unregistered user enters "Register" mode and connects at once. The
					// Finalizar button stays disabled until the machine answers "ZOK".
					GattOption = "Register";
					INDEX_MAQUINA_ACTIVA = position;
					final TextView ID = (TextView) filaMaquina(position)
							.findViewById(R.id.lblIdentificador);
					dialogo_registro = new AlertDialog.Builder(this);
					dialogo_registro.setTitle("Finalizar registro");
					dialogo_registro
							.setMessage("Introduzca su tarjeta de usuario en la máquina y espere a que desaparezca el saldo del display");
					dialogo_registro.setIcon(getResources().getDrawable(
							R.drawable.ic_launcher));

					dialogo_registro.setPositiveButton(
							"Finalizar",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Finalizar sends the row's identifier text, the constant, the
									// session UUID and the email to FinalizarRegistroAsync. A
									// non-empty result becomes the stored IDENTIFICADOR and
									// switches the buttons to the registered layout. Every failure
									// path returns to "Status" mode.
									InformacionUsuariosWCF wsUsuarios = new InformacionUsuariosWCF();
									wsUsuarios.setUrl(prop.getProperty(
											"wsAcceso").toString());
									wsUsuarios.eventHandler = new InterfazSoap() {
										@Override
										public void Wsdl2CodeStartedRequest() {

										}

										@Override
										public void Wsdl2CodeFinished(
												String methodName, Object Data) {
											if (!Data.toString().equals("")) {
												session.actualizarIDENTIFICADOR(Data
														.toString());
												btnFinalizar
														.setVisibility(View.GONE);
												intrCodigo
														.setVisibility(View.VISIBLE);
												readQR.setVisibility(View.VISIBLE);
												GattOption = "Status";
												// The SOAP callbacks may run off the UI thread, so
												// the toasts are posted to it.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(
																Jmobile.this,
																"Registro completado con éxito",
																Toast.LENGTH_SHORT)
																.show();
													}
												});

											} else {
												
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(
																Jmobile.this,
																"Error al finalizar el registro. Vuelva a intentarlo más tarde",
																Toast.LENGTH_SHORT)
																.show();
													}
												});
												GattOption = "Status";
											}
										}

										@Override
										public void Wsdl2CodeFinishedWithException(
												Exception ex) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(
															Jmobile.this,
															"Error al finalizar el registro. Vuelva a intentarlo más tarde",
															Toast.LENGTH_SHORT)
															.show();
												}
											});
											GattOption = "Status";
										}

										@Override
										public void Wsdl2CodeEndedRequest() {

										}
									};
									try {
										wsUsuarios
												.FinalizarRegistroAsync(
														ID.getText()
																.toString(),
														CONSTANTE_COMPENDIA,
														session.getUUID(),
														session.getUSER_EMAIL());
									} catch (Exception e) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(
														Jmobile.this,
														"Error al finalizar el registro. Vuelva a intentarlo más tarde",
														Toast.LENGTH_SHORT)
														.show();
											}
										});
										GattOption = "Status";
									}

								}
							});

					alert_registro = dialogo_registro.create();
					alert_registro.show();
					// The button can only be fetched after show(), since the dialog builds its
					// buttons then.
					alert_registro.getButton(DialogInterface.BUTTON_POSITIVE)
							.setEnabled(false);
					iniciarServicioBluetooth();
				}
			}

		} else if (btnEstado.getText().equals("Disponible")) {
			// Outside "Status" mode, tapping an available row starts a new scan.
			scanLeDevice(true);
		} else {
			// Any other tap leaves the sale: the mode returns to "Status", and the active row is
			// polled again with controls re-enabled.
			GattOption = "Status";
			// Si se pulsa en una opción que no es la de compra quiere decir que
			// no va a iniciar la venta con lo que desaparece ese botón
			btnIniciarVenta.setVisibility(View.INVISIBLE);

			StatusPositionList = INDEX_MAQUINA_ACTIVA;
			BluetoothDevice dv = (BluetoothDevice) getListView().getAdapter()
					.getItem(StatusPositionList);
			comprobarEstado(dv);
			invalidarControles(true);
		}

	}

	// Si enable es true se inicia el escaneo; si no, se detiene.
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// After SCAN_PERIOD the scan stops and the status poll begins at row 0, or a dialog
			// reports that no machines were found. Each later poll step is chained from the GATT
			// receiver.
			mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mScanning = false;
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
					invalidateOptionsMenu();
					GattOption = "Status";
					StatusPositionList = 0;
					if (getListView().getAdapter().getCount() > 0) {
						BluetoothDevice dv = (BluetoothDevice) getListView().getAdapter().getItem(StatusPositionList);
						comprobarEstado(dv);
					} else {
						LayoutInflater li = LayoutInflater.from(Jmobile.this);
						View promptsView = li.inflate(
								R.layout.example_ip_address_layout,
								(ViewGroup) findViewById(android.R.id.content)
										.getRootView(), false);
						// Definir el dialog.xml como una vista
						EditText userInput = (EditText) promptsView
								.findViewById(R.id.txtCodigoMaquina);
						AlertaPersonalizada qustomDialogBuilder = new AlertaPersonalizada(
								Jmobile.this);
						userInput.setVisibility(View.GONE);
						qustomDialogBuilder.setView(promptsView, Jmobile.this);

						qustomDialogBuilder
								.setTitle("Búsqueda finalizada")
								.setTitleColor("#00A2B1")
								.setDividerColor("#00A2B1")
				                .setMessage("No se ha encontrado ninguna máquina. Compruebe que tiene activo el servicio Bluetooth")
								.setPositiveButton("ACEPTAR",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										})
								.setIcon(getResources().getDrawable(
										R.drawable.ic_launcher));
						qustomDialogBuilder.show();
					}
				}
			}, SCAN_PERIOD);
			// Ocultar VENTA
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					300, 310);
			layoutParams.leftMargin = windowwidth / 2 - 155;
			layoutParams.topMargin = (windowheight * 50 / 100);
			btnIniciarVenta.setLayoutParams(layoutParams);

			btnIniciarVenta.setVisibility(View.INVISIBLE);
			// mScanning must be true before the menu is rebuilt below, so the stop item and
			// spinner show.
			mScanning = true;
			// PROGRESS DIALOG
			PD = new ProgressDialog(this);
			PD.setMessage("Buscando máquinas");
			PD.show();

			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
		// Both starting and stopping rebuild the menu and re-enable the main controls.
		invalidateOptionsMenu();
		invalidarControles(true);
	}
	
	protected void comprobarEstado(BluetoothDevice dv) {
		// The connection itself happens in onServiceConnected using the address stored here; the
		// resulting broadcasts drive the poll.
		mDeviceName = dv.getName();
		mDeviceAddress = dv.getAddress();
		Intent gattServiceIntent = new Intent(this, RBLService.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	}
	
	

	// Adapter para listar los dispositivos encontrados durante el scaaning.
	private class LeDeviceListAdapter extends BaseAdapter {
		/**
		 * Devices in discovery order; list positions, INDEX_MAQUINA_ACTIVA and StatusPositionList
		 * all index this list.
		 */
		private ArrayList<BluetoothDevice> mLeDevices;
		private LayoutInflater mInflator;

		public LeDeviceListAdapter() {
			super();
			mLeDevices = new ArrayList<BluetoothDevice>();
			mInflator = Jmobile.this.getLayoutInflater();
		}

		public void addDevice(final BluetoothDevice device) {
			// contains uses BluetoothDevice equality, which compares addresses, so repeated
			// advertisements of one machine add it only once.
			if (!mLeDevices.contains(device)) {
				// Filtrar para que solo aparezcan máquinas del mismo tipo.
				if (device.getName() != null
						&& device.getName().toString().startsWith("SPS")) {
					mLeDevices.add(device);
					// Los datos de la máquina se piden fuera del hilo de la pantalla.
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Maquina MQ = devolverMaquina(device.getName());
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Only records that carry a NOMBRE are kept, because getView
									// matches on that name.
									if (MQ.getNOMBRE() != null) {
										Maquinas.add(MQ);
									}
									notifyDataSetChanged();
								}
							});
						}
					}).start();
				}

			}
		}

		public BluetoothDevice getDevice(int position) {
			return mLeDevices.get(position);
		}

		@Override
		public int getCount() {
			return mLeDevices.size();
		}

		@Override
		public Object getItem(int i) {
			return mLeDevices.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public void clear() {
			mLeDevices.clear();
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder;
			// General ListView optimization code.
			if (view == null) {
				view = mInflator.inflate(R.layout.listitem_device, null, false);
				viewHolder = new ViewHolder();
				viewHolder.deviceAddress = (TextView) view
						.findViewById(R.id.lblDireccion);
				viewHolder.deviceName = (TextView) view
						.findViewById(R.id.device_name);
				viewHolder.btnEstado = (Button) view
						.findViewById(R.id.btnEstado);

				viewHolder.deviceImg = (ImageView) view
						.findViewById(R.id.imgMaquina);

				viewHolder.deviceID = (TextView) view
						.findViewById(R.id.lblIdentificador);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			BluetoothDevice device = mLeDevices.get(i);
			Maquina MQ = null;
			// The loop keeps the last record whose NOMBRE equals the device name; with no match
			// the row falls back to the raw Bluetooth name and address.
			for (Maquina MQ2 : Maquinas) {
				if ((MQ2.getNOMBRE().toString().equals(device.getName()
						.toString()))) {
					MQ = MQ2;
				}
			}
			if (MQ == null) {
				final String deviceName = device.getName();
				if (deviceName != null && deviceName.length() > 0)
					viewHolder.deviceName.setText(deviceName);
				else
					viewHolder.deviceName.setText(R.string.unknown_device);
				viewHolder.deviceAddress.setText(device.getAddress());
				viewHolder.deviceID.setText("");
				viewHolder.deviceImg.setImageResource(R.drawable.vending);
				
				viewHolder.btnEstado.setBackgroundColor(Color.YELLOW);
				viewHolder.btnEstado.setTextColor(Color.BLACK);
				viewHolder.btnEstado.setText("Esperando estado");
			} else {
				if (MQ.getNOMBRE_MOSTRAR() != null
						&& MQ.getNOMBRE_MOSTRAR().length() > 0)
					viewHolder.deviceName.setText(MQ.getNOMBRE_MOSTRAR());
				else
					viewHolder.deviceName.setText(MQ.getNOMBRE());
				viewHolder.deviceAddress.setText(MQ.getUBICACION());
				viewHolder.deviceID.setText(MQ.getIDENTIFICADOR());
				// The record's image is a Base64 string decoded to a bitmap; an empty or missing
				// one shows the default vending drawable.
				if (MQ.getIMAGEN() != null && MQ.getIMAGEN().length() > 0) {
					byte[] byteArray = Base64.decode(MQ.getIMAGEN(),
							Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
							byteArray.length);
					viewHolder.deviceImg.setImageBitmap(bitmap);
				} else {
					viewHolder.deviceImg.setImageResource(R.drawable.vending);
				}
				

				// Both branches reset the status button to yellow "Esperando estado", so any
				// redraw of a row overwrites the status the receiver wrote into it.
				viewHolder.btnEstado.setBackgroundColor(Color.YELLOW);
				viewHolder.btnEstado.setText("Esperando estado");
				viewHolder.btnEstado.setTextColor(Color.BLACK);
			}

			return view;
		}
	}

	// Contenedor para mantener las views de dispositivos.
	static class ViewHolder {
		TextView deviceName;
		TextView deviceAddress;
		TextView deviceID;
		ImageView deviceImg;
		Button btnEstado;
	}

	// Device scan callback.
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// Scan results arrive off the UI thread, and the adapter and list must be changed on
			// it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mLeDeviceListAdapter.addDevice(device);
					mLeDeviceListAdapter.notifyDataSetChanged();
				}
			});
		}
	};

	public void volver() {
		this.onBackPressed();
	}

	public void recargaPaypal(Float saldo) {
		// The PayPal activity returns to onActivityResult under REQUEST_CODE_PAYMENT.
		startActivityForResult(paypal.realizarPago(saldo), Paypal.REQUEST_CODE_PAYMENT);
	}

	public void mostrarAlerta(String titulo, String texto) {
		alert.showAlertDialog(this, titulo, texto, false);
	}

	public void devolverMovimientos(String user) {
		// Builds a fixed list of two movements, a purchase of 5.5 and a top-up of 10, and shows it
		// in ListadosFragment.
		Movimiento MV2 = new Movimiento();
		MV2.setFECHA("15/07/2015 11:00:00");
		MV2.setTIPO("Compra");
		MV2.setIMPORTE(5.5f);
		Movimiento MV1 = new Movimiento();
		MV1.setFECHA("15/07/2015 10:28:00");
		MV1.setTIPO("Recarga de saldo");
		MV1.setIMPORTE(10f);
		MVS.setMOVIMIENTOS(new ArrayList<Movimiento>());
		MVS.getMOVIMIENTOS().add(MV2);
		MVS.getMOVIMIENTOS().add(MV1);
		Fragment listados = new ListadosFragment(MVS);
		replaceFragment(listados);
	}

	public Maquina devolverMaquina(String nombre) {
		Maquina MQ = new Maquina();
		LlamadaJson llamada = new LlamadaJson();
		llamada.setURL(prop.getProperty("wsAcceso").toString());
		llamada.setNAMESPACE("http://tempuri.org/");
		llamada.setSOAP_ACTION_PREFIX("InterfaceInformacionUsuarios/");
		llamada.setMETHOD("DevolverMaquina");
		// One SOAP parameter named "maquina" carries the Bluetooth name.
		String[][] PROPERTIES = { { "maquina", nombre } };

		llamada.setPROPERTIES(PROPERTIES);
		String data = null;
		try {
			// get() blocks the calling thread until the call finishes, which is why addDevice
			// calls this from a worker thread.
			data = llamada.execute().get().toString();
		} catch (InterruptedException e) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Jmobile.this,
							"Error al devolver los datos de la maquina",
							Toast.LENGTH_SHORT).show();
				}
			});
		} catch (ExecutionException e) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Jmobile.this,
							"Error al devolver los datos de la maquina",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		// An "error" reply returns the blank Maquina without a toast, while an empty or missing
		// reply shows one. Only other text is parsed by Gson.
		if (data != null && !data.equals("")) {
			// Comprobación para saber si el retorno es correcto
			if (data.equals("error")) {
			} else {
				Gson gson = new GsonBuilder().create();
				MQ = gson.fromJson(data, Maquina.class);
			}

		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(Jmobile.this,
							"Error al devolver los datos de la maquina",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		return MQ;
	}

	/**
	 * Loads the properties files listed in fileList from the assets directory.
	 */
	private Properties loadProperties() throws IOException {
		String[] fileList = { "app.properties" };

		final Properties prop = new Properties();
		// Files load from last to first, and Properties.load overwrites existing keys, so earlier
		// entries in fileList win. With the single file this simply loads it.
		for (int i = fileList.length - 1; i >= 0; i--) {
			String file = fileList[i];
			try {
				InputStream fileStream = getAssets().open(file);
				prop.load(fileStream);
				fileStream.close();
			} catch (FileNotFoundException e) {
				// Ignore missing files
				Log.d("PR", "Ignoring missing property file " + file);
			}
		}
		return prop;
	}

	public void iniciarServicioBluetooth() {
		// The device comes from the adapter at INDEX_MAQUINA_ACTIVA, so that index must be set
		// first by a tap, a QR match or the default 0.
		BluetoothDevice device = mLeDeviceListAdapter
				.getDevice(INDEX_MAQUINA_ACTIVA);
		mDeviceName = device.getName();
		mDeviceAddress = device.getAddress();
		Intent gattServiceIntent = new Intent(this, RBLService.class);
		bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	}

	// Code to manage Service lifecycle.
	private final ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName componentName,
				IBinder service) {
			mBluetoothLeService = ((RBLService.LocalBinder) service)
					.getService();
			// A failed initialize finishes the activity.
			if (!mBluetoothLeService.initialize()) {
				Log.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			// Automatically connects to the device upon successful start-up
			// initialization.
			mBluetoothLeService.connect(mDeviceAddress);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mBluetoothLeService = null;
		}
	};

	// Fila del listado que muestra la posición dada. Si está fuera de la pantalla, una fila
	// sin mostrar, pues getView la rellena de nuevo al volver a verse.
	private View filaMaquina(int position) {
		ListView list = getListView();
		// Child views are indexed from the first visible row: with first visible position 3,
		// position 5 is child 2.
		View fila = list.getChildAt(position - list.getFirstVisiblePosition());
		return fila != null ? fila : mLeDeviceListAdapter.getView(position, null, list);
	}

	private void invalidarControles(boolean b) {
		// The five navigation buttons are switched together; false keeps the user on the main
		// screen during a connection or sale.
		readQR.setEnabled(b);
		intrCodigo.setEnabled(b);
		btnRecarga.setEnabled(b);
		btnAjustes.setEnabled(b);
		btnListados.setEnabled(b);
	}

	private void getGattService(BluetoothGattService gattService) {
		if (gattService == null)
			return;
		map.clear();
		map2.clear();
		// TX is the characteristic the commands are written to; RX is the one notifications arrive
		// on.
		BluetoothGattCharacteristic characteristic = gattService
				.getCharacteristic(RBLService.UUID_BLE_SHIELD_TX);
		map.put(characteristic.getUuid(), characteristic);
		BluetoothGattCharacteristic characteristicRx = gattService
				.getCharacteristic(RBLService.UUID_BLE_SHIELD_RX);
		map2.put(characteristicRx.getUuid(), characteristicRx);

	}

	// Manejo de eventos de RBLService.
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(Context context, final Intent intent) {
			// Actions are compared as plain strings, matching those added in
			// makeGattUpdateIntentFilter.
			final String action = intent.getAction();
			if ("ACTION_GATT_CONNECTED".equals(action)) {// Al conectar
				if (GattOption.equals("Status")) {
					invalidateOptionsMenu();
				}
				if (GattOption.equals("Buy")) {
					// In "Buy" mode the active row shows "Conectado" and the controls stay locked
					// until a disconnect.
					final Button btnEstado = (Button) filaMaquina(
							INDEX_MAQUINA_ACTIVA)
							.findViewById(R.id.btnEstado);
					btnEstado.setText("Conectado");
					btnEstado.setBackgroundColor(Color.CYAN);
					btnEstado.setTextColor(Color.BLACK);
					invalidarControles(false);
					invalidateOptionsMenu();
				}
			} else if ("ACTION_GATT_DISCONNECTED".equals(action)) {// Al
																	// desconectar
				invalidarControles(true);
				invalidateOptionsMenu();
			} else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {// Al descubrir el servicio, se invoca el
																			// comando de acuerdo a la opción de
																			// Gatt seleccionada
				getGattService(mBluetoothLeService.getSupportedGattService());
				if (GattOption.equals("Status")) {
					solicitarEstado();
				}
				if (GattOption.equals("Buy")) {
					iniciarVenta();
				}
				if (GattOption.equals("Register")) {
					iniciarRegistro();
				}

			} else if ("ACTION_DATA_AVAILABLE".equals(action)) {
				Log.d("Jmobile - Respuesta", mDeviceName + ": "
							+ intent.getStringExtra("EXTRA_DATA"));
				String data = intent.getStringExtra("EXTRA_DATA");
				if (GattOption.equals("Status")) {
					if (data != null) {
						// A reply starting with "SB" marks the polled row busy, any other reply
						// marks it available, and a missing reply marks it unavailable.
						if (data.startsWith("SB")) {// Ocupada

							final Button btnEstado = (Button) filaMaquina(
									StatusPositionList).findViewById(
									R.id.btnEstado);
							btnEstado.setText("Ocupada");
							btnEstado.setBackgroundColor(Color.RED);
							btnEstado.setTextColor(Color.WHITE);
						} else {// Disponible
							final Button btnEstado = (Button) filaMaquina(
									StatusPositionList).findViewById(
									R.id.btnEstado);
							btnEstado.setText("Disponible");
							btnEstado.setBackgroundColor(Color.GREEN);
							btnEstado.setTextColor(Color.BLACK);

						}
					} else { // No disponible
						final Button btnEstado = (Button) filaMaquina(
								StatusPositionList).findViewById(
								R.id.btnEstado);
						btnEstado.setText("No disponible");
						btnEstado.setBackgroundColor(Color.BLACK);
						btnEstado.setTextColor(Color.WHITE);

					}

				}
				if (GattOption.equals("Buy")) {// COMPRAR
					if (data != null) {
						// "ZOK" marks the balance as sent and shows the image disabled. Fifteen
						// seconds later the image returns home, enabled, and the row reads "Saldo
						// retirado".
						if (data.startsWith("ZOK")) {// El saldo ha sido
														// enviado
							final View vi = filaMaquina(INDEX_MAQUINA_ACTIVA);
							Button btnEstado = (Button) vi.findViewById(
									R.id.btnEstado);
							btnEstado.setText("Saldo enviado");
							btnEstado.setBackgroundColor(Color.CYAN);
							btnEstado.setTextColor(Color.BLACK);
							btnIniciarVenta.setEnabled(false);
							btnIniciarVenta.setVisibility(View.VISIBLE);
							Toast.makeText(getApplicationContext(),
									"Proceso de venta iniciado con éxito",
									Toast.LENGTH_SHORT).show();
							mHandler2 = new Handler();
							mHandler2.postDelayed(new Runnable() {
								@Override
								public void run() {

									btnIniciarVenta = (ImageView) findViewById(R.id.iniciarVenta);
									RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
											300, 310);
									layoutParams.leftMargin = windowwidth / 2 - 155;
									layoutParams.topMargin = (windowheight * 50 / 100);
									btnIniciarVenta
											.setLayoutParams(layoutParams);
									btnIniciarVenta.setVisibility(View.VISIBLE);
									btnIniciarVenta.setEnabled(true);

									Button btnEstado = (Button) vi
											.findViewById(R.id.btnEstado);
									btnEstado.setText("Saldo retirado");
									btnEstado.setBackgroundColor(Color.CYAN);
									btnEstado.setTextColor(Color.BLACK);

								}
							}, 15000);

						} else {// Error
							final Button btnEstado = (Button) filaMaquina(
									INDEX_MAQUINA_ACTIVA).findViewById(
									R.id.btnEstado);
							btnEstado.setText("Error al enviar el saldo");
							btnEstado.setBackgroundColor(Color.BLACK);
							btnEstado.setTextColor(Color.WHITE);
							btnIniciarVenta.setEnabled(true);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(
											getApplicationContext(),
											"Error al iniciar el proceso de venta",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					} else {
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								300, 310);
						layoutParams.leftMargin = windowwidth / 2 - 155;
						layoutParams.topMargin = (windowheight * 50 / 100);
						btnIniciarVenta.setLayoutParams(layoutParams);
						btnIniciarVenta.setVisibility(View.VISIBLE);
						btnIniciarVenta.setEnabled(true);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(
										getApplicationContext(),
										"Error al iniciar el proceso de venta. Vuelva a intentarlo",
										Toast.LENGTH_SHORT).show();
							}
						});

					}
				}

				if (GattOption.equals("Register")) {// REGISTRO
					if (data != null) {
						// "ZOK" unlocks the Finalizar button; "ZNOK" closes the dialog and reports
						// the failure.
						if (data.startsWith("ZOK")) {// El registro ha sido
														// correcto
							alert_registro.getButton(
									DialogInterface.BUTTON_POSITIVE).setEnabled(
									true);
						}
						if (data.startsWith("ZNOK")) {// Error
							if (alert_registro != null
									&& alert_registro.isShowing()) {
								alert_registro.dismiss();
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(
											getApplicationContext(),
											"Error al intentar realizar el registro. Vuelva a intentarlo",
											Toast.LENGTH_SHORT).show();
								}
							});

						}
					}
				}
				// Every data reply closes the connection and unbinds, so each binding serves one
				// command and one reply.
				mBluetoothLeService.close();
				mBluetoothLeService.disconnect();
				if ((mServiceConnection != null))
				{
					unbindService(mServiceConnection);
				}
			

				if (GattOption.equals("Status")) {
					// The poll moves on while rows remain: with 3 rows a reply for row 0 moves to
					// row 1, and a reply for row 2 ends the poll since 3 > 3 is false.
					if (getListView().getAdapter().getCount() > StatusPositionList + 1) {
						StatusPositionList = StatusPositionList + 1;
						BluetoothDevice dv = (BluetoothDevice) getListView()
								.getAdapter().getItem(StatusPositionList);
						comprobarEstado(dv);
					}
				}
			}
		}
	};

	public void iniciarRegistro() {
		BluetoothGattCharacteristic characteristic = map
				.get(RBLService.UUID_BLE_SHIELD_TX);
		if (characteristic != null) {

			// The command bytes are "Z" followed by the constant, encoded in the platform default
			// charset. Notifications on RX are enabled afterwards so the reply arrives as
			// ACTION_DATA_AVAILABLE.
			String ac = "Z" + CONSTANTE_COMPENDIA;
			characteristic.setValue(ac.getBytes());

			mBluetoothLeService.writeCharacteristic(characteristic);
			BluetoothGattCharacteristic characteristicRX = map2
					.get(RBLService.UUID_BLE_SHIELD_RX);
			if (characteristicRX != null) {
				mBluetoothLeService.setCharacteristicNotification(characteristicRX,
						true);
			}
		}
	}

	public void iniciarVenta() {
		BluetoothGattCharacteristic characteristic = map
				.get(RBLService.UUID_BLE_SHIELD_TX);
		if (characteristic != null) {

			// Same write-then-notify sequence as iniciarRegistro, with the stored IDENTIFICADOR
			// after "Z"; when TX was not found, nothing is sent.
			String ac = "Z" + session.getIDENTIFICADOR();
			characteristic.setValue(ac.getBytes());

			mBluetoothLeService.writeCharacteristic(characteristic);
			BluetoothGattCharacteristic characteristicRX = map2
					.get(RBLService.UUID_BLE_SHIELD_RX);
			if (characteristicRX != null) {
				mBluetoothLeService.setCharacteristicNotification(characteristicRX,
						true);
			}
		}
	}

	public void solicitarEstado() {
		// Recuperar datos mientras se tiene conexión.

		BluetoothGattCharacteristic characteristic = map
				.get(RBLService.UUID_BLE_SHIELD_TX);
		if (characteristic != null) {

			// The single-letter "S" request asks for status; the reply is read in the receiver's
			// "Status" branch.
			String ac = "S";
			characteristic.setValue(ac.getBytes());

			mBluetoothLeService.writeCharacteristic(characteristic);
			BluetoothGattCharacteristic characteristicRX = map2
					.get(RBLService.UUID_BLE_SHIELD_RX);
			if (characteristicRX != null) {
				mBluetoothLeService.setCharacteristicNotification(characteristicRX,
						true);
			}
		}

	}

	private static IntentFilter makeGattUpdateIntentFilter() {
		// The four actions are the only ones onReceive tests; registered in onResume.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GATT_CONNECTED");
		intentFilter.addAction("ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("ACTION_DATA_AVAILABLE");
		return intentFilter;
	}
}
