// Stand-in for the TapJoy offerwall (com.tapjoy.Tapjoy). No offer can be completed here, so the
// virtual-currency balance earned from offers stays 0; spending more than the balance fails.
package com.tapjoy;

public final class Tapjoy {

	private static final String CURRENCY_NAME = "coins";
	private static int balance = 0;

	private Tapjoy() {
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		listener.onGetCurrencyBalanceResponse(CURRENCY_NAME, balance);
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		if (amount > balance) {
			listener.onSpendCurrencyResponseFailure("Balance too low");
		} else {
			balance -= amount;
			listener.onSpendCurrencyResponse(CURRENCY_NAME, balance);
		}
	}
}
