package com.syrotix.jfmobile;

/**
 * Clase de la entidad Movimiento de la base de datos. Con sus get y
 * set.
 *
 */
public class Movimiento {
	private int ID;
	/**
	 * IMPORTE is a Float object and may be null, while ID is an int that defaults to 0. FECHA is
	 * kept as text.
	 */
	private Float IMPORTE;
	private String TIPO;
	private String FECHA;
	
	public Movimiento() {
	}
	
	//Setter
	
	public void setID(int iD) {
		ID = iD;
	}
	public void setFECHA(String fECHA) {
		FECHA = fECHA;
	}
	
	public void setTIPO(String tIPO) {
		TIPO = tIPO;
	}
	public void setIMPORTE(Float iMPORTE) {
		IMPORTE = iMPORTE;
	}
	//Getter
	public int getID() {
		return ID;
	}
	
	public String getFECHA() {
		return FECHA;
	}
	
	public String getTIPO() {
		return TIPO;
	}
	
	public Float getIMPORTE() {
		return IMPORTE;
	}
}
