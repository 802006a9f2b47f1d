/*
 * Billing stand-in (not the PayPal SDK): the confirmation of a paid payment. The stand-in's
 * PaymentActivity never makes one; only a test's own call does.
 */
package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentConfirmation implements Parcelable {

	private final PayPalPayment payment;

	public PaymentConfirmation(PayPalPayment payment) {
		this.payment = payment;
	}

	public PayPalPayment getPayment() {
		return payment;
	}

	public JSONObject toJSONObject() throws JSONException {
		return new JSONObject().put("response_type", "payment").put("payment", payment.toJSONObject());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeSerializable(payment);
	}

	public static final Parcelable.Creator<PaymentConfirmation> CREATOR = new Parcelable.Creator<PaymentConfirmation>() {
		public PaymentConfirmation createFromParcel(Parcel in) {
			return new PaymentConfirmation((PayPalPayment) in.readSerializable());
		}

		public PaymentConfirmation[] newArray(int size) {
			return new PaymentConfirmation[size];
		}
	};
}
