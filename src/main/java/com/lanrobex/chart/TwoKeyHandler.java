/*
 * Dispatches child elements on two keys: the namespace context resolved for the element's
 * qualified name, and the local name within that context. handlersByContext maps a context id to a
 * name-to-handler map. A missing context, context map or name entry makes the parse skip the
 * element.
 */
package com.lanrobex.chart;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TwoKeyHandler
  extends ElementHandlerBase
{

  public TwoKeyHandler(String elementName)
  {
    super(elementName);
    handlersByContext = new HashMap<Integer, HashMap<String, ElementHandler>>();
  }

  // The context id argument is not used; this handler always works in context -1000.
  public TwoKeyHandler(int contextId, String elementName)
  {
    super(-1000, elementName);
    handlersByContext = new HashMap<Integer, HashMap<String, ElementHandler>>();
  }

  @Override
  public final void handleStart(ParseContext parsecontext, String qName, Attributes attributes)
    throws SAXException
  {
    String s1 = null;
    // When contextFor returns null, hashmap stays null and the element is skipped.
    ContextNode contextnode = parsecontext.contextFor(qName);
    HashMap<String, ElementHandler> hashmap = null;
    if (contextnode == null) {
      hashmap = null;
    } else {
      String s = ElementHandler.nameOf(qName, contextnode);
      hashmap = handlersByContext.get(contextnode.id);
      s1 = s;
    }
    if (hashmap != null) {
      ElementHandler elementhandler = hashmap.get(s1);
      // A context that is known but has no handler for this local name is skipped the same way as
      // an unknown context.
      if (elementhandler != null)
        dispatch(elementhandler, parsecontext, qName, attributes);
      else
        parsecontext.skipElement();
    } else {
      parsecontext.skipElement();
    }
  }

  protected HashMap<Integer, HashMap<String, ElementHandler>> handlersByContext;
}
