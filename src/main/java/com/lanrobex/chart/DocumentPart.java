/*
 * Base for objects that keep the Document they belong to.
 */
package com.lanrobex.chart;

import javax.annotation.Nonnull;

public abstract class DocumentPart {

    public Document document;

    public DocumentPart(@Nonnull Document document) {
        this.document = document;
    }

}
