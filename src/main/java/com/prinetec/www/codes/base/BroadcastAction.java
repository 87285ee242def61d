package com.prinetec.www.codes.base;

/**
 * Marks the screens that take part in the app's broadcasts (ActivityBase registers the exit
 * action itself).
 */
public interface BroadcastAction {
}
