package com.syrotix.jfmobile.webservices;

/**
 * Callbacks of a web service call, all on the UI thread.
 */
public interface InterfazSoap {
	public void Wsdl2CodeStartedRequest();

	public void Wsdl2CodeFinished(String methodName, Object Data);

	public void Wsdl2CodeFinishedWithException(Exception ex);

	public void Wsdl2CodeEndedRequest();
}
