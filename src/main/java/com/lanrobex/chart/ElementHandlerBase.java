/*
 * Base for element handlers that keeps a context id and an element name; getContext resolves the
 * id through the ParseContext, and id 0 means the parse context's current context.
 */
package com.lanrobex.chart;

public abstract class ElementHandlerBase
  extends ElementHandler
{

  public ElementHandlerBase(String name)
  {
    this(0, name);
  }

  public ElementHandlerBase(int cid, String eltName)
  {
    contextId = cid;
    elementName = eltName;
  }

  @Override
  public final ContextNode getContext(ParseContext parsecontext)
  {
    if (contextId == 0)
      return parsecontext.context();
    else
      return parsecontext.contextAt(contextId);
  }

  @Override
  public final String getElementName()
  {
    return elementName;
  }

  protected int contextId;
  protected String elementName;
}
