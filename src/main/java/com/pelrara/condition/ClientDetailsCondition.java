/*
 * Declares an empty class, with no fields and no behaviour.
 */
package com.pelrara.condition;

public class ClientDetailsCondition {
}
