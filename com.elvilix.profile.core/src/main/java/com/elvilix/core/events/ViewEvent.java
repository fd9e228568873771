package com.elvilix.core.events;

import java.util.EventObject;

/**
 * An event of a view to its panel listeners, for example 16 with the selected profile.
 */
public class ViewEvent extends EventObject {

	private final int type;
	private final Object data;

	public ViewEvent(Object source, int type, Object data) {
		super(source);
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}
}
