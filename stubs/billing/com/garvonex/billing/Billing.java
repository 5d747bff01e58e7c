package com.garvonex.billing;

/**
 * Stand-in for the app store's billing service, which can't be reached here. No store is asked
 * and nothing is charged: every purchase answers unpaid. Only a test may put a paid service in
 * its place.
 */
public class Billing {

	public static Billing service = new Billing();

	/** Answers whether the item was paid for. */
	public boolean purchase(String item) {
		return false;
	}
}
