/*
 * Matches a child element by looking up its local name, resolved in the context with id contextId,
 * in a name-to-handler map, and returns any hit through the first slot of the caller's array.
 */
package com.lanrobex.chart;

import java.util.HashMap;

public final class MapMatcher
  extends ChildMatcher
{

  public MapMatcher(int i, HashMap<String, ElementHandler> hashmap)
  {
    super(i, null, null);
    handlerMap = hashmap;
  }

  @Override
  public final boolean matchHandler(String qName, ParseContext parsecontext, ElementHandler aelementhandler[])
  {
    boolean flag = false;
    String s = ElementHandler.nameOf(qName, parsecontext.contextAt(contextId));
    if (handlerMap.containsKey(s)) {
      aelementhandler[0] = handlerMap.get(s);
      flag = true;
    } else {
      // The slot is cleared on a miss, so no handler from an earlier call is left in it.
      aelementhandler[0] = null;
    }
    return flag;
  }

  protected HashMap<String, ElementHandler> handlerMap;
}
