/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyneno.voissapp.utility;

public class BaseDiskCache {
}
