/*
 * Declares an empty class with no fields or methods.
 */
package com.dradaza.core.util;

public class CarPropertiesInitialized {

}
