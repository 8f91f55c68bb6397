/*
 * Declares an abstract Runnable that adds no members.
 */
package view;

abstract class PlaceholderRunnable implements Runnable {
}
