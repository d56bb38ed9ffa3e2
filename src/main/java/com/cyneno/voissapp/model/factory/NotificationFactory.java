/*
 * Parses notifications from JSON, where each array element wraps one under "Notification" carrying
 * "id", "title" and "date_formated".
 */
package com.cyneno.voissapp.model.factory;

import android.content.Context;

import com.cyneno.voissapp.model.Notification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFactory {

	private static Notification notification;
	
	/**
	 * To create a list of notifications
	 */
	public static List<Notification> create(Context ctxt, JSONArray jsonArray){
		List<Notification> notificationArray = new ArrayList<>();
		
		// The try is inside the loop, so an element without the "Notification" wrapper is skipped
		// and the rest still parse.
		for(int i = 0; i < jsonArray.length(); i++){
			try {
				//Getting a list of notifications
				notification = create(ctxt, jsonArray.getJSONObject(i).getJSONObject("Notification"));
				notificationArray.add(notification);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return notificationArray;
	}
	
	/**
	 * Used to create or parse a single notification object
	 */
	public static Notification create(Context ctxt, JSONObject jsonObject){
		// A missing key leaves this null, and the list method adds that null as well. The id is
		// parsed from text, so a non-numeric id throws an uncaught NumberFormatException.
		Notification notif = null;
		try {
			notif = new Notification(Long.parseLong(jsonObject.getString("id")), jsonObject.getString("title"), jsonObject.getString("date_formated"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return notif;
	}
}
