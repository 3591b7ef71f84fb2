/**
 * Exports the global-settings, schema-validator and table-column-config packages.
 */
module com.zoho.yali.config {

  exports com.zoho.yali.config.base.globalconfig;
  exports com.zoho.yali.config.base.schema.validator;
  exports com.zoho.yali.config.view.table;

}
