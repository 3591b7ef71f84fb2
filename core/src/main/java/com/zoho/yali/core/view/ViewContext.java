/*
 * Identifies the view that a cell belongs to, by name only.
 */
package com.zoho.yali.core.view;

public record ViewContext(String viewName) {
}
