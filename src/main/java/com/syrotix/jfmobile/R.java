package com.syrotix.jfmobile;

public final class R {
	 public static final class anim {
		 public static final int line_traslate=0x7f040000;
	 }
	
	 public static final class attr {
	 }
	 
	 /*
	  * 
	  *     Colores usados en la aplicación
	  * 
	  */
	 
	 public static final class color {
		 public static final int actionbar_background_color=0x7f060000;
		 public static final int actionbar_underline=0x7f060001;
		 public static final int tab_background_gradient_start_color=0x7f060002;
		 public static final int tab_background_gradient_end_color=0x7f060003;
		 public static final int tab_underline_selected_color=0x7f060006;
		 public static final int tab_background_gradient_start_pressed_color=0x7f060004;
		 public static final int tab_background_gradient_end_pressed_color=0x7f060005;
		 public static final int tab_underline_color=0x7f060007;
		 public static final int tab_selected_color=0x7f060008;
		 public static final int tab_text_color=0x7f060009;
		 public static final int actionbar_text_color=0x7f06000a;
		 public static final int accent=0x7f06000b;
		 // ADVANCED THEME COLOR
		 public static final int custom_theme_color=0x7f06000c;
		 public static final int textfield_top=0x7f06000d;
		 public static final int textfield_bottom=0x7f06000e;
		 public static final int textfield_border_top=0x7f06000f;
		 public static final int textfield_border_bottom=0x7f060010;
		 public static final int textfield_color_disabled=0x7f060011;
		 public static final int textfield_focused_border=0x7f060012;
		 public static final int textfield_pressed_border=0x7f060013;
		 public static final int textfield_disabled_focused_border=0x7f060014;
		 public static final int color_primary=0x7f060015;
		 public static final int color_primary_light_stripe=0x7f060016;
		 public static final int color_primary_dark_stripe=0x7f060017;
		 public static final int color_primary_light=0x7f060018;
		 
		 public static final int btnConnected=0x7f060019;
	}
	 
	 /*
	  * 
	  *     Dimesiones usadas en la aplicación
	  * 
	  */
	 
