package backend;

/** Backend stand-in operations: the merchants home and channels (WebFunction.aspx ads and recommendations, WebSite.aspx categories). */
final class MerchantOps {
	static void register(Backend b) {
	}
}
