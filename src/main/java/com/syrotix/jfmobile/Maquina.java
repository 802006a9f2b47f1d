/*
 * Plain data holder with five String fields, each written and read only through its matching
 * setter and getter, with no checks or defaults.
 */
package com.syrotix.jfmobile;

public class Maquina {
	private String NOMBRE;
	private String NOMBRE_MOSTRAR;
	private String UBICACION;
	private String IMAGEN;
	private String IDENTIFICADOR;
	
	/**
	 * The empty constructor leaves every field null until its setter runs, so the object can be
	 * filled field by field after it is created.
	 */
	public Maquina() {
		  
	}
	
	public void setNOMBRE(String nOMBRE) {
		NOMBRE = nOMBRE;
	}
	public void setNOMBRE_MOSTRAR(String nOMBRE_MOSTRAR) {
		NOMBRE_MOSTRAR = nOMBRE_MOSTRAR;
	}
	public void setUBICACION(String uBICACION) {
		UBICACION = uBICACION;
	}
	public void setIMAGEN(String iMAGEN) {
		IMAGEN = iMAGEN;
	}
	public void setIDENTIFICADOR(String iDENTIFICADOR) {
		IDENTIFICADOR = iDENTIFICADOR;
	}
	public String getNOMBRE() {
		return NOMBRE;
	}
	public String getNOMBRE_MOSTRAR() {
		return NOMBRE_MOSTRAR;
	}
	public String getUBICACION() {
		return UBICACION;
	}
	public String getIMAGEN() {
		return IMAGEN;
	}
	public String getIDENTIFICADOR() {
		return IDENTIFICADOR;
	}
	
}