	 public static final class dimen {
		 public static final int remove_text_size=0x7f070000;
		 // DIALER
		 public static final int call_log_call_action_size=0x7f070001;
		 public static final int call_log_call_action_width=0x7f070002;
		 public static final int call_log_icon_margin=0x7f070003;
		 public static final int call_log_inner_margin=0x7f070004;
		 public static final int call_log_outer_margin=0x7f070005;
		 public static final int call_log_indent_margin=0x7f070006;
		 public static final int call_log_list_item_height=0x7f070007;
		 // CALLLOG
		 public static final int call_log_list_contact_photo_size=0x7f070008;
		 public static final int call_detail_contact_name_margin=0x7f070009;
		 public static final int call_detail_button_spacing=0x7f07000a;
		 public static final int call_log_list_item_vertical_divider_margin=0x7f07000b;
		 public static final int call_log_list_item_vertical_divider_width=0x7f07000c;
		 // DIALPAD
		 public static final int dialpad_key_numbers_size=0x7f07000d;
		 public static final int dialpad_key_letters_size=0x7f07000e;
		 public static final int dialpad_key_star_pound_size=0x7f07000f;
		 public static final int dialpad_key_numbers_width=0x7f070010;
		 public static final int dialpad_key_letters_width=0x7f070011;
		 public static final int dialpad_key_height=0x7f070012;
		 public static final int dialpad_key_plus_size=0x7f070013;
		 public static final int dialpad_number_to_letters_padding=0x7f070014;
		 public static final int dialpad_horizontal_padding=0x7f070015;
		 public static final int dialpad_digits_text_size=0x7f070016;
		 public static final int dialpad_digits_height=0x7f070017;
		 public static final int dialpad_digits_padding=0x7f070018;
		 public static final int dialpad_digits_margin_bottom=0x7f070019;
		 public static final int dialpad_center_margin=0x7f07001a;
		 public static final int dialpad_button_margin=0x7f07001b;
		 public static final int call_button_height=0x7f07001c;
		 public static final int fake_action_bar_height=0x7f07001d;
		 public static final int fake_menu_button_min_width=0x7f07001e;
		 // CONTACTTILE
		 public static final int contact_tile_divider_width=0x7f07001f;
		 public static final int contact_tile_divider_padding=0x7f070020;
		 public static final int contact_tile_info_button_height_and_width=0x7f070021;
		 public static final int contact_tile_height_to_width_ratio=0x7f070022;
		 public static final int contact_tile_text_side_padding=0x7f070023;
		 public static final int contact_tile_text_bottom_padding=0x7f070024;
		 // FAVORITES
		 public static final int favorites_row_top_padding=0x7f070025;
		 public static final int favorites_row_bottom_padding=0x7f070026;
		 public static final int favorites_row_start_padding=0x7f070027;
		 public static final int favorites_row_end_padding=0x7f070028;
		 public static final int favorites_row_undo_text_side_padding=0x7f070029;
		 public static final int recent_call_log_item_padding=0x7f07002a;
		 public static final int dismiss_button_padding_start=0x7f07002b;
		 public static final int dismiss_button_padding_end=0x7f07002c;
		 // FAVORITES MENU
		 public static final int favorites_menu_padding_top=0x7f07002d;
		 public static final int favorites_menu_padding_bottom=0x7f07002e;
		 public static final int favorites_menu_padding_horizontal=0x7f07002f;
		 public static final int favorites_menu_speed_dial_text_size=0x7f070030;
		 public static final int favorites_menu_speed_dial_height=0x7f070031;
		 public static final int favorites_menu_all_contacts_text_size=0x7f070032;
		 public static final int favorites_menu_all_contacts_height=0x7f070033;
		 // SEARCH ACTIVITY
		 public static final int search_box_height=0x7f070037;
		 public static final int search_box_left_padding=0x7f070039;
		 public static final int search_box_right_padding=0x7f07003a;
		 public static final int search_text_size=0x7f070038;
		 public static final int search_bottom_margin=0x7f070036;
		 public static final int search_top_margin=0x7f070035;
		 public static final int search_margin_horizontal=0x7f070034;
		 public static final int search_box_icon_padding=0x7f07003b;
		 public static final int search_box_text_left_margin=0x7f07003c;
		 public static final int search_box_icon_size=0x7f07003d;
		 // ACTION BAR
		 public static final int tab_underline_height=0x7f07003e;
		 public static final int tab_selection_height=0x7f07003f;
		 public static final int tab_divider_padding=0x7f070040;
		 public static final int tab_text_size=0x7f070041;
		 
	}
	 
	 /*
	  * 
	  *     Imagenes usadas en la aplicación
	  * 
	  */
	 
	 public static final class drawable {
		 public static final int tab_unselected=0x7f02000e;
		 public static final int tab_selected=0x7f02000b;
		 public static final int tab_unselected_pressed=0x7f020010;
		 public static final int tab_selected_pressed=0x7f02000d;
		 public static final int tab_unselected_focused=0x7f02000f;
		 public static final int tab_selected_focused=0x7f02000c;
		 public static final int ic_launcher=0x7f020007;
		 public static final int actionbar_tab_indicator=0x7f020000;
		 public static final int vending=0x7f020016;
		 public static final int fondo_app=0x7f020003;
		 public static final int edit_text=0x7f020001;
		 public static final int logo150=0x7f020009;
		 public static final int ic_clear_black_24dp=0x7f020006;
		 public static final int logopago=0x7f02000a;
		 public static final int ic_list_black_24dp=0x7f020008;
		 public static final int ic_action_error=0x7f020005;
		 public static final int ic_action_accept=0x7f020004;
		 public static final int textfield_default=0x7f020011;
		 public static final int textfield_disabled=0x7f020012;
		 public static final int textfield_disabled_selected=0x7f020013;
		 public static final int textfield_pressed=0x7f020014;
		 public static final int textfield_selected=0x7f020015;
		 public static final int euro=0x7f020002;
	}
	 
	 /*
	  * 
	  *     Id's usadas en el layout de la aplicación
	  * 
	  */
	 
