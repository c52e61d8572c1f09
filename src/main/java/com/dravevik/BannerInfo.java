/*
 * Holds one banner's type, target, id, markets and feedback URL. parseJson fills these from server
 * JSON, and saveTo and loadFrom persist them in or restore them from SharedPreferences. saveTo
 * writes only the id, feedback URL and target plus a valid flag, so type and markets do not
 * survive a round trip. valid becomes true only through loadFrom after a save.
 */
package com.dravevik;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BannerInfo {
	
	private String type;
	private String target;
	private String bannerId;
	
	private String feedbackUrl;
	private boolean valid = false;
	private ArrayList markets = new ArrayList();
	
	public BannerInfo() {
		
	}

    public BannerInfo(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }
	
	public void parseJson(JSONObject jsonObject) {
		
		// Fields are read in order and reading stops at the first missing one; without "bannerId",
		// for example, type and target are set but markets stays empty.
		try {
			type = jsonObject.getString("type");
			target = jsonObject.getString("target");

			bannerId = jsonObject.getString("bannerId");
		
			JSONArray array = jsonObject.getJSONArray("markets");
			for (int i = 0; i < array.length(); i++) {
				markets.add(array.getString(i));
			}
			
		} catch (Exception ignore) { 
			
		}
	}
	
	public String getBannerId() {
		return bannerId;
	}

	public String getType() {
		return type;
	}

	public ArrayList getMarkets() {
		return markets;
	}

	public String getTarget() {
		return target;
	}
	
	public String getFeedbackUrl() {
		return feedbackUrl;
	}

	public void saveTo(SharedPreferences.Editor editor) {
		editor.putString("bannerId", bannerId);
		editor.putString("feedbackURL", feedbackUrl);
		editor.putString("target", target);
		editor.putBoolean("valid", true);
		// commit writes to disk synchronously and returns only when the write is done.
		editor.commit();
	}
	
	public void loadFrom(SharedPreferences prefs) {
		bannerId = prefs.getString("bannerId", "");
		feedbackUrl = prefs.getString("feedbackURL", "");
		target = prefs.getString("target", "");
		// valid defaults to false when nothing has been saved, so isValid reports whether saveTo
		// has run on these preferences.
		valid = prefs.getBoolean("valid", false);
	}

	public boolean isValid() {
		return valid;
	}
}
