/*
 * Checked exception declared by render, unRender and the condition builders.
 */
package com.zoho.yali.core.types.uicontrol;

public class TypeValueTransformationException extends Exception {
}