	 public static final class id {
		public static final int root=0x7f0a0003;
		public static final int layout_root=0x7f0a0000;
		public static final int textView1=0x7f0a0001;
		public static final int txtCodigoMaquina=0x7f0a0002;
		public static final int btnQR=0x7f0a0005;
		public static final int btnCodigo=0x7f0a0006;
		public static final int frame_general=0x7f0a0004;
		public static final int btnFinalziarRegistro=0x7f0a0007;
		public static final int btnListados=0x7f0a0008;
		public static final int btnRecargas=0x7f0a0009;
		public static final int btnTools=0x7f0a000a;
		public static final int iniciarVenta=0x7f0a000b;
		public static final int txtSeleccionar=0x7f0a000c;
		public static final int filtroRecargas=0x7f0a000d;
		public static final int filtroVentas=0x7f0a000e;
		public static final int lstMovimientos=0x7f0a000f;
		public static final int btnCancelar=0x7f0a0011;
		public static final int btnCancelar2=0x7f0a0010;
		public static final int btnCancelar3=0x7f0a0012;
		public static final int textView=0x7f0a0013;
		public static final int textView2=0x7f0a0016;
		public static final int frame_container=0x7f0a0018;
		public static final int botonLogin=0x7f0a0017;
		public static final int txtLogin=0x7f0a0014;
		public static final int txtPass=0x7f0a0015;
		public static final int edittextNombre=0x7f0a001a;
		public static final int textViewNombre=0x7f0a0019;
		public static final int edittextApellidos=0x7f0a001b;
		public static final int textViewApellidos=0x7f0a001c;
		public static final int edittextLoginRegister=0x7f0a001d;
		public static final int textViewEmail=0x7f0a001e;
		public static final int edittextEmail=0x7f0a001f;
		public static final int edittextPassRegister=0x7f0a0020;
		public static final int botonRegister=0x7f0a0021;
		public static final int txtNuevoID=0x7f0a0025;
		public static final int btnActualizar=0x7f0a0026;
		public static final int titRecargaSaldo=0x7f0a002b;
		public static final int logoPaypal=0x7f0a002e;
		public static final int fechaMV=0x7f0a002f;
		public static final int importeMV=0x7f0a0031;
		public static final int tipoMV=0x7f0a0030;
		public static final int txtSaldo=0x7f0a002c;
		public static final int btnRecargar=0x7f0a002d;
		public static final int lblIdentificador=0x7f0a0033;
		public static final int lblDireccion=0x7f0a0028;
		public static final int lblNombre=0x7f0a0027;
		public static final int imgMaquina=0x7f0a0032;
		public static final int btnEnviar=0x7f0a0029;
		public static final int btnDesconectar=0x7f0a002a;
		public static final int device_name=0x7f0a0034;
		public static final int btnEstado=0x7f0a0035;
		public static final int lblImporteRecarga=0x7f0a0024;
		public static final int btnSalir=0x7f0a0044;
		public static final int btnVolver=0x7f0a0045;
		public static final int parentPanel=0x7f0a0036;
		public static final int topPanel=0x7f0a0037;
		public static final int contentPanel=0x7f0a003c;
		public static final int alertTitle=0x7f0a003a;
		public static final int titleDivider=0x7f0a003b;
		public static final int customPanel=0x7f0a003e;
		public static final int message=0x7f0a003d;
		public static final int title_template=0x7f0a0038;
		public static final int icon=0x7f0a0039;
		public static final int menu_disconnect=0x7f0a0040;
		public static final int menu_scan=0x7f0a0042;
		public static final int menu_stop=0x7f0a0043;
		public static final int menu_connect=0x7f0a003f;
		public static final int menu_refresh=0x7f0a0041;
		public static final int titAjustes=0x7f0a0023;
		public static final int ip_text=0x7f0a0022;
	}
	 
	 /*
	  * 
	  *     Layouts usados en la aplicación
	  * 
	  */
	 
	 public static final class layout {
		 public static final int example_ip_address_layout=0x7f030007;
		 public static final int qustom_dialog_layout=0x7f03000d;
		 public static final int actionbar_indeterminate_progress=0x7f030000;
		 public static final int layout_dispositivo=0x7f030009;
		 public static final int linea_listado=0x7f03000b;
		 public static final int listitem_device=0x7f03000c;
		 public static final int activity_main=0x7f030005;
		 public static final int activity_list=0x7f030002;
		 public static final int activity_listados=0x7f030003;
		 public static final int activity_codigo=0x7f030001;
		 public static final int layout_recargas=0x7f03000a;
		 public static final int activity_login=0x7f030004;
		 public static final int activity_register=0x7f030006;
		 public static final int layout_ajustes=0x7f030008;
	}
	 
