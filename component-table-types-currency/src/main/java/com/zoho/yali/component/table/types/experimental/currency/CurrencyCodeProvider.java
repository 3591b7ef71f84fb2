/*
 * Supplies a currency code per view and column; a null result makes the transformer fall back to
 * the static config.
 */
package com.zoho.yali.component.table.types.experimental.currency;

import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.view.ViewContext;

public interface CurrencyCodeProvider {
  String currencyCode(ViewContext viewCx, ColumnsConfig columnConf);
}
