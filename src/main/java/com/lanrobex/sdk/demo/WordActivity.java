/*
 * Declares no members of its own, relying wholly on BaseDocumentActivity.
 */
package com.lanrobex.sdk.demo;

public class WordActivity extends BaseDocumentActivity {
}
