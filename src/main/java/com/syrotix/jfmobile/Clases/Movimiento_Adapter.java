/*
 * Renders each Movimiento as a row of the linea_listado layout, showing date, type and amount.
 * getView inflates a new row only when convertView is null. The TextView lookups for that row are
 * cached in a ViewHolderItem stored as the view's tag, so recycled rows skip findViewById.
 */
package com.syrotix.jfmobile.Clases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syrotix.jfmobile.Movimiento;
import com.syrotix.jfmobile.R;

import java.util.ArrayList;

public class Movimiento_Adapter extends ArrayAdapter<Movimiento>{

	  
	  private final Context context;
	  private final ArrayList<Movimiento> values;
	  
	  /**
	   * The third parameter is not used. The list is kept by reference and is also the backing
	   * list of the base ArrayAdapter.
	   */
	  public Movimiento_Adapter(Context context, ArrayList<Movimiento> values, Object object) {
	    super(context, R.layout.activity_list, values);
	    this.context = context;
	    this.values = values;
	  }
	  
	  
	  public static class ViewHolderItem {
		  TextView tipo;
		  TextView fecha;
		  TextView id;
		  TextView importe;
	  }
	  
	  
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    View rowView = convertView;
	    ViewHolderItem viewHolder;

	    //reutilización de vistas
	    if(convertView==null){
	    	
	    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    rowView = inflater.inflate(R.layout.linea_listado, parent, false);
		    
		    viewHolder=new ViewHolderItem();
		    //referencia a elementos de la vista
		    viewHolder.fecha=(TextView)rowView.findViewById(R.id.fechaMV);
		    viewHolder.tipo=(TextView)rowView.findViewById(R.id.tipoMV);
		    viewHolder.importe=(TextView)rowView.findViewById(R.id.importeMV);     
		    
		    //guardar viewHolder
		    rowView.setTag(viewHolder);
		  	
	    }else{
	    
	    	// A recycled row always carries a holder, because every row inflated above gets its
	    	// tag before it is returned.
	    	viewHolder=(ViewHolderItem)convertView.getTag();
	    }
	
	    //relleno de los datos
	    Movimiento movimiento = values.get(position);
	    
	    // For a null element nothing is set, so a recycled row keeps the text of the item it
	    // showed before.
	    if(movimiento!=null){
			viewHolder.fecha.setText(movimiento.getFECHA());
			viewHolder.tipo.setText(movimiento.getTIPO());
			// The amount's string form gets a euro suffix; an amount that prints as 12.5 shows as
			// "12.5 €".
			viewHolder.importe.setText(movimiento.getIMPORTE().toString() + " €");
		
		}   
	    
	    return rowView;
	  }

}
