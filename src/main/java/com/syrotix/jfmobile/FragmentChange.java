package com.syrotix.jfmobile;

import android.app.Fragment;

/**
 * Holds the listener used to change between fragments.
 */
public class FragmentChange {
	/**
	 * Implementers swap the fragment on screen for the given one.
	 */
	public interface FragmentChangeListener {
	    /**
	     * This method will be invoked in order
	     * to handle changing fragments.
	     */
	    public void replaceFragment(Fragment changeFragmen);
	}
	 
	
}
