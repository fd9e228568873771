package com.elvilix.core.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The base of the program's UI plug-ins.
 */
public abstract class OMAbstractUIPlugin extends AbstractUIPlugin {
}
