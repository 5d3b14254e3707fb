/*
 * Connects an input method to a WordEditorView. setComposingText remembers the last composing
 * string and edits the view by difference: when the new text extends it, only the added tail is
 * inserted; otherwise the old composing run before the cursor is deleted and the new text
 * inserted. commitText goes through the same path and then forgets the composing string, so the
 * next composition starts fresh. Key events, text queries and surrounding deletions are forwarded
 * to the view's key handlers, selection and text-range methods.
 */
package com.lanrobex.chart;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public final class ViewerInputConnection extends BaseInputConnection {

    private WordEditorView host;
    private String composingText;

    public ViewerInputConnection(WordEditorView view, EditorInfo outAttrs) {
        super(view, true);

        host = view;
        // Declares a multi-line, sentence-capitalized text field, with no extracted full-screen
        // editor and no enter action.
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        outAttrs.initialCapsMode = 0;

    }

    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        // Routing through setComposingText means only the difference from the current composition
        // reaches the view; clearing it afterwards leaves the text in place.
        setComposingText(text, newCursorPosition);
        composingText = null;
        return true;
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent keyEvent) {
        final int action = keyEvent.getAction();
        // ACTION_DOWN and ACTION_MULTIPLE have their own handlers; every other action is delivered
        // as a key-up.
        if (action == KeyEvent.ACTION_DOWN) {
            host.onKeyDown(keyEvent.getKeyCode(), keyEvent);
        } else if (action == KeyEvent.ACTION_MULTIPLE) {
            host.onKeyMultiple(keyEvent.getKeyCode(), keyEvent.getRepeatCount(), keyEvent);
        } else {
            host.onKeyUp(keyEvent.getKeyCode(), keyEvent);
        }
        return true;
    }

    @Override
    public final boolean setComposingText(CharSequence text, int newCursorPosition) {
        final int textLength = text.length();
        if (composingText == null) {
            if (textLength > 0) {
                host.insertText(text.toString());
            }
        } else {
            final int composingTextLength = composingText.length();
            // Example: composing "hel" followed by "hello" matches, so only "lo" is inserted;
            // "help" does not match, so "hel" is deleted and "help" inserted; an empty update
            // after "ab" deletes "ab".
            final boolean hasMatchedPrefix = textLength >= composingTextLength &&
                    composingText.contentEquals(text.subSequence(0, composingTextLength));
            if (hasMatchedPrefix) {
                if (composingTextLength < textLength) {
                    final CharSequence insertList = text.subSequence(
                            composingTextLength, textLength);
                    host.insertText(insertList.toString());
                }
            } else {
                // Relies on the cursor sitting right after the previously inserted composing text,
                // so stepping back its length removes exactly that text.
                final int selectionEnd = host.getSelectionStart();
                host.deleteRange(selectionEnd - composingTextLength, selectionEnd);
                if (textLength > 0) {
                    // insert the text to the contents window
                    host.insertText(text.toString());
                }
            }
        }
        // Kept even when empty, so the next update is compared against it.
        composingText = text.toString();
        return true;
    }

    @Override
    public final boolean finishComposingText() {
        // Dropping the composing string leaves its inserted text in the view.
        if (composingText != null) {
            composingText = null;
        }
        return true;
    }

    @Override
    public final CharSequence getTextBeforeCursor(int length, int flags) {
        int selectionEnd = host.getSelectionStart();

        int start = 0;
        // Clamps to the start of the text: with the cursor at 3 and a request for 10, characters 0
        // to 3 are returned; at 0, the result is null.
        if (selectionEnd >= length) {
            start = selectionEnd - length;
        } else {
            length = selectionEnd;
        }

        if (length <= 0) {
            return null;
        }
        return host.getTextRange(start, start + length);
    }

    @Override
    public final CharSequence getTextAfterCursor(int length, int flags) {
        int selectionEnd = host.getSelectionEnd();

        // The end is not clamped here; getTextRange receives selectionEnd + length as requested.
        return host.getTextRange(selectionEnd, selectionEnd + length);
    }

    @Override
    public final boolean deleteSurroundingText(int deleteLength, int rightLength) {
        if (deleteLength > 0) {
            int selectionEnd = host.getSelectionStart();
            host.deleteRange(selectionEnd - deleteLength, selectionEnd);
        }
        if (rightLength > 0) {
            // Re-read after the first deletion, so the right-hand range is measured from the
            // updated cursor position.
            int selectionEnd = host.getSelectionStart();
            host.deleteRange(selectionEnd, selectionEnd + rightLength);
        }

        // Reports false even after deleting.
        return false;
    }

    @Override
    public final int getCursorCapsMode(int reqModes) {
        return host.getCursorCapsMode(reqModes);
    }
}
