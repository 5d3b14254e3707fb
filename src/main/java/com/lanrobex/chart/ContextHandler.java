/*
 * Routes start and end events through replaceable handlers. pushHandler and pushEndHandler save
 * the current handler on a stack and install a new one, and the nested EndTagCheck and EndTagPop
 * restore them when the matching end tag arrives. Start events always go to the current
 * ParseHandler. End events go to the current EndHandler while the end stack has entries, and to
 * the base class otherwise. Each pushEndHandler must be matched by one of these end handlers, or
 * the stacks fall out of step with the document.
 */
package com.lanrobex.chart;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ContextHandler
  extends ContextualHandler
{

  public ContextHandler(String name)
  {
    super(name);
    savedHandlers = new Stack<ParseHandler>();
    endStack = new Stack<EndHandler>();
  }

  public final void pushHandler(ParseHandler parsehandler)
  {
    // The previous handler is saved even when it is null, so EndTagPop can put back exactly what
    // was there.
    savedHandlers.push(current);
    current = parsehandler;
  }

  public final void pushEndHandler(EndHandler endhandler)
  {
    endStack.push(currentEnd);
    currentEnd = endhandler;
  }

  @Override
  public void handleStart(ParseContext parsecontext, String qName, Attributes attributes)
    throws SAXException
  {
    // current starts out null, so a handler must be installed with pushHandler before the first
    // start event arrives.
    current.handleStart(parsecontext, qName, attributes);
  }

  @Override
  public final void handleEnd(ParseContext parsecontext, String s)
    throws SAXException
  {
    // An empty end stack means no pushed end handler is pending, so the base class handles the
    // tag.
    if (endStack.empty()) {
      super.handleEnd(parsecontext, s);
      return;
    } else {
      currentEnd.handleEnd(parsecontext, s);
      return;
    }
  }

  protected ParseHandler current;
  protected EndHandler currentEnd;
  protected Stack<ParseHandler> savedHandlers;
  protected Stack<EndHandler> endStack;

  /**
   * Checks that an end tag has the expected local name, then restores only the previous end
   * handler and leaves the current start handler in place.
   */
  public static final class EndTagCheck
    implements EndHandler
  {

    @Override
    public final void handleEnd(ParseContext parsecontext, String s)
      throws SAXException
    {
      // The owner is held through a WeakReference, so get returns null once the ContextHandler is
      // no longer referenced elsewhere.
      ContextHandler contexthandler = ownerRef.get();
      String s1 = contexthandler.nameOf(s, parsecontext);
      // A name mismatch throws ParseException and leaves both stacks untouched.
      if (expectedName.compareTo(s1) != 0)
        throw new ParseException();

      contexthandler.currentEnd = contexthandler.endStack.pop();
    }

    WeakReference<ContextHandler> ownerRef;
    protected String expectedName;

    public EndTagCheck(ContextHandler contexthandler, String s)
    {
      super();
      ownerRef = new WeakReference<ContextHandler>((ContextHandler)
        Checks.notNull(contexthandler));
      expectedName = s;
    }
  }

  /**
   * Works like EndTagCheck but also pops the saved start handler, undoing both a pushHandler and a
   * pushEndHandler.
   */
  public static final class EndTagPop
    implements EndHandler
  {

    @Override
    public final void handleEnd(ParseContext parsecontext, String s)
      throws SAXException
    {
      ContextHandler contexthandler = ownerRef.get();
      String s1 = contexthandler.nameOf(s, parsecontext);
      if (expectedName.compareTo(s1) != 0)
        throw new ParseException();

      contexthandler.currentEnd = contexthandler.endStack.pop();
      contexthandler.current = contexthandler.savedHandlers.pop();
    }

    WeakReference<ContextHandler> ownerRef;
    protected String expectedName;

    public EndTagPop(ContextHandler contexthandler, String s)
    {
      super();
      ownerRef = new WeakReference<ContextHandler>((ContextHandler)
        Checks.notNull(contexthandler));
      expectedName = s;
    }
  }
}
