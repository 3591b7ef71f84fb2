/*
 * Comparator names that isValidOperator matches by exact constant name.
 */
package com.zoho.yali.core.types;

public enum KnownTypeOperators {
  IS_EMPTY,
  IS_NOT_EMPTY,
  LESS_THAN,
  LESS_EQUAL,
  GREATER_THAN,
  GREATER_EQUAL,
  IS_EQUAL,
  IS_NOT_EQUAL,
  CONTAINS
}
