/*
 * Interface with no members, so implementers have nothing to provide.
 */
package com.dalbevio.tflite.download

interface EmptyMarker
