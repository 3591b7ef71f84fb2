/*
 * Converts numeric table-cell values into localized currency strings, parses typed amounts back
 * into BigDecimal, and builds filter and search conditions for currency columns. initialize reads
 * a global experimental flag and must run before renderForCell, because that flag decides how the
 * currency code is found. With the flag on, the code comes from a configured CurrencyCodeProvider,
 * then the static config, then the default locale. With it off, the static code is required.
 * Filter values go through unRender, so they follow the same plain-amount parsing as user input.
 */
package com.zoho.yali.component.table.types.currency.uicontrol;

import com.zoho.yali.component.table.types.ColumnTransformerContext;
import com.zoho.yali.component.table.types.experimental.currency.CurrencyCodeProvider;
import com.zoho.yali.component.table.types.uicontrol.SimpleValueTransformer;
import com.zoho.yali.config.base.globalconfig.GlobalYConfigFactory;
import com.zoho.yali.core.ds.twodimensional.Condition;
import com.zoho.yali.core.i18n.I18NUtil;
import com.zoho.yali.core.types.KnownTypeOperators;
import com.zoho.yali.core.types.TypeDefinition;
import com.zoho.yali.core.types.config.CurrencyTypeConfig;
import com.zoho.yali.core.types.uicontrol.TypeValueTransformationException;
import com.zoho.yali.core.util.ClassLoaderUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Logger;

import org.joda.money.CurrencyUnit;
import org.joda.money.Money;
import org.joda.money.format.MoneyAmountStyle;
import org.joda.money.format.MoneyFormatter;
import org.joda.money.format.MoneyFormatterBuilder;
import org.joda.money.format.MoneyParseContext;

public class CurrencyValueTransformer extends SimpleValueTransformer<BigDecimal,String>{
  
  private static final String CLASS_NAME=CurrencyValueTransformer.class.getName();
  private static final Logger OUT = Logger.getLogger(CLASS_NAME);
  
  protected CurrencyCodeProvider currencyCodeProvider;
  
  public CurrencyValueTransformer(TypeDefinition typeDef) {
    super(typeDef);
  }
  
  /**
   * Set only by initialize; while it is false, renderForCell takes the static-config path that
   * throws when no currency code is configured.
   */
  protected boolean hasCurrencyCodeProvider =false;
  
  @Override
  public void initialize(ColumnTransformerContext ctx) {
    // A missing flag reads as null and is treated as false. When the flag is on, the parent's
    // initialize is not called here.
    if(Optional.ofNullable(GlobalYConfigFactory.getGlobalConfig().getBoolean("experimental.features.data-type.currency-code-provider.enabled")).orElse(Boolean.FALSE)) {
      hasCurrencyCodeProvider = true;
      currencyCodeProvider = ClassLoaderUtil.createInstance(((CurrencyTypeConfig) getTypeDef().config()).currencyCodeProvider());
    }
    else {
      super.initialize(ctx);
    }
  }

  @Override
  protected void renderForCell(ColumnTransformerContext ctx) throws TypeValueTransformationException {
    Object value = ctx.actualValue();
    
    Locale locale = I18NUtil.getLocale();
    String currencyCode=null;
    CurrencyTypeConfig currencyConfig=getTypeDef().config();
    
    // Resolution order: provider result, then the static config, then the JVM default locale's
    // currency. For example, a provider returning null with config "EUR" yields EUR.
    if(hasCurrencyCodeProvider) {
      if(currencyCodeProvider != null) {
      currencyCode = currencyCodeProvider.currencyCode(ctx.viewContext(),ctx.columnConfig());
      }
      if(currencyCode == null){
        currencyCode = currencyConfig.currencyCode();
      }
      if(currencyCode == null) {
        OUT.fine("The currency code could not be obtained from the currency code provider (or) the static currency-code configuration for the view "+ctx.viewContext().viewName()+" for the column "+ctx.columnConfig().alias()+". So, using the default locale to get the currency code.");
        currencyCode = CurrencyUnit.of(Locale.getDefault()).getCode(); //default locale
      }
    }
    else {
      currencyCode = currencyConfig.currencyCode();
      if(currencyCode == null) {
        throw new NullPointerException("CurrencyCode cannot be null for the column "+ctx.columnConfig().alias()+" in the view "+ctx.viewContext().viewName()+",currency-code configuration needs to be configured ref:http://docs.example/data-types#currency");
      }
    }
    
    // The currency code is resolved before the value type is checked, so an unknown code makes
    // CurrencyUnit.of throw even for values the parent would render.
    CurrencyUnit cu = CurrencyUnit.of(currencyCode);
    MoneyFormatter moneyFmt = getPrinterFormatter(locale,cu);
    Money m = null;
    
    // Each Money.of call rounds the amount HALF_UP to the currency's own decimal places, e.g.
    // 10.005 in USD becomes 10.01.
    if(value instanceof Long) {
      m = Money.of(cu, (Long) value, RoundingMode.HALF_UP);
    }
    else if(value instanceof Integer) {
      m = Money.of(cu, (Integer) value, RoundingMode.HALF_UP);
    }
    else if (value instanceof BigDecimal) {
      m = Money.of(cu, (BigDecimal) value, RoundingMode.HALF_UP);
    } else if (value instanceof Double) {
        m = Money.of(cu, (Double) value, RoundingMode.HALF_UP);
    }
    else if (value instanceof Float) {
        m = Money.of(cu, (Float) value, RoundingMode.HALF_UP);
    }
    else {
      // Non-numeric values, null included, fall through to the parent's rendering and skip
      // currency formatting.
      super.renderForCell(ctx);
      return;
    }
    if(currencyConfig.scale() != null) {
      // rounded keeps the currency's scale while rounding to the configured one, e.g. USD 12.50
      // with scale 0 becomes 13.00.
      m = m.rounded(currencyConfig.scale(), RoundingMode.HALF_UP);
    }
    ctx.setTransformedValue(moneyFmt.print(m));
  }
  
