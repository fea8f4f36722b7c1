/*
 * Declares an empty class with no fields or methods.
 */
package com.lanroren.fixmaster.ui;

public class CategoryActivity {
}
