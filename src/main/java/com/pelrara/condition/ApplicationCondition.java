/*
 * Declares an empty class that holds no state and no methods.
 */
package com.pelrara.condition;

public class ApplicationCondition {
}
