/*
 * Screen where the user enters an amount to top up. onCreateView inflates the recharge layout,
 * refreshes the host's options menu and wires two buttons. The recharge button alerts on an empty
 * field and otherwise parses the text as a float for the host's recargaPaypal. Cancel calls the
 * host's volver. The host must be a Jmobile.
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

public class RecargaFragment extends Fragment {

	public Button btnRecarga,btnCancelar;
	public EditText txtSaldoRecarga;
	
	  @Override public void onCreate(Bundle icicle) {
		    super.onCreate(icicle);
		  }
	  
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.layout_recargas, container, false);
	    
	    ((Jmobile) getActivity()).invalidateOptionsMenu();
	    
	    txtSaldoRecarga = (EditText) rootView.findViewById(R.id.txtSaldo);
	    
	    btnRecarga = (Button) rootView.findViewById(R.id.btnRecargar);
	    btnRecarga.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
               // Only emptiness is checked here. Text such as "12.5" parses to 12.5, while
               // non-numeric text makes Float.valueOf throw NumberFormatException inside the click
               // handler.
               if(txtSaldoRecarga.getText().toString().length()==0){
            	   ((Jmobile) getActivity()).mostrarAlerta("Error","Introduzca el saldo a recargar");
               } else {
					((Jmobile) getActivity()).recargaPaypal(Float.valueOf(txtSaldoRecarga.getText().toString()));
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
