package com.syrotix.jfmobile.webservices;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Client of the user web service (SOAP 1.2). The Async calls run off the UI thread and report to
 * eventHandler on the UI thread.
 */
public class InformacionUsuariosWCF {

	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String SOAP_ACTION_PREFIX = "InterfaceInformacionUsuarios/";

	public InterfazSoap eventHandler;
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	public void FinalizarRegistroAsync(final String identificador, final String codigo,
			final String uuid, final String email) {
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected void onPreExecute() {
				eventHandler.Wsdl2CodeStartedRequest();
			}

			@Override
			protected Object doInBackground(Void... params) {
				try {
					return FinalizarRegistro(identificador, codigo, uuid, email);
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					eventHandler.Wsdl2CodeFinishedWithException((Exception) result);
				} else {
					eventHandler.Wsdl2CodeFinished("FinalizarRegistro", result);
				}
				eventHandler.Wsdl2CodeEndedRequest();
			}
		}.execute();
	}

	/**
	 * Gives the user of that email an identifier for the card read by that machine, and answers
	 * it; "" when the user or the machine is unknown.
	 */
	private String FinalizarRegistro(String identificador, String codigo, String uuid, String email)
			throws Exception {
		SoapObject solicitud = new SoapObject(NAMESPACE, "FinalizarRegistro");
		solicitud.addProperty("identificador", identificador);
		solicitud.addProperty("codigo", codigo);
		solicitud.addProperty("uuid", uuid);
		solicitud.addProperty("email", email);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(solicitud);
		new HttpTransportSE(url).call(NAMESPACE + SOAP_ACTION_PREFIX + "FinalizarRegistro", envelope);
		Object respuesta = envelope.getResponse();
		return respuesta == null ? "" : respuesta.toString();
	}
}
