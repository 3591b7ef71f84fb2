/*
 * Base for column value transformers built from a TypeDefinition. The table calls render for each
 * cell, which writes text into the context, and unRender, transformCondition and
 * transformGlobalSearchCondition turn user text back into values and filter Conditions.
 */
package com.zoho.yali.component.table.types.uicontrol;

import com.zoho.yali.component.table.types.ColumnTransformerContext;
import com.zoho.yali.core.ds.twodimensional.Condition;
import com.zoho.yali.core.types.KnownTypeOperators;
import com.zoho.yali.core.types.TypeDefinition;
import com.zoho.yali.core.types.uicontrol.TypeValueTransformationException;

import java.util.Arrays;

public abstract class SimpleValueTransformer<T, R> {

  /**
   * Holds the configuration that subclasses read through config().
   */
  private final TypeDefinition typeDef;

  protected SimpleValueTransformer(TypeDefinition typeDef) {
    this.typeDef = typeDef;
  }

  public TypeDefinition getTypeDef() {
    return typeDef;
  }

  /** Called once for the column; the plain transformer has nothing to set up. */
  public void initialize(ColumnTransformerContext ctx) {
  }

  /** The table's call for each cell. */
  public void render(ColumnTransformerContext ctx) throws TypeValueTransformationException {
    // Delegates to renderForCell, the protected hook a subclass overrides to format the cell.
    renderForCell(ctx);
  }

  protected void renderForCell(ColumnTransformerContext ctx) throws TypeValueTransformationException {
    Object value = ctx.actualValue();
    // A null cell stays null rather than becoming the text "null"; any other value uses its
    // toString, so 7 gives "7".
    ctx.setTransformedValue(value == null ? null : String.valueOf(value));
  }

  public abstract T unRender(R val) throws TypeValueTransformationException;

  protected boolean isValidOperator(String operator) {
    // True only for the exact, case-sensitive name of a KnownTypeOperators constant, so
    // "is_equal", "LIKE" and a null operator all give false.
    return Arrays.stream(KnownTypeOperators.values()).anyMatch(op -> op.name().equals(operator));
  }

  public abstract Condition<?> transformCondition(String columnName, String value, String comparator, int sqlType)
      throws TypeValueTransformationException;

  public abstract Condition<?> transformGlobalSearchCondition(String columnName, String value, String comparator,
      int sqlType) throws TypeValueTransformationException;

}
