/*
 * Empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.selnetia.cddy.event;

public class LoginEvent {
}
