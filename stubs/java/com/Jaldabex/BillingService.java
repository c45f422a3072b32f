package com.Jaldabex;

import android.util.Log;

/**
 * Stand-in for the store's billing service, which is not rebuilt here. It answers unpaid: every
 * purchase request is logged and refused, so nothing is ever bought.
 */
public class BillingService {
	public boolean requestPurchase(String productId, String developerPayload) {
		Log.d("BillingService", "purchase asked: " + productId);
		return false;
	}
}
