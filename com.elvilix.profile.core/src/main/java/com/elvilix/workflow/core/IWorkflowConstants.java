package com.elvilix.workflow.core;

/**
 * The workflow constants; none is in use here.
 */
public interface IWorkflowConstants {
}
