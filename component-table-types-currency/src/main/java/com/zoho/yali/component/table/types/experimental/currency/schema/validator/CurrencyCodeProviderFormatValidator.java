/*
 * Checks the 'currency-code-provider' schema value. When the experimental flag is enabled, the
 * value must name a class implementing CurrencyCodeProvider. Otherwise any configured value is
 * rejected with a message explaining that the feature is off. An empty Optional means the value is
 * valid.
 */
package com.zoho.yali.component.table.types.experimental.currency.schema.validator;

import com.zoho.yali.component.table.types.experimental.currency.CurrencyCodeProvider;
import com.zoho.yali.config.base.globalconfig.GlobalYConfigFactory;
import com.zoho.yali.config.base.schema.validator.ClassNameFormatValidator;

import java.util.Optional;

import org.everit.json.schema.FormatValidator;

public class CurrencyCodeProviderFormatValidator implements FormatValidator{

  @Override
  public Optional<String> validate(String className) {

    if(Optional.ofNullable(GlobalYConfigFactory.getGlobalConfig().getBoolean("experimental.features.data-type.currency-code-provider.enabled")).orElse(Boolean.FALSE)) {
      return ClassNameFormatValidator.validate(className, CurrencyCodeProvider.class);
    }
    return Optional.of(String.format("Currency code provider is an experimental feature and it is not enabled. But 'currency-code-provider' config key is configured as [%s]",className));
  }

  @Override
  public String formatName() {
    // This must match the format keyword used for the provider key in the JSON schema.
    return "currency-code-provider";
  }

}
