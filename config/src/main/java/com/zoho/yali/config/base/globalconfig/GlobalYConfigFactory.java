/*
 * Hands out one shared GlobalYConfig, created when the class loads.
 */
package com.zoho.yali.config.base.globalconfig;

public final class GlobalYConfigFactory {

  private static final GlobalYConfig GLOBAL_CONFIG = new GlobalYConfig();

  public static GlobalYConfig getGlobalConfig() {
    return GLOBAL_CONFIG;
  }

}
