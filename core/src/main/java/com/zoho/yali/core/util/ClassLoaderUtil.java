package com.zoho.yali.core.util;

public final class ClassLoaderUtil {

  /** Creates the class through its public no-argument constructor; a null name gives null. */
  @SuppressWarnings("unchecked")
  public static <T> T createInstance(String className) {
    if(className == null) {
      return null;
    }
    try {
      return (T) Class.forName(className, true, Thread.currentThread().getContextClassLoader())
          .getConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create an instance of the class "+className, e);
    }
  }

}
