// Stand-in for the Play in-app billing helper's purchase record (com.android.vending.billing.Purchase).
package com.android.vending.billing;

public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
