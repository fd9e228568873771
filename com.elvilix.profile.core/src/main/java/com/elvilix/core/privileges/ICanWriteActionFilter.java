/*
 * Marks nodes whose canWrite() EnablementFactory.testAttribute compares with the "canWrite" filter
 * value.
 */
package com.elvilix.core.privileges;

import org.eclipse.ui.IActionFilter;

public interface ICanWriteActionFilter extends IActionFilter {

	boolean canWrite();
}
