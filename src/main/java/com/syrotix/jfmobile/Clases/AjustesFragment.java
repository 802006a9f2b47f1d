/*
 * Lets the user replace the stored identifier. onCreateView inflates the settings layout, asks the
 * host activity to rebuild its options menu, and wires two buttons. The update button refuses an
 * empty field with an alert; otherwise it writes the text through Sesion into shared preferences
 * and shows a toast. The cancel button hands navigation back to the host through volver. The host
 * must be a Jmobile, because every callback casts getActivity() to it.
 */
package com.syrotix.jfmobile.Clases;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.syrotix.jfmobile.Jmobile;
import com.syrotix.jfmobile.R;

public class AjustesFragment extends Fragment {

	public Button btnCambiar,btnCancelar;
	public EditText txtIdAjustes;
	
	  @Override public void onCreate(Bundle icicle) {
		    super.onCreate(icicle);
		  }
	  
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.layout_ajustes, container, false);
	    
	    ((Jmobile) getActivity()).invalidateOptionsMenu();
	    
	    txtIdAjustes = (EditText) rootView.findViewById(R.id.txtNuevoID);
	    
	    btnCambiar = (Button) rootView.findViewById(R.id.btnActualizar);
	    btnCambiar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
               // Only a zero-length entry is refused; text made only of spaces passes and is
               // stored as typed.
               if(txtIdAjustes.getText().toString().length()==0){
            	   ((Jmobile) getActivity()).mostrarAlerta("Error","Introduzca el nuevo identificador");
               } else {
            	   // A fresh Sesion is opened on each click, and actualizarIDENTIFICADOR commits
            	   // synchronously, so the value is already persisted when the toast appears.
            	   new Sesion(getActivity().getApplicationContext()).actualizarIDENTIFICADOR(txtIdAjustes.getText().toString());
            	   ((Jmobile) getActivity()).MostrarToast("Identificador actualizado con éxito");
               }
            }
        });
	    
	    btnCancelar = (Button) rootView.findViewById(R.id.btnCancelar);
	    btnCancelar.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	             ((Jmobile) getActivity()).volver();
	         }
	     });
	
	    
	    return rootView;
	  }
	
	
}
