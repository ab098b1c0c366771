/* Stand-in for weibo4android's Paging: which page of a timeline, and how many statuses a page. */
package weibo4android;

public class Paging {

	private final int page;
	private final int count;

	public Paging(int page, int count) {
		this.page = page;
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public int getCount() {
		return count;
	}
}
