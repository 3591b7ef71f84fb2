module com.zoho.yali.component.table.types {

  exports com.zoho.yali.component.table.types;
  exports com.zoho.yali.component.table.types.uicontrol;
  // Transitive: the public signatures expose these modules' types.
  requires transitive com.zoho.yali.core;
  requires transitive com.zoho.yali.core.types;
  requires transitive com.zoho.yali.core.ds.twodimensional;
  requires transitive com.zoho.yali.config;

}
