/*
 * Billing stand-in (not the PayPal SDK): the payment settings that Paypal sends with each payment.
 */
package com.paypal.android.sdk.payments;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable here, whereas the PayPal SDK class is Parcelable.
 */
public class PayPalConfiguration implements Serializable {

	public static final String ENVIRONMENT_SANDBOX = "sandbox";

	String environment, clientId, merchantName, privacyPolicyUri, userAgreementUri;

	public PayPalConfiguration environment(String environment) {
		this.environment = environment;
		return this;
	}

	public PayPalConfiguration clientId(String clientId) {
		this.clientId = clientId;
		return this;
	}

	public PayPalConfiguration merchantName(String merchantName) {
		this.merchantName = merchantName;
		return this;
	}

	public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
		this.privacyPolicyUri = uri.toString();
		return this;
	}

	public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
		this.userAgreementUri = uri.toString();
		return this;
	}
}
