package com.zoho.yali.config.base.globalconfig;

/** The global settings: the JVM's system properties. */
public class GlobalYConfig {

  /** Null where the key is unset. */
  public Boolean getBoolean(String key) {
    String value = System.getProperty(key);
    return value == null ? null : Boolean.valueOf(value);
  }

}
