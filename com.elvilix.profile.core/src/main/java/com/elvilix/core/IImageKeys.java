package com.elvilix.core;

/**
 * The keys of the shared images; the icons in use are named where they are used.
 */
public interface IImageKeys {
}
