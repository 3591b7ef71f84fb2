package com.zoho.yali.config.base.schema.validator;

import java.util.Optional;

public final class ClassNameFormatValidator {

  /** Empty where the class loads and is assignable to type, else the message. */
  public static Optional<String> validate(String className, Class<?> type) {
    try {
      Class<?> cls = Class.forName(className, false, Thread.currentThread().getContextClassLoader());
      if(type.isAssignableFrom(cls)) {
        return Optional.empty();
      }
      return Optional.of(String.format("The class [%s] is not a %s", className, type.getName()));
    } catch (ClassNotFoundException e) {
      return Optional.of(String.format("The class [%s] is not found", className));
    }
  }

}
