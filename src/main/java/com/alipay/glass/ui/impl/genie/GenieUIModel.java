/*
 * Envelope that GenieGlassUI serializes to JSON: a page type string plus arbitrary event data.
 */
package com.alipay.glass.ui.impl.genie;

public class GenieUIModel {
    public String pageType;
    public Object data;
}
