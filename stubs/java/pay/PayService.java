/*
 * Stand-in for the payment service that the pay screen (MinePayPlay) hands an order to; the project has no payment
 * SDK, and no money moves here. It always answers unpaid, unless a test sets paid.
 */
package pay;

public final class PayService {
	public static boolean paid;

	private PayService() {
	}

	/** Pays the order's amount by the chosen method; true when the order was paid. */
	public static boolean pay(String orderId, String amount, String method) {
		return paid;
	}
}
