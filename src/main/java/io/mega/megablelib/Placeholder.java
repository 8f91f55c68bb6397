package io.mega.megablelib;

/**
 * Type of the client's raw frame listeners; no listener of it is ever set in this SDK.
 */
interface Placeholder {
}
