/*
 * Adds no members; every behaviour is inherited from BaseDocumentActivity.
 */
package com.lanrobex.sdk.demo;

public class ExcelActivity extends BaseDocumentActivity {
}
