/**
 * Exports the type-definition and operator package and the transformer-exception package.
 */
module com.zoho.yali.core.types {

  exports com.zoho.yali.core.types;
  exports com.zoho.yali.core.types.uicontrol;

}
