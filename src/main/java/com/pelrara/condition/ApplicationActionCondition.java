/*
 * Declares an empty class with no fields or methods.
 */
package com.pelrara.condition;

public class ApplicationActionCondition {
}
