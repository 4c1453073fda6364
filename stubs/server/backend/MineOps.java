package backend;

/** Backend stand-in operations: regions, coupons, member cards, messages, comments, found articles, favourites, feedback, help (Common.aspx, Coupon.aspx, MemCard.aspx, Message.aspx, Comment.aspx, FindIt.aspx, FavoriteShop.aspx, Suggestion.aspx, WebFunction.aspx gethelpbuyer). */
final class MineOps {
	static void register(Backend b) {
	}
}