  @Override
  public BigDecimal unRender(String val) throws TypeValueTransformationException {
  
    Locale locale = I18NUtil.getLocale();
    CurrencyTypeConfig currencyConfig = getTypeDef().config();
    String currencyCode = currencyConfig.currencyCode();
    // This path does not consult the provider. A missing static code falls back to the default
    // locale's currency only when the flag is on; otherwise the null code reaches CurrencyUnit.of.
    CurrencyUnit currency = currencyCode == null && hasCurrencyCodeProvider ? CurrencyUnit.of(Locale.getDefault()) : CurrencyUnit.of(currencyCode);
    MoneyFormatter mFmt = getParserFormatter(locale,currency);
    MoneyParseContext parsed = mFmt.parse(val,0);
    // Trailing text, such as a currency symbol after the number, leaves the input not fully parsed
    // and is rejected.
    if(!parsed.isFullyParsed()) {
      throw new TypeValueTransformationException();
    }
    parsed.setCurrency(currency);
    // toMoney rounds to the currency's decimals, e.g. "1,234.567" in USD gives 1234.57.
    return parsed.toBigMoney().toMoney(RoundingMode.HALF_UP).getAmount();
    
  }

  protected MoneyFormatter getPrinterFormatter(Locale locale, CurrencyUnit cu) {

    MoneyFormatterBuilder moneyFmtBuilder = new MoneyFormatterBuilder();
    // For example, 1234567.89 prints with the INR symbol, two spaces, and then "12,34,567.89".
    if(cu.getCode().equals("INR")) {
      // Indian grouping: first group of 3 digits, then groups of 2
      moneyFmtBuilder.appendCurrencySymbolLocalized()
      .appendLiteral("  ")
      .appendAmount(MoneyAmountStyle.ASCII_DECIMAL_POINT_GROUP3_COMMA.withExtendedGroupingSize(2));
    }
    else {
      moneyFmtBuilder.appendCurrencySymbolLocalized()
      .appendLiteral(" ")
      .appendAmountLocalized();
    }

    return moneyFmtBuilder.toFormatter(locale);

  }

  protected MoneyFormatter getParserFormatter(Locale locale, CurrencyUnit cu) {

    MoneyFormatterBuilder moneyFmtBuilder = new MoneyFormatterBuilder();
    // Only the amount is parsed: no currency symbol is accepted, and digits use the fixed ASCII
    // dot decimal and comma grouping whatever the locale.
    moneyFmtBuilder.appendAmount();

    return moneyFmtBuilder.toFormatter(locale);

  }
  
  @Override
  public Condition<Number> transformCondition(String columnName,String value,String comparator,int sqlType) throws TypeValueTransformationException
  {
    if(isValidOperator(comparator))
    {
      return constructCurrencyCondition(columnName, value, comparator, sqlType);
    }
    else
    {
      throw new IllegalArgumentException("Unrecognized comparator: "+comparator);
    }
  }

  protected Condition<Number> constructCurrencyCondition(String columnName, String value, String comparator, int sqlType) throws TypeValueTransformationException {
    
    // valueOf throws IllegalArgumentException if the comparator passed isValidOperator but is not
    // a KnownTypeOperators constant name.
    KnownTypeOperators knownComp = KnownTypeOperators.valueOf(comparator);
    
    switch (knownComp) {
      case IS_EMPTY:
      case IS_NOT_EMPTY:
        // Emptiness checks compare against no value, so the input string is ignored.
        return Condition.<Number>builder()
            .fieldName(columnName)
            .value(null)
            .comparatorName(comparator)
            .build();
      case LESS_THAN:
      case LESS_EQUAL:
      case GREATER_THAN:
      case GREATER_EQUAL:
      case IS_EQUAL:
      case IS_NOT_EQUAL:
        return Condition.<Number>builder()
        .fieldName(columnName)
        .value(getCurrencyConditionValue(value,sqlType))
        .comparatorName(comparator)
        .build();
      default:
          throw new IllegalArgumentException("Invalid comparator for currency column: "+comparator);
    }
  }
  
  protected Number getCurrencyConditionValue(String value, int sqlType) throws TypeValueTransformationException {

    return unRender(value);
  }
  
  @Override
  public Condition<?> transformGlobalSearchCondition(String columnName, String value, String comparator,int sqlType) throws TypeValueTransformationException {
    Object transformedValue;
    try {
      // Any parse failure, not only TypeValueTransformationException, falls back to the raw
      // string, so the condition's value may be a String or a Number.
      transformedValue = getCurrencyConditionValue(value,sqlType);
    } catch (Exception e) {
      // Unparsable value for currency column: search with the raw value
      transformedValue = value;
    }
    return Condition.builder()
    .fieldName(columnName)
    .value(transformedValue)
    .comparatorName(comparator)
    .build();
  }

}
