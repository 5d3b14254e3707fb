/*
 * Dispatches each child start to the handler registered under its local name in the handlers map,
 * and skips elements that have no entry.
 */
package com.lanrobex.chart;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NamedChildHandler
  extends ElementHandlerBase
{

  public NamedChildHandler(String elementName)
  {
    super(elementName);
  }

  @Override
  public void handleStart(ParseContext parsecontext, String qName, Attributes attributes)
    throws SAXException
  {
    // When handlers is null the start event is ignored: it is neither dispatched nor skipped.
    if (handlers != null) {
      String key = nameOf(qName, parsecontext.context());
      ElementHandler elementhandler = handlers.get(key);
      if (elementhandler == null)
        parsecontext.skipElement();
      else
        dispatch(elementhandler, parsecontext, qName, attributes);
    }
  }

  protected HashMap<String, ElementHandler> handlers;
}
