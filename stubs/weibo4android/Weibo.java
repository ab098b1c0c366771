/*
 * Stand-in for the weibo4android client, which no registry serves: a small working client for a
 * Weibo-style HTTP API. It asks the address in the system property weibo.api (this machine by
 * default) for the timelines and parses their JSON into statuses.
 */
package weibo4android;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Weibo {

	public static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";

	private String token;

	/**
	 * tokenSecret is dropped in this stub and the token is sent bare in an OAuth2 header, where
	 * weibo4android signs each request with OAuth 1.0 using both.
	 */
	public void setToken(String token, String tokenSecret) {
		this.token = token;
	}

	public List<Status> getFriendsTimeline(Paging paging) throws WeiboException {
		return timeline("statuses/friends_timeline.json", paging);
	}

	public List<Status> getHomeTimeline(Paging paging) throws WeiboException {
		return timeline("statuses/home_timeline.json", paging);
	}

	private List<Status> timeline(String path, Paging paging) throws WeiboException {
		try {
			URL api = new URL(System.getProperty("weibo.api", "http://127.0.0.1:8089/"));
			URL url = new URL(api, path + "?page=" + paging.getPage() + "&count=" + paging.getCount());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Authorization", "OAuth2 " + token);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new WeiboException(url + " answered " + conn.getResponseCode());
			}
			String body;
			try (InputStream in = conn.getInputStream()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			JSONArray array = new JSONArray(body);
			List<Status> statuses = new ArrayList<Status>();
			for (int i = 0; i < array.length(); i++) {
				statuses.add(new Status(array.getJSONObject(i), api));
			}
			return statuses;
		} catch (IOException | JSONException e) {
			throw new WeiboException(e);
		}
	}
}
