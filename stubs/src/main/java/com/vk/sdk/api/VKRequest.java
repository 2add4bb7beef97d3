package com.vk.sdk.api;

import com.vk.sdk.VKAccessToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the old VK SDK (com.vk.sdk, not served here): only the members this SDK calls.
 * There is no VK API here: a request is answered, for the user of the current access token, from
 * the friends and groups a run gives this stand-in (addFriend, addGroup).
 */
public class VKRequest {
	private static final List<JSONObject> friends = new ArrayList<JSONObject>();
	private static final Map<Integer, Set<String>> groupMembers = new HashMap<Integer, Set<String>>();
	private static int sentRequests;

	private final String methodName;
	private final VKParameters parameters;

	public VKRequest(String methodName, VKParameters parameters) {
		this.methodName = methodName;
		this.parameters = parameters;
	}

	/** Gives the signed-in user a friend; appInstalled: the friend plays the game too. */
	public static synchronized void addFriend(int id, String firstName, String lastName, String photo, boolean appInstalled) {
		Map<String, Object> friend = new HashMap<String, Object>();
		friend.put("id", id);
		friend.put("first_name", firstName);
		friend.put("last_name", lastName);
		friend.put("photo_100", photo);
		friend.put("app_installed", appInstalled);
		friends.add(new JSONObject(friend));
	}

	/** A group users can join; nobody is a member yet. */
	public static synchronized void addGroup(int groupId) {
		groupMembers.put(groupId, new HashSet<String>());
	}

	public void executeWithListener(VKRequestListener listener) {
		VKAccessToken token = VKAccessToken.currentToken();
		Object answer = null;
		String why;
		try {
			if (token == null) {
				why = "no VK access token";
			} else {
				synchronized (VKRequest.class) {
					answer = answer(token.userId);
				}
				why = answer == null ? "unknown method" : null;
			}
		} catch (Exception e) {
			why = e.getMessage();
		}
		if (listener == null) {
			return;
		}
		if (why != null) {
			listener.onError(new VKError(methodName + " " + parameters + " not sent: " + why));
			return;
		}
		try {
			listener.onComplete(new VKResponse(new JSONObject().put("response", answer)));
		} catch (JSONException e) {
			listener.onError(new VKError(methodName + ": " + e));
		}
	}

	private Object answer(String userId) throws JSONException {
		if ("apps.getFriendsList".equals(methodName)) {
			// "request": friends who play the game; "invite": friends who do not
			boolean installed = "request".equals(parameters.get("type"));
			int count = Integer.parseInt(String.valueOf(parameters.get("count")));
			String fields = String.valueOf(parameters.get("fields"));
			JSONArray items = new JSONArray();
			for (JSONObject friend : friends) {
				if (friend.getBoolean("app_installed") != installed || items.length() >= count) {
					continue;
				}
				if (!"1".equals(String.valueOf(parameters.get("extended")))) {
					items.put(friend.getInt("id"));
					continue;
				}
				JSONObject item = new JSONObject().put("id", friend.getInt("id"))
						.put("first_name", friend.getString("first_name")).put("last_name", friend.getString("last_name"));
				if (fields.contains("photo_100")) {
					item.put("photo_100", friend.getString("photo_100"));
				}
				items.put(item);
			}
			return new JSONObject().put("count", items.length()).put("items", items);
		}
		if ("apps.sendRequest".equals(methodName)) {
			String to = String.valueOf(parameters.get("user_id"));
			for (JSONObject friend : friends) {
				if (to.equals(friend.getString("id"))) {
					return ++sentRequests;
				}
			}
			throw new IllegalArgumentException("user " + to + " is not a friend");
		}
		if ("groups.isMember".equals(methodName)) {
			return group().contains(String.valueOf(parameters.get("user_id"))) ? 1 : 0;
		}
		if ("groups.join".equals(methodName)) {
			group().add(userId);
			return 1;
		}
		return null;
	}

	private Set<String> group() {
		Set<String> members = groupMembers.get(Integer.valueOf(String.valueOf(parameters.get("group_id"))));
		if (members == null) {
			throw new IllegalArgumentException("group " + parameters.get("group_id") + " not found");
		}
		return members;
	}

	public abstract static class VKRequestListener {
		public void onComplete(VKResponse response) {
		}

		public void onError(VKError error) {
		}
	}
}
