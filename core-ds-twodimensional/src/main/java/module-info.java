/**
 * Exports the package holding the Condition filter record and its builder.
 */
module com.zoho.yali.core.ds.twodimensional {

  exports com.zoho.yali.core.ds.twodimensional;

}
