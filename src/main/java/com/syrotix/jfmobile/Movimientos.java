package com.syrotix.jfmobile;

import java.util.ArrayList;

/**
 * Lista de entidades Movimiento. Con sus get y
 * set.
 *
 */
public class Movimientos {
	/**
	 * Null until the setter runs; the getter returns this same list, not a copy.
	 */
	private ArrayList<Movimiento> MOVIMIENTOS;

	public ArrayList<Movimiento> getMOVIMIENTOS() {
		return MOVIMIENTOS;
	}

	public void setMOVIMIENTOS(ArrayList<Movimiento> mOVIMIENTOS) {
		MOVIMIENTOS = mOVIMIENTOS;
	}
			
	
}
