/* Stand-in for weibo4android's WeiboException: a request to the API or its answer failed. */
package weibo4android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Exception cause) {
		super(cause);
	}
}
