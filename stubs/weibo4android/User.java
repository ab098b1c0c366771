/* Stand-in for weibo4android's User: the author of a status, read from the API's JSON. */
package weibo4android;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	private final String name;

	User(JSONObject json) throws JSONException {
		name = json.getString("name");
	}

	public String getName() {
		return name;
	}
}
