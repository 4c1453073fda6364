package backend;

/** Backend stand-in operations: chat with a store's customer service (Chat.aspx). */
final class ChatOps {
	static void register(Backend b) {
	}
}
