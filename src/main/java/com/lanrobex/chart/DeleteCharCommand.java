/*
 * Deletes a range of characters inside a text block. canApply must run before apply, because it
 * both checks the range and narrows start and end in place. apply then deletes the narrowed span
 * inside the document's transaction, snapshots the state and records an EditRange for it. describe
 * writes the narrowed bounds.
 */
package com.lanrobex.chart;

import android.text.TextUtils;

public class DeleteCharCommand extends EditCommand {

    private int start;
    private int end;
    private EditorState savedSelection;

    DeleteCharCommand() {
    }

    public DeleteCharCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    enum CharKind {
        OneChar, FirstChar, LastChar, MidChar, UnKonw,
    };

    @Override
    public final boolean canApply(WordDocument document, TextBlock parentBlock) {
        // An end equal to the block's end is pulled back by one, so the block's last position is
        // left out of the deletion.
        if (end == parentBlock.getEnd()) {
            end --;
        }
        int length = end - start;
        if (length <= 0) {
            return false;
        }
        if (!parentBlock.covers(start, end)) {
            return false;
        }
        if (LayoutRangeUtils.crossesLineBoundary(start, end, parentBlock)) {
            failCode = 14;
            return false;
        }
        // For example, start 10 and end 11 lying in two different child blocks is refused.
        if (length == 1) {
            // Make sure it's at the same object.
            TextBlock b1 = parentBlock.findBlock(start);
            TextBlock b2 = parentBlock.findBlock(end);
            if (b1 != b2) {
                return false;
            }
        }
        TextBlock block = parentBlock.findBlock(start);
        if (block == null) {
            return false;
        }
        // When the range matches one child block exactly, its last position is kept; a
        // one-position block then leaves nothing to delete.
        if (block.getStart() == start && block.getEnd() == end) {
            end = end - 1;
            if (end - start == 0) {
                return false;
            }
        }

        CharSequence text = document.getText(start, end);
        int len = end - start;
        char[] chars = new char[len];
        TextUtils.getChars(text, 0, len, chars, 0);
        // Index of the first line break, or len if there is none.
        int first;
        for (first = 0; first < len && chars[first] != '\n'; first++) {
        }
        // With first as the index of the first '\n': "\n" is OneChar and refused, "\nab" is
        // FirstChar and start skips the break, "ab\n" is LastChar and end drops it, "a\nb" is
        // MidChar and kept whole, and text without a break stays UnKonw and unchanged.
        CharKind charKind = CharKind.UnKonw;
        if (first == 0 && len == 1) {
            charKind = CharKind.OneChar;
        } else if (first == 0 && len > 0) {
            charKind = CharKind.FirstChar;
        } else if (first > 0 && first == len - 1) {
            charKind = CharKind.LastChar;
        } else  if (first > 0 && first < len - 1){
            charKind = CharKind.MidChar;
        }
        switch (charKind) {
            case LastChar: {
                end --;
            } break;
            case FirstChar : {
                start ++;
            } break;
            case OneChar: {
                return false;
            }
            default : break;
        }
        return true;
    }

    @Override
    public final void apply(WordDocument document) {
        TextStore textStore = document.getTextStore();
        Transaction transaction = document.transaction;
        transaction.begin();
        // Deletes end - start characters starting at start. The snapshot is taken after the
        // delete, and the range records that length with extra 0.
        textStore.delete(start, end - start);
        savedSelection = transaction.snapshot();
        range = new EditRange(start, end - start, 0);
    }

    @Override
    protected final String describe() {
        return String.format("%d %d %d", 1, start, end);
    }

    @Override
    public final boolean needsRedraw() {
        return true;
    }

}
