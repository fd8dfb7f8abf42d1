/*
 * Subclasses build a T in createInstance; the public instance field can hold one.
 */
package com.cp.util;

public abstract class InstanceCreator<T>
{
	public T instance;

	public abstract T createInstance();
}
