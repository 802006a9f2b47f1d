/*
 * Shows a list of movements and lets the user narrow it by type. Movements arrive either through
 * the one-argument constructor or, when the system recreates the fragment, from the JSON copy in
 * the "MOVIMIENTOS" argument. onCreate parses that copy with Gson only if _mvs is still null.
 * onCreateView binds the full list to the ListView, and the two filter buttons call filtrar, which
 * swaps in an adapter over a subset.
 */
package com.syrotix.jfmobile.Clases;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import com.google.gson.Gson;

import com.syrotix.jfmobile.Jmobile;
import com.syrotix.jfmobile.Movimiento;
import com.syrotix.jfmobile.Movimientos;
import com.syrotix.jfmobile.R;

public class ListadosFragment extends Fragment {

	public Button btnFiltroR, btnFiltroV,btnCancelar;
	private Movimientos _mvs; 
	private ListView lstMovs;
	
	@Override public void onCreate(Bundle icicle) {
		    super.onCreate(icicle);
		    // On the constructor path _mvs is already set, so parsing is skipped; on the
		    // no-argument path the arguments bundle is the only source of data.
		    if (_mvs == null) {
		    	_mvs = new Gson().fromJson(getArguments().getString("MOVIMIENTOS"), Movimientos.class);
		    }
		  }
	  
	
	/**
	 * Used when the system recreates the screen: onCreate then reads the movements from the
	 * arguments.
	 */
	public ListadosFragment() {
	}

	/**
	 * The movements are also kept as JSON in the arguments, so that the screen can be recreated.
	 */
	public ListadosFragment(Movimientos mVS){
		_mvs = mVS;
		Bundle args = new Bundle();
		args.putString("MOVIMIENTOS", new Gson().toJson(mVS));
		setArguments(args);
	}
	
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View rootView = inflater.inflate(R.layout.activity_listados, container, false);
	    
	    ((Jmobile) getActivity()).invalidateOptionsMenu();
	    
	    lstMovs = (ListView) rootView.findViewById(R.id.lstMovimientos);    
	    // The third argument is ignored by Movimiento_Adapter.
	    Movimiento_Adapter adapter = new Movimiento_Adapter(getActivity().getApplicationContext(), _mvs.getMOVIMIENTOS(),null);        
        lstMovs.setAdapter(adapter);
	    
	    btnFiltroR = (Button) rootView.findViewById(R.id.filtroRecargas);
	    btnFiltroR.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	             filtrar("Recarga de saldo");
	         }
	     });
	
	    btnFiltroV = (Button) rootView.findViewById(R.id.filtroVentas);
	    btnFiltroV.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	             filtrar("Compra");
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

	/**
	 * Shows only the movements of the given type.
	 */
	private void filtrar(String tipo) {
		ArrayList<Movimiento> filtrados = new ArrayList<Movimiento>();
		// Each filter always scans the complete original list, not what is on screen. Pressing the
		// purchase filter after the recharge filter therefore shows purchases rather than an empty
		// list.
		for (Movimiento mv : _mvs.getMOVIMIENTOS()) {
			// The match is exact and case-sensitive, so a TIPO of "compra" is not matched by
			// "Compra". Calling equals on tipo keeps a null TIPO from throwing.
			if (tipo.equals(mv.getTIPO())) {
				filtrados.add(mv);
			}
		}
		lstMovs.setAdapter(new Movimiento_Adapter(getActivity().getApplicationContext(), filtrados, null));
	}
	
	
}
