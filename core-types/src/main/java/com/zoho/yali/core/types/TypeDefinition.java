/*
 * Wraps a type config; config() casts unchecked, so a wrong type fails only where the result is
 * used.
 */
package com.zoho.yali.core.types;

public class TypeDefinition {

  private final Object config;

  public TypeDefinition(Object config) {
    this.config = config;
  }

  @SuppressWarnings("unchecked")
  public <T> T config() {
    return (T) config;
  }

}
