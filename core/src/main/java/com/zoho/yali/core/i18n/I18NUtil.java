package com.zoho.yali.core.i18n;

import java.util.Locale;

/** The locale of the request that the current thread serves. */
public final class I18NUtil {

  private static final ThreadLocal<Locale> LOCALE = new ThreadLocal<>();

  /** Unset, the JVM default locale. */
  public static Locale getLocale() {
    Locale locale = LOCALE.get();
    return locale == null ? Locale.getDefault() : locale;
  }

  public static void setLocale(Locale locale) {
    LOCALE.set(locale);
  }

}
