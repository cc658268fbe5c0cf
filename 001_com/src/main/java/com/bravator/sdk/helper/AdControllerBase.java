package com.bravator.sdk.helper;

/**
 * Base of the objects handed to an ad page as JavaScript bridges.
 */
public abstract class AdControllerBase {
}
