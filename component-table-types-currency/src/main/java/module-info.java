/**
 * Exports the currency transformer and the provider interface but not the schema validator
 * package. Types from the core types module pass on transitively to readers of this module.
 */
module com.zoho.yali.component.table.types.currency {

  exports com.zoho.yali.component.table.types.currency.uicontrol;
  exports com.zoho.yali.component.table.types.experimental.currency;
  requires transitive com.zoho.yali.core.types;
  requires com.zoho.yali.config;
  requires com.zoho.yali.core.ds.twodimensional;
  requires com.zoho.yali.component.table.types;
  requires com.zoho.yali.component.table.column;
  requires org.joda.money;
  requires java.logging;
  requires everit.json.schema;
  requires com.zoho.yali.core.types.config;

}
