/*
 * Carries one cell through a transformer. The view, column and raw value are fixed at
 * construction, and the transformer writes its text back through setTransformedValue for the
 * caller to read.
 */
package com.zoho.yali.component.table.types;

import com.zoho.yali.config.view.table.ColumnsConfig;
import com.zoho.yali.core.view.ViewContext;

public class ColumnTransformerContext {

  private final ViewContext viewContext;
  private final ColumnsConfig columnConfig;
  private final Object actualValue;
  /**
   * Null until a render call sets it; it also stays null for a null cell.
   */
  private String transformedValue;

  public ColumnTransformerContext(ViewContext viewContext, ColumnsConfig columnConfig, Object actualValue) {
    this.viewContext = viewContext;
    this.columnConfig = columnConfig;
    this.actualValue = actualValue;
  }

  public ViewContext viewContext() {
    return viewContext;
  }

  public ColumnsConfig columnConfig() {
    return columnConfig;
  }

  public Object actualValue() {
    return actualValue;
  }

  public String transformedValue() {
    return transformedValue;
  }

  public void setTransformedValue(String transformedValue) {
    this.transformedValue = transformedValue;
  }

}
