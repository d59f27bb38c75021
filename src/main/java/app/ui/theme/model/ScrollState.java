/*
 * Three states that tell apart idle, a tab having just been selected, and the list scrolling.
 */
package app.ui.theme.model;

public enum ScrollState {
    IDLE,
    TAB_SELECTED,
    RECYCLERVIEW_SCROLLING
}
