// Stand-in for the Play in-app billing helper's result (com.android.vending.billing.IabResult):
// a billing response code (0 is OK) and its message.
package com.android.vending.billing;

public class IabResult {

	private final int response;

	public IabResult(int response, String message) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
