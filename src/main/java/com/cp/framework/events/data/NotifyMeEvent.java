/*
 * Empty event class with no fields; receivers react to its type.
 */
package com.cp.framework.events.data;

public class NotifyMeEvent
{
}
