package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Small replacement for the analytics hit builder, which can't be had here: it gathers an
 * event's fields into the map that EasyTracker.send takes.
 */
public class MapBuilder {

	private final Map<String, String> fields = new HashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		// Keys are plain names, not the real builder's Fields parameter keys.
		builder.fields.put("hitType", "event");
		builder.fields.put("category", category);
		builder.fields.put("action", action);
		builder.fields.put("label", label);
		if (value != null) {
			builder.fields.put("value", value.toString());
		}
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(fields);
	}
}
