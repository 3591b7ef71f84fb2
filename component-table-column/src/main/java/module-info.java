/**
 * Declares an empty module that names no exports and no requires beyond the implicit java.base.
 */
module com.zoho.yali.component.table.column {
}
