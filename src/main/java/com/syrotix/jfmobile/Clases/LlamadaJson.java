/*
 * Runs one SOAP 1.2 request on a background thread with ksoap2 and keeps the reply text in DATA.
 * Before execute, callers set URL, NAMESPACE, SOAP_ACTION_PREFIX, METHOD and, optionally,
 * PROPERTIES. doInBackground builds the request from them, adds WS-Addressing headers from
 * buildHeader, sends it and turns the reply into a string. onPostExecute then stores that string
 * in DATA on the UI thread.
 */
package com.syrotix.jfmobile.Clases;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class LlamadaJson extends AsyncTask<String, String, String> {

	 //...... propiedades....
	 private String URL, NAMESPACE, SOAP_ACTION_PREFIX, METHOD;
	 /**
	  * Each row is a name/value pair: index 0 is the property name and index 1 its value. Rows are
	  * added to the request in array order.
	  */
	 private String[][] PROPERTIES;
	 private String DATA;

	 // setters
	 public void setURL(String URL){
	  this.URL = URL;
	 }

	 public void setNAMESPACE(String NAMESPACE){
	  this.NAMESPACE = NAMESPACE;
	 }

	 public void setSOAP_ACTION_PREFIX(String SOAP_ACTION_PREFIX){
	  this.SOAP_ACTION_PREFIX = SOAP_ACTION_PREFIX;
	 }

	 public void setMETHOD(String METHOD){
	  this.METHOD = METHOD;
	 }
	 
	 public void setDATA(String DATA){//recoje el objeto 
	  this.DATA = DATA;
	 
	 } 
	 
	 public void setPROPERTIES(String[][] PROPERTIES){
	   
	  this.PROPERTIES = PROPERTIES;
	 }
	 
	 
	 
	 // getters
	 public String getURL(){
	  return URL;
	 }

	 public String getNAMESPACE(){
	  return NAMESPACE;
	 }

	 public String getSOAP_ACTION_PREFIX(){
	  return SOAP_ACTION_PREFIX;
	 }

	 public String getMETHOD(){
	  return METHOD;
	 } 
	 

	 public String getDATA(){
	  return DATA;
	 }
	 
	 public String[][] getPROPERTIES(){
	  return this.PROPERTIES;
	 }

	 @Override
	  protected void onPreExecute() {

	     
	   }

	
	 @Override
	 protected String doInBackground(String... params) {
	   try{
	    SoapSerializationEnvelope envelope;
	    
	    
	    envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER12);

	    SoapObject solicitud = new SoapObject(getNAMESPACE(), getMETHOD());
	    
	    // A null PROPERTIES sends the method with no parameters.
	    if(getPROPERTIES()!=null){
	     for(int i=0; i<getPROPERTIES().length; i++)
	       solicitud.addProperty(getPROPERTIES()[i][0],getPROPERTIES()[i][1]);
	    }

	    // The action is the plain concatenation NAMESPACE + SOAP_ACTION_PREFIX + METHOD; for
	    // example "urn:svc/" + "Servicio/" + "Login" gives "urn:svc/Servicio/Login". The same
	    // string is passed as the SOAP action in the call below, so both stay in step.
	    envelope.headerOut = this.buildHeader(this.getURL(), this.getNAMESPACE() + this.getSOAP_ACTION_PREFIX() + this.getMETHOD());

	    envelope.setOutputSoapObject(solicitud);
	    envelope.dotNet = true;
	    envelope.implicitTypes = false;
	    envelope.bodyOut = solicitud;

	    HttpTransportSE transporte = new HttpTransportSE(this.getURL());

	    transporte.debug = false; //hay que poner falso, él true sirve para el log

	      // Transport and XML parse errors are only logged. Execution then continues to the
	      // response check, which either finds no reply or throws into the outer catch.
	      try{
	       
	          transporte.call(this.getNAMESPACE()+this.getSOAP_ACTION_PREFIX()+this.getMETHOD(), envelope);

	      } catch (IOException ioe){
	        ioe.printStackTrace();
	        Log.i("Soap Test",ioe.getMessage());
	      } catch (XmlPullParserException xppe){
	        xppe.printStackTrace();
	        Log.i("Soap Test",xppe.getMessage());
	      }


	      // There are three outcomes. A non-empty reply other than the literal "error" is stored
	      // and returned. An empty reply, or the literal "error", becomes "error". No reply at all
	      // becomes "". Callers therefore have to tell "error" apart from "".
	      if(envelope.getResponse()!=null){
	         
	         if(envelope.getResponse().toString().length()>0 && !"error".equals(envelope.getResponse().toString())){
	          this.setDATA(envelope.getResponse().toString());
	          return envelope.getResponse().toString();
	         }
	       else{
	        this.setDATA("");
	        return "error";
	       }
	      }
	  else{
	       this.setDATA("");
	       return "";
	  }
	   }catch (Exception e){
	     this.setDATA("");
	        e.printStackTrace();
	        return "";
	   }

	   
	 }

	  @Override
	  protected void onPostExecute(String object) {
	     
	      // Runs on the UI thread after doInBackground and overwrites DATA with the same returned
	      // string. getDATA reflects the outcome only once this has run.
	      this.setDATA(object);

	  }
	 
	 
	 // Cabeceras WS-Addressing (Action, To, ReplyTo) de la llamada SOAP
	 private Element[] buildHeader(String URL, String SoapRequest) {   

	  String HTTP_ADDRESSING_ANONYMOUS = "http://www.w3.org/2005/08/addressing/anonymous";
	  String HTTP_ADDRESSING = "http://www.w3.org/2005/08/addressing";
	  String ACTION = "Action";
	  String TO = "To";
	  String ADDRESS = "Address";
	  String REPLY_TO = "ReplyTo";
	  String MUST_UNDERSTAND = "mustUnderstand";

	  // Builds three headers in this order: Action, To and ReplyTo. Each is flagged
	  // mustUnderstand="1", so the receiver must process them. ReplyTo nests an Address element
	  // holding the anonymous addressing URI, which asks for the reply on the same connection.
	  List<Element> headerList = new ArrayList<Element>();
	  
	  Element elementAction = new Element().createElement(HTTP_ADDRESSING, ACTION);
	  elementAction.addChild(Node.TEXT, SoapRequest);

	  elementAction.setAttribute(HTTP_ADDRESSING, MUST_UNDERSTAND, "1");
	  headerList.add(elementAction);
	  
	  Element elementTo = new Element().createElement(HTTP_ADDRESSING, TO);
	  elementTo.addChild(Node.TEXT, URL);
	  elementTo.setAttribute(HTTP_ADDRESSING, MUST_UNDERSTAND, "1");
	  headerList.add(elementTo);
	  
	  Element elementReplyto = new Element().createElement(HTTP_ADDRESSING, REPLY_TO);
	  Element address = new Element().createElement(HTTP_ADDRESSING, ADDRESS);              
	  elementReplyto.addChild(Node.ELEMENT, address);
	  address.addChild(Node.TEXT, HTTP_ADDRESSING_ANONYMOUS);
	  elementReplyto.setAttribute(HTTP_ADDRESSING, MUST_UNDERSTAND, "1");
	  headerList.add(elementReplyto);
	  
	  // The array matches the list length, three here, and keeps the insertion order.
	  Element[] header = new Element[headerList.size()];
	  
	  int size = headerList.size();
	  for (int i=0;i<size;i++) {
	   header[i] = headerList.get(i);
	  }
	  
	      return header;
	 }

	}
