/*
 * Prepares the intent that opens the PayPal SDK payment screen for a balance top-up. realizarPago
 * stores the amount in importe and builds a sale payment in euros through getThingToBuy. It then
 * puts that payment and the shared static configuration, which targets the sandbox environment,
 * into the intent. The caller has to start the returned intent itself.
 */
package com.syrotix.jfmobile.Clases;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;

public class Paypal {

	public static final int REQUEST_CODE_PAYMENT = 10;
	public static final String TAG = "paymentExample";
	
	 private static final String CONFIG_ENVIRONMENT = PayPalConfiguration.ENVIRONMENT_SANDBOX;
	 private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";
	 Float importe;

	 Context _context;

	 private static PayPalConfiguration config = new PayPalConfiguration()
	         .environment(CONFIG_ENVIRONMENT)
	         .clientId(CONFIG_CLIENT_ID)
	         .merchantName("Example Merchant")
	         .merchantPrivacyPolicyUri(Uri.parse("https://www.example.com/privacy"))
	         .merchantUserAgreementUri(Uri.parse("https://www.example.com/legal"));
	
	 public Paypal(Context context){
		 _context = context;
	 }
	 
	 public Intent realizarPago(float _importe){
		 
		 importe = _importe;
		 PayPalPayment thingToBuy = getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE);
		 
		 Intent intent = new Intent(_context, PaymentActivity.class);
	     intent.putExtra(PaymentActivity.EXTRA_PAYPAL_CONFIGURATION, config);
	     intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
	   
	     return intent;
	 }
	 
	 /**
	  * Reads the importe field rather than a parameter, so it must run only after realizarPago has
	  * assigned it. The float is widened to double before becoming a BigDecimal.
	  */
	 private PayPalPayment getThingToBuy(String paymentIntent) {
	     return new PayPalPayment(new BigDecimal(importe), "EUR", "Recarga de saldo",paymentIntent);
		 // "EUR" para euros
	    }
}
