package backend;

/** Backend stand-in operations: customers, captchas, positions and delivery addresses (Customer.aspx, Captcha.aspx). */
final class AccountOps {
	static void register(Backend b) {
	}
}
