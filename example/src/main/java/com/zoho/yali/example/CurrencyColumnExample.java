/*
 * Runs a currency column from the command line. It sets the request locale, builds a
 * CurrencyValueTransformer whose provider supplies the currency of the locale's country, renders
 * each cell argument and prints its global-search condition. It then builds one filter from the
 * first cell and finally validates a config object against a JSON schema through the provider
 * format validator. args[0] is a language tag and args[1] the currency code; with fewer than two
 * arguments it throws ArrayIndexOutOfBoundsException before any output.
 */
package com.zoho.yali.example;

import com.zoho.yali.component.table.types.ColumnTransformerContext;
import com.zoho.yali.component.table.types.currency.uicontrol.CurrencyValueTransformer;
import com.zoho.yali.component.table.types.experimental.currency.CurrencyCodeProvider;
import com.zoho.yali.component.table.types.experimental.currency.schema.validator.CurrencyCodeProviderFormatValidator;
import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.i18n.I18NUtil;
import com.zoho.yali.core.types.TypeDefinition;
import com.zoho.yali.core.types.config.CurrencyTypeConfig;
import com.zoho.yali.core.view.ViewContext;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Currency;
import java.util.Locale;

import org.everit.json.schema.ValidationException;
import org.everit.json.schema.loader.SchemaLoader;
import org.json.JSONObject;

/** Does the table's part for a currency column: args are the request locale, currency-code, cells. */
public class CurrencyColumnExample {

  /** The currency of the request locale's country. */
  public static class LocaleCurrencyProvider implements CurrencyCodeProvider {
    @Override
    public String currencyCode(ViewContext viewCx, ColumnsConfig columnConf) {
      Locale locale = I18NUtil.getLocale();
      // A tag without a region, such as "en", has an empty country, for which Currency.getInstance
      // would throw IllegalArgumentException, so null is returned instead.
      return locale.getCountry().isEmpty() ? null : Currency.getInstance(locale).getCurrencyCode();
    }
  }

  public static void main(String[] args) throws Exception {
    I18NUtil.setLocale(Locale.forLanguageTag(args[0]));
    String provider = LocaleCurrencyProvider.class.getName();
    CurrencyValueTransformer transformer =
        new CurrencyValueTransformer(new TypeDefinition(new CurrencyTypeConfig(args[1], null, provider)));
    ViewContext view = new ViewContext("example");
    ColumnsConfig column = new ColumnsConfig("amount");
    // Initialized once for the column before any cell, with a context whose value is null.
    transformer.initialize(new ColumnTransformerContext(view, column, null));
    for(int i = 2; i < args.length; i++) {
      // Only plain decimals such as "-12.5" or "7" become BigDecimal; "1,234.50" or "1e3" stay
      // String cells.
      Object value = args[i].matches("-?\\d+(\\.\\d+)?") ? new BigDecimal(args[i]) : args[i];
      ColumnTransformerContext ctx = new ColumnTransformerContext(view, column, value);
      transformer.render(ctx);
      System.out.println(args[i]+" -> "+ctx.transformedValue()+"  search: "
          +transformer.transformGlobalSearchCondition("amount", args[i], "IS_EQUAL", Types.DECIMAL));
    }
    try {
      // args[2] is the first cell; with no cells, the index error is caught below and printed as a
      // refusal.
      System.out.println("filter: "+transformer.transformCondition("amount", args[2], "GREATER_EQUAL", Types.DECIMAL));
    } catch (Exception e) {
      System.out.println("filter refused: "+e);
    }
    JSONObject schema = new JSONObject(
        "{\"properties\":{\"currency-code-provider\":{\"format\":\"currency-code-provider\"}}}");
    try {
      // Registering the validator lets the loader resolve the custom format, and validate throws
      // ValidationException when the check fails.
      SchemaLoader.builder().schemaJson(schema).addFormatValidator(new CurrencyCodeProviderFormatValidator())
          .build().load().build().validate(new JSONObject().put("currency-code-provider", provider));
      System.out.println("config: valid");
    } catch (ValidationException e) {
      System.out.println("config: "+e.getMessage());
    }
  }

}
