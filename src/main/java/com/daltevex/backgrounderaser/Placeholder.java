/*
 * Declares an empty class with no fields or methods.
 */
package com.daltevex.backgrounderaser;

public class Placeholder
{
}
