// Stands for the ad-tracking service the SDK reports to (channel, ads start, game events): it keeps
// what it was sent, in order, as "kind:detail".
package com.talnora.service;

import java.util.ArrayList;
import java.util.List;

public class TrackingService {

	private static final List<String> sent = new ArrayList<String>();

	public static void send(String kind, String detail) {
		sent.add(kind + ":" + detail);
	}

	/** What was sent so far; a run or test may clear it. */
	public static List<String> sent() {
		return sent;
	}
}
