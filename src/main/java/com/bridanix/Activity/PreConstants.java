/*
 * Declares an empty class with no fields or methods.
 */
package com.bridanix.Activity;

public class PreConstants {

}
