/*
 * Gives a document part a name and bases equality and hashing on that name alone.
 */
package com.lanrobex.chart;

import javax.annotation.Nonnull;

public abstract class NamedResource extends DocumentPart {
    protected String name;

    protected NamedResource(Document document, @Nonnull String name) {
        super(document);
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // An exact class match is required, so a subclass never equals its parent or a sibling
        // with the same name. A null name equals only another null name.
        if (getClass() != obj.getClass())
            return false;
        NamedResource other = (NamedResource) obj;
        if (this.name == null) {
            if (other.name != null)
                return false;
        } else if (!this.name.equals(other.name))
            return false;
        return true;
    }


}
