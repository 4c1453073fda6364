package backend;

/** Backend stand-in operations: stores, their goods and product search (Store.aspx, Product.aspx). */
final class StoreOps {
	static void register(Backend b) {
	}
}
