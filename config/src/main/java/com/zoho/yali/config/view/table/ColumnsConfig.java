/*
 * Column settings as a record; it holds only the column alias.
 */
package com.zoho.yali.config.view.table;

public record ColumnsConfig(String alias) {
}
