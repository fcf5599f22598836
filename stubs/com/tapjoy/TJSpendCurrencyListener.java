// Stand-in for the TapJoy offerwall's spend listener (com.tapjoy.TJSpendCurrencyListener).
package com.tapjoy;

public interface TJSpendCurrencyListener {
	void onSpendCurrencyResponse(String currencyName, int balance);

	void onSpendCurrencyResponseFailure(String error);
}
