/*
 * Billing stand-in (not the PayPal SDK): no payment can be made here, so the payment screen
 * answers unpaid (RESULT_CANCELED) at once.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
	public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
