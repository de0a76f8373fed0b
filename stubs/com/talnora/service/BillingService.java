// Stands for Google Play billing: it keeps each order it was given and answers unpaid, unless a
// test has called setPaid(true) itself.
package com.talnora.service;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BillingService {

	private static boolean paid;
	private static final List<Bundle> orders = new ArrayList<Bundle>();

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Takes the order; true when it is paid. */
	public static boolean buy(Bundle order) {
		orders.add(order);
		return paid;
	}

	public static List<Bundle> orders() {
		return orders;
	}
}
