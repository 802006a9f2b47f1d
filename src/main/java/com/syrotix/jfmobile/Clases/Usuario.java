package com.syrotix.jfmobile.Clases;

/**
 * Mutable holder for one user's account data: an int ID plus twelve string fields, each with a
 * plain setter and getter and no validation. Unset strings stay null and ID stays 0.
 * RegistroFragment fills it from the registration form, and Sesion reads ID, USUARIO, EMAIL and
 * IDENTIFICADOR from it when storing a login session.
 */
public class Usuario {

	/**
	 * Sesion stores this with putLong, so it comes back from preferences as a long.
	 */
	private int ID;
	private String USUARIO;
	private String PASSWORD;
	private String NOMBRE;
	private String APELLIDOS;
	private String DNI;
	private String TELEFONO;
	private String EMAIL;
	private String DOMICILIO;
	private String LOCALIDAD;
	private String PROVINCIA;
	/**
	 * Registration never sets this. Sesion copies it into preferences at login, and
	 * actualizarIDENTIFICADOR later replaces only that stored copy, not this field.
	 */
	private String IDENTIFICADOR;
	/**
	 * RegistroFragment fills this with the device ID returned by TelephonyManager.
	 */
	private String UUID;
	
	public void setID(int ID){
		this.ID = ID;
	}
	
	public void setUSUARIO(String USUARIO){
		this.USUARIO = USUARIO;
	}
	
	public void setPASSWORD(String PASSWORD){
		this.PASSWORD = PASSWORD;
	}
	
	public void setNOMBRE(String NOMBRE){
		this.NOMBRE = NOMBRE;
	}
	
	public void setAPELLIDOS(String APELLIDOS){
		this.APELLIDOS = APELLIDOS;
	}
	
	public void setDNI(String DNI){
		this.DNI = DNI;
	}
	public void setTELEFONO(String TELEFONO){
		this.TELEFONO = TELEFONO;
	}
	public void setEMAIL(String EMAIL){
		this.EMAIL = EMAIL;
	}
	public void setDOMICILIO(String DOMICILIO){
		this.DOMICILIO = DOMICILIO;
	}
	public void setLOCALIDAD(String LOCALIDAD){
		this.LOCALIDAD = LOCALIDAD;
	}
	public void setPROVINCIA(String PROVINCIA){
		this.PROVINCIA = PROVINCIA;
	}
	public void setIDENTIFICADOR(String IDENTIFICADOR){
		this.IDENTIFICADOR = IDENTIFICADOR;
	}
	public void setUUID(String UUID){
		this.UUID = UUID;
	}
		
	public int getID(){
		return this.ID;
	}
	
	public String getUSUARIO(){
		return this.USUARIO;
	}
	
	public String getPASSWORD(){
		return this.PASSWORD;
	}
	
	public String getNOMBRE(){
		return this.NOMBRE;
	}
	
	public String getAPELLIDOS(){
		return this.APELLIDOS;
	}
	
	public String getDNI(){
		return this.DNI;
	}
	
	public String getTELEFONO(){
		return this.TELEFONO;
	}
	
	public String getEMAIL(){
		return this.EMAIL;
	}
	
	public String getDOMICILIO(){
		return this.DOMICILIO;
	}
	
	public String getLOCALIDAD(){
		return this.LOCALIDAD;
	}
	
	public String getPROVINCIA(){
		return this.PROVINCIA;
	}
	
	public String getIDENTIFICADOR(){
		return this.IDENTIFICADOR;
	}
	
	public String getUUID(){
		return this.UUID;
	}
	
}
