/*
 * Declares a class with no fields or methods of its own.
 */
package com.dratezo.call.model;

public class EmptyModel {
}
