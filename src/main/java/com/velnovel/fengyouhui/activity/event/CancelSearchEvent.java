package com.velnovel.fengyouhui.activity.event;

/**
 * Posted to close the search screen.
 */
public class CancelSearchEvent {
}
