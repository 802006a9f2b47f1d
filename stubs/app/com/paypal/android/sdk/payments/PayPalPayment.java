/*
 * Billing stand-in (not the PayPal SDK): the amount, currency and description of one payment.
 */
package com.paypal.android.sdk.payments;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable here, whereas the PayPal SDK class is Parcelable.
 */
public class PayPalPayment implements Serializable {

	public static final String PAYMENT_INTENT_SALE = "sale";

	private final BigDecimal amount;
	private final String currency, description, intent;

	public PayPalPayment(BigDecimal amount, String currency, String description, String intent) {
		this.amount = amount;
		this.currency = currency;
		this.description = description;
		this.intent = intent;
	}

	public JSONObject toJSONObject() throws JSONException {
		return new JSONObject().put("amount", amount.toPlainString()).put("currency_code", currency)
				.put("short_description", description).put("intent", intent);
	}
}
