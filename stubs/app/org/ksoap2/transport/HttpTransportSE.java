/*
 * Stand-in for ksoap2's HttpTransportSE (ksoap2 is served by no registry here): posts the
 * envelope as SOAP 1.2 over HTTP and hands the answer back to the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	private final String url;
	/**
	 * Ignored in this stub; in ksoap2, setting it keeps the request and response text in
	 * requestDump and responseDump.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type",
				"application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
		try {
			OutputStream out = connection.getOutputStream();
			envelope.write(out);
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status == HttpURLConnection.HTTP_OK
					? connection.getInputStream() : connection.getErrorStream();
			if (in == null) {
				throw new IOException("HTTP " + status);
			}
			try {
				envelope.parse(in);
			} finally {
				in.close();
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
		} finally {
			connection.disconnect();
		}
	}
}
