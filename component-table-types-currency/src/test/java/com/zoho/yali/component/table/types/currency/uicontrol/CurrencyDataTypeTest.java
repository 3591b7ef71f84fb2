/*
 * Tests CurrencyValueTransformer through the calls the table makes: render with a context built
 * per cell, unRender for parsing, and the two condition builders, plus the provider format
 * validator. The tests share JVM-wide state (a system property and the default locale) and the
 * thread's request locale, so reset restores all three after each test.
 */
package com.zoho.yali.component.table.types.currency.uicontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.yali.component.table.types.ColumnTransformerContext;
import com.zoho.yali.component.table.types.experimental.currency.CurrencyCodeProvider;
import com.zoho.yali.component.table.types.experimental.currency.schema.validator.CurrencyCodeProviderFormatValidator;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.ds.twodimensional.Condition;
import com.zoho.yali.core.i18n.I18NUtil;
import com.zoho.yali.core.types.TypeDefinition;
import com.zoho.yali.core.types.config.CurrencyTypeConfig;
import com.zoho.yali.core.view.ViewContext;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CurrencyDataTypeTest {

  /**
   * System property that switches the provider feature on; each test that needs it sets it, and
   * reset clears it.
   */
  private static final String FLAG = "experimental.features.data-type.currency-code-provider.enabled";
  /**
   * Captured at class load so reset can undo the Locale.setDefault call in the provider test.
   */
  private static final Locale DEFAULT_LOCALE = Locale.getDefault();
  /**
   * The scale of 2 matters: BigDecimal.equals compares scale, so a parsed 1234.5 would not equal
   * this.
   */
  private static final BigDecimal AMOUNT = new BigDecimal("1234.50");

  /** EUR for the column "eur", no code for the others. */
  public static class ColumnProvider implements CurrencyCodeProvider {
    @Override
    public String currencyCode(ViewContext viewCx, ColumnsConfig columnConf) {
      // Null for any other alias, so the amount column keeps the configured USD.
      return columnConf.alias().equals("eur") ? "EUR" : null;
    }
  }

  @AfterEach
  void reset() {
    System.clearProperty(FLAG);
    // Null clears the thread's locale, so I18NUtil.getLocale falls back to the JVM default.
    I18NUtil.setLocale(null);
    Locale.setDefault(DEFAULT_LOCALE);
  }

  private static CurrencyValueTransformer usd() {
    return transformer("USD", null, null);
  }

  private static CurrencyValueTransformer transformer(String code, Integer scale, String provider) {
    CurrencyValueTransformer transformer =
        new CurrencyValueTransformer(new TypeDefinition(new CurrencyTypeConfig(code, scale, provider)));
    // Initialized once, with no context, before any rendering.
    transformer.initialize(null);
    return transformer;
  }

  private static String render(CurrencyValueTransformer transformer, String column, Object value) throws Exception {
    // The view name and alias end up in the missing-code error message, and the alias is what
    // ColumnProvider checks.
    ColumnTransformerContext ctx = new ColumnTransformerContext(new ViewContext("orders"), new ColumnsConfig(column), value);
    transformer.render(ctx);
    return ctx.transformedValue();
  }

  @Test
  void rendersEachNumberTypeForTheRequestLocaleRoundedHalfUp() throws Exception {
    I18NUtil.setLocale(Locale.US);
    assertEquals("$ 1,234.00", render(usd(), "amount", 1234L));
    assertEquals("$ 7.00", render(usd(), "amount", 7));
    // 0.125 is exact as a double, so only half-up rounding gives 0.13; half-even would give 0.12.
    assertEquals("$ 0.13", render(usd(), "amount", 0.125d));
    assertEquals("$ 2.50", render(usd(), "amount", 2.5f));
    I18NUtil.setLocale(Locale.GERMANY);
    // German separators swap the roles of dot and comma, but the symbol stays the dollar of the
    // configured code, and 1234.565 rounds up to 1234.57.
    assertEquals("$ 1.234,57", render(usd(), "amount", new BigDecimal("1234.565")));
  }

  @Test
  void rendersInrWithIndianGroupingAndScaleRoundsAgain() throws Exception {
    I18NUtil.setLocale(Locale.forLanguageTag("en-IN"));
    assertEquals("₹  12,34,567.89", render(transformer("INR", null, null), "amount", new BigDecimal("1234567.891")));
    // Scale 0 first rounds 12.345 to 12, and the two USD fraction digits then show it as 12.00.
    assertEquals("$ 12.00", render(transformer("USD", 0, null), "amount", 12.345));
  }

  @Test
  void rendersNullAndTextPlainAndRefusesAMissingCurrencyCode() throws Exception {
    assertNull(render(usd(), "amount", null));
    assertEquals("n/a", render(usd(), "amount", "n/a"));
    // A null currency code with no provider fails with a message naming the column and the view.
    assertTrue(assertThrows(NullPointerException.class, () -> render(transformer(null, null, null), "amount", 5))
        .getMessage().contains("column amount in the view orders"));
  }

  @Test
  void takesTheProviderCodeThenTheCurrencyCodeThenTheDefaultLocale() throws Exception {
    // Set before any transformer below is created.
    System.setProperty(FLAG, "true");
    I18NUtil.setLocale(Locale.US);
    String provider = ColumnProvider.class.getName();
    // The provider's EUR wins over the configured USD for the eur column.
    assertEquals("€ 5.00", render(transformer("USD", null, provider), "eur", 5));
    assertEquals("$ 5.00", render(transformer("USD", null, provider), "amount", 5));
    Locale.setDefault(Locale.JAPAN);
    // With neither a provider code nor a configured code, the JVM default locale's currency, yen,
    // is shown without decimals.
    assertEquals("¥ 5", render(transformer(null, null, provider), "amount", 5));
    // Parsing 4.5 under the yen setup is expected to give 5.
    assertEquals(BigDecimal.valueOf(5), transformer(null, null, provider).unRender("4.5"));
  }

  @Test
  void parsesAnAmountBack() throws Exception {
    assertEquals(AMOUNT, usd().unRender("1,234.50"));
  }

  @Test
  void buildsFilterConditionsForCurrencyComparatorsOnly() throws Exception {
    // An empty value with IS_EMPTY yields a condition that carries a null value.
    assertEquals(new Condition<>("amount", null, "IS_EMPTY"), usd().transformCondition("amount", "", "IS_EMPTY", 3));
    assertEquals(AMOUNT, usd().transformCondition("amount", "1,234.50", "GREATER_EQUAL", 3).value());
    // CONTAINS is a KnownTypeOperators name yet is refused for currency; LIKE is no such name and
    // gets a different message.
    assertEquals("Invalid comparator for currency column: CONTAINS", assertThrows(IllegalArgumentException.class,
        () -> usd().transformCondition("amount", "5", "CONTAINS", 3)).getMessage());
    assertEquals("Unrecognized comparator: LIKE", assertThrows(IllegalArgumentException.class,
        () -> usd().transformCondition("amount", "5", "LIKE", 3)).getMessage());
  }

  @Test
  void searchesWithTheAmountOrTheRawText() throws Exception {
    assertEquals(AMOUNT, usd().transformGlobalSearchCondition("amount", "1,234.50", "IS_EQUAL", 3).value());
    // Text that is not an amount is kept as the raw string.
    assertEquals("abc", usd().transformGlobalSearchCondition("amount", "abc", "IS_EQUAL", 3).value());
  }

  @Test
  void acceptsOnlyACurrencyCodeProviderAndOnlyWithTheFlagOn() {
    CurrencyCodeProviderFormatValidator validator = new CurrencyCodeProviderFormatValidator();
    String provider = ColumnProvider.class.getName();
    // Without the flag, even a real provider class is rejected.
    assertTrue(validator.validate(provider).orElseThrow().contains("it is not enabled"));
    System.setProperty(FLAG, "true");
    assertEquals(Optional.empty(), validator.validate(provider));
    // These two messages match ClassNameFormatValidator's wording for a wrong type and for an
    // unknown class.
    assertTrue(validator.validate(String.class.getName()).orElseThrow().contains("is not a"));
    assertTrue(validator.validate("no.such.Provider").orElseThrow().contains("not found"));
  }

}
