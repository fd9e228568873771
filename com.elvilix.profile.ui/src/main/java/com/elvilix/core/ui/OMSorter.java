package com.elvilix.core.ui;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorts the explorers' nodes by their labels.
 */
public class OMSorter extends ViewerSorter {
}
