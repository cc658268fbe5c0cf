package com.jallatix.android;

/**
 * Says whether an action is to be dropped.
 */
abstract class JallaTixFilter {
	abstract boolean filterJallaTixAction(JallaTixAction action);
}
