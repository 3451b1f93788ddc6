/*
 * Mutable holder for a label and a value; both constructors ignore their adapter argument, and the
 * one with a byte only delegates.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.adapter.AndroidAdapter;

final class S2sPair
{
    private String label;
    private String value;
    
    S2sPair(final AndroidAdapter p1) {
        super();
    }
    
    S2sPair(final AndroidItlAdapter p1, final byte b) {
        this(p1);
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final String getValue() {
        return this.value;
    }
    
    public final void setLabel(final String value) {
        this.label = value;
    }
    
    public final void setValue(final String value) {
        this.value = value;
    }
}