	 /*
	  * 
	  *     Menú usados en la aplicación
	  * 
	  */
	 
	 public static final class menu {
		 public static final int gatt_services=0x7f090000;
		 public static final int main=0x7f090001;
	}
	 
	 /*
	  * 
	  *     Cadenas de texto usadas en la aplicación
	  * 
	  */
	 
	 public static final class string {
		 public static final int app_name=0x7f050000;
		 public static final int ble_not_supported=0x7f050001;
		 public static final int connected=0x7f050002;
		 public static final int disconnected=0x7f050003;
		 public static final int error_bluetooth_not_supported=0x7f050004;
		 public static final int unknown_device=0x7f050005;
		 public static final int unknown_characteristic=0x7f050006;
		 public static final int unknown_service=0x7f050007;
		 public static final int alert_image_content_description=0x7f050025;
		 public static final int BotonRegister=0x7f050008;
		 public static final int LabelLogin=0x7f050009;
		 public static final int LabelPass=0x7f05000a;
		 public static final int BotonLogin=0x7f05000b;
		 public static final int labelNombre=0x7f05000c;
		 public static final int labelApellidos=0x7f05000d;
		 public static final int labelDNI=0x7f05000e;
		 public static final int labelTelefono=0x7f05000f;
		 public static final int labelEmail=0x7f050010;
		 public static final int labelDomicilio=0x7f050011;
		 public static final int labelLocalidad=0x7f050012;
		 public static final int labelProvincia=0x7f050013;
		 public static final int menu_connect=0x7f050014;
		 public static final int menu_disconnect=0x7f050015;
		 public static final int menu_scan=0x7f050016;
		 public static final int menu_stop=0x7f050017;
		 public static final int lblDireccion=0x7f050018;
		 public static final int lblConectadoA=0x7f05001c;
		 public static final int btnEnviar=0x7f05001a;
		 public static final int btnQR=0x7f05001b;
		 public static final int btnSalir=0x7f050019;
		 public static final int btnDesconectar=0x7f05001d;
		 public static final int btnCodigo=0x7f05001e;
		 public static final int lblCodigoMaquina=0x7f050022;
		 public static final int btnListados=0x7f05001f;
		 public static final int btnRecargas=0x7f050020;
		 public static final int btnTools=0x7f050021;
		 public static final int lblSeleccion=0x7f050023;
		 public static final int lblIniciarVenta=0x7f050024;
		 public static final int lblRecargaSaldo=0x7f050026;
		 public static final int lblImporte=0x7f050027;
		 public static final int btnCancelar=0x7f050028;
		 public static final int btnIniciarRecarga=0x7f050029;
		 public static final int btnActualizar=0x7f05002a;
		 public static final int lblAjustes=0x7f05002b;
		 public static final int lblNuevoID=0x7f05002c;
		 public static final int btnFiltroR=0x7f05002d;
		 public static final int btnFiltroV=0x7f05002e;
		 public static final int lblMovimientos=0x7f05002f;
		 public static final int btnEsperando=0x7f050030;
		 public static final int lblNombreMaquina=0x7f050031;
		 public static final int lblDireccionMaquina=0x7f050032;
		 public static final int lblNoDisponible=0x7f050033;
		 public static final int btnVolver=0x7f050034;
		 public static final int btnFinalizar=0x7f050035;
	}
	 
	 /*
	  * 
	  *     Estilos usados en la aplicación
	  * 
	  */
	 
	 public static final class style {
		 public static final int AppBaseTheme=0x7f080000;
		 public static final int AppTheme=0x7f080001;
		 public static final int CustomActionBarTheme=0x7f080002;
		 public static final int PopupMenuListView=0x7f080003;
		 public static final int PopupMenuTextView=0x7f080004;
		 public static final int MyActionBar=0x7f080005;
		 public static final int MyActionBarTitleText=0x7f080006;
		 public static final int MyActionButtonOverflow=0x7f080007;
		 public static final int MyActionBarTabs=0x7f080008;
		 public static final int myTheme_ActionBar_Text=0x7f080009;
		 public static final int MyActionBarTabText=0x7f08000a;
	}
}
