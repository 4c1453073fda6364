package backend;

/** Backend stand-in operations: orders and the shopping cart (Order.aspx, ShopCart.aspx). */
final class OrderOps {
	static void register(Backend b) {
	}
}
