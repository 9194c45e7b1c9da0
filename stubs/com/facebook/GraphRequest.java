// Stand-in for Facebook's SDK and graph server: requests are answered at once from a small
// in-memory graph of users that addUser fills.
package com.facebook;

import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private static final Map<String, Map<String, String>> sUsers = new HashMap<String, Map<String, String>>();
    private static final Map<String, String[]> sFriends = new HashMap<String, String[]>();

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback objectCallback,
            GraphJSONArrayCallback arrayCallback) {
        this.accessToken = accessToken;
        this.objectCallback = objectCallback;
        this.arrayCallback = arrayCallback;
    }

    /** Adds or replaces a user of the graph. */
    public static void addUser(String id, String name, String link, String... friendIds) {
        Map<String, String> user = new LinkedHashMap<String, String>();
        user.put("id", id);
        user.put("name", name);
        user.put("link", link);
        sUsers.put(id, user);
        sFriends.put(id, friendIds);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Calls back on the caller's thread before returning and returns nothing, whereas the SDK's
     * executeAsync sends the request in the background and returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        Map<String, String> me = accessToken == null ? null : sUsers.get(accessToken.getUserId());
        FacebookRequestError error = null;
        if (accessToken == null) {
            error = new FacebookRequestError(190, "An access token is required");
        } else if (me == null) {
            error = new FacebookRequestError(803, "Unknown user " + accessToken.getUserId());
        }
        GraphResponse response = new GraphResponse(error);
        if (objectCallback != null) {
            objectCallback.onCompleted(me == null ? null : fields(me), response);
        } else {
            arrayCallback.onCompleted(me == null ? null : friends(accessToken.getUserId()), response);
        }
    }

    private JSONObject fields(Map<String, String> user) {
        Map<String, String> answer = new LinkedHashMap<String, String>(user);
        String fields = parameters.getString("fields");
        if (fields != null) {
            answer.keySet().retainAll(Arrays.asList(fields.split(",")));
        }
        return new JSONObject(answer);
    }

    private static JSONArray friends(String userId) {
        JSONArray answer = new JSONArray();
        for (String friendId : sFriends.get(userId)) {
            Map<String, String> friend = sUsers.get(friendId);
            if (friend != null) {
                answer.put(new JSONObject(friend));
            }
        }
        return answer;
    }
}
