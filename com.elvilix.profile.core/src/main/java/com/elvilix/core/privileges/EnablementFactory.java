package com.elvilix.core.privileges;

/**
 * Answers the action filter attributes of the data tree's nodes.
 */
public class EnablementFactory {

	/**
	 * "canWrite" is true when the target's canWrite() gives the value ("true" or "false"); any other
	 * attribute is false.
	 */
	public static boolean testAttribute(Object target, String name, String value) {
		return name.equals("canWrite") && target instanceof ICanWriteActionFilter
				&& String.valueOf(((ICanWriteActionFilter) target).canWrite()).equalsIgnoreCase(value);
	}
}
