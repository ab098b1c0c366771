/*
 * Stand-in for weibo4android's Status, read from the API's JSON. Two statuses are equal when
 * their ids are. A picture named relative to the API is resolved against it.
 */
package weibo4android;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;

public class Status {

	private final long id;
	private final String text;
	private final String bmiddle_pic;
	private final User user;
	private final Status retweeted_status;

	Status(JSONObject json, URL api) throws JSONException, MalformedURLException {
		id = json.getLong("id");
		text = json.getString("text");
		String pic = json.optString("bmiddle_pic");
		bmiddle_pic = pic.length() == 0 ? null : new URL(api, pic).toString();
		user = new User(json.getJSONObject("user"));
		JSONObject retweeted = json.optJSONObject("retweeted_status");
		retweeted_status = retweeted == null ? null : new Status(retweeted, api);
	}

	public User getUser() {
		return user;
	}

	public String getText() {
		return text;
	}

	public String getBmiddle_pic() {
		return bmiddle_pic;
	}

	public boolean isRetweet() {
		return retweeted_status != null;
	}

	public Status getRetweeted_status() {
		return retweeted_status;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Status && ((Status) other).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}
}
