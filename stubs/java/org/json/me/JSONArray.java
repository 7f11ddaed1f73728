// Stand-in for the J2ME JSON library's org.json.me.JSONArray, handing on to org.json.JSONArray.
// get(i) gives nested objects and arrays as org.json.me types.
package org.json.me;

public class JSONArray {

    private final org.json.JSONArray json;

    public JSONArray(String source) throws JSONException {
        try {
            json = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    JSONArray(org.json.JSONArray json) {
        this.json = json;
    }

    public Object get(int index) throws JSONException {
        Object value;
        try {
            value = json.get(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        return value;
    }

    public int length() {
        return json.length();
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
