package com.prinetec.www.codes.port;

/**
 * Told which row of a JGDialogList was tapped.
 */
public interface JGDialogListListener {
    void onListItemClick(int position, String item);
}
