package com.belletra.jsbc.view2d.challenge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the server's challenge lists: a JSON object whose "top" and "before" arrays hold rows
 * {"id":String, "ranking":int, "type":int, "name":String} (type 1 = the player himself).
 */
public class ChallengeListParser {

    /** The rows of "top" followed by those of "before"; a missing array counts as empty. */
    public ArrayList<ChallengerInfo> parse(JSONObject json) throws JSONException {
        ArrayList<ChallengerInfo> list = new ArrayList<ChallengerInfo>();
        addRows(json.optJSONArray("top"), list);
        addRows(json.optJSONArray("before"), list);
        return list;
    }

    private void addRows(JSONArray rows, ArrayList<ChallengerInfo> list) throws JSONException {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ChallengerInfo info = new ChallengerInfo();
            info.mId = row.getString("id");
            info.mRanking = row.optInt("ranking", 0);
            info.mType = row.optInt("type", 0);
            info.mName = row.optString("name", "");
            list.add(info);
        }
    }
}
