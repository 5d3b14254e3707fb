/*
 * Runs edit commands against a WordDocument's text store and checks both what changed and what
 * CommandLogWriter writes. It covers a delete that narrows its range around line breaks, the cases
 * a delete refuses, and four commands applied in order and logged. The log receives one name line
 * and one description line for each command, after a leading header line.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** D13 edit commands on a document's text, and the command log file. */
@RunWith(RobolectricTestRunner.class)
public class EditCommandsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deleteIsAppliedAndLogged() throws Exception {
        // Seven characters, "abc", a line break and "def", inside one block that covers all of
        // them.
        WordDocument doc = new WordDocument("abc\ndef");
        TextBlock block = TextBlock.create(0, 7, 0);
        DeleteCharCommand delete = new DeleteCharCommand(1, 4);
        // A trailing line break is kept: "bc\n" narrows to "bc".
        assertTrue(delete.canApply(doc, block));
        delete.apply(doc);
        assertEquals("a\ndef", doc.getTextStore().text.toString());
        // The range is narrowed to start 1 and length 2.
        assertEquals(1, delete.range.start);
        assertEquals(2, delete.range.length);
        // Its log line.
        assertEquals("1 1 3", delete.describe());
    }

    @Test
    public void deleteRefusesWhatItCannotRemove() {
        WordDocument doc = new WordDocument("abc\ndef");
        TextBlock block = TextBlock.create(0, 7, 0);
        // A lone line break.
        assertFalse(new DeleteCharCommand(3, 4).canApply(doc, block));
        // Nothing left once the block's last character is spared.
        assertFalse(new DeleteCharCommand(6, 7).canApply(doc, block));
        // Outside the block.
        assertFalse(new DeleteCharCommand(5, 6).canApply(doc, TextBlock.create(0, 4, 0)));

        // A leading line break is kept: "\nde" narrows to "de".
        DeleteCharCommand leading = new DeleteCharCommand(3, 6);
        assertTrue(leading.canApply(doc, block));
        leading.apply(doc);
        assertEquals("abc\nf", doc.getTextStore().text.toString());
    }

    @Test
    public void findStyleResizeAndCellSizeAreAppliedAndLogged() throws Exception {
        // The setup holds a mark over 1..2 and a style run over 2..5. It adds an inline picture at
        // index 6 in section 1, whose drawing part is registered under that section, and a
        // floating, resizable table node at index 7.
        WordDocument doc = new WordDocument("abcdefgh");
        TextBlock block = TextBlock.create(0, 8, 0);
        TextStore store = doc.getTextStore();
        store.marks.add(new RangeCollection.RangeHandle<RangeMark>(1, 2, new RangeMark("a\nb")));
        store.styles.add(new StyleRun(2, 5, "Normal"));
        DocNode picture = new DocNode();
        picture.index = 6;
        picture.inline = true;
        picture.sectionIndex = 1;
        DrawingPart part = new DrawingPart();
        part.extent.unit = 2;
        doc.transaction.drawingParts.put(1, part);
        DocNode table = new DocNode();
        table.index = 7;
        table.floating = table.resizable = true;

        // The commands the engine fills from a log: their fields are set as it would.
        FindCommand find = new FindCommand();
        set(find, "pattern", "a\nb");
        ReplaceStyleCommand style = new ReplaceStyleCommand();
        set(style, "styleIndex", 4);
        set(style, "styleName", "Title");
        EditCommand[] commands = {find, style, new ResizePictureCommand(picture, 200, 100), new SetCellSizeCommand(table, 10, 20)};
        CommandLogWriter log = new CommandLogWriter();
        File file = folder.newFile("commands.log");
        log.open(file);
        for (EditCommand command : commands) {
            // Each command's simple name is registered, and the writer uses it as that command's
            // name line.
            log.commandNames.put(command.getClass(), command.getClass().getSimpleName());
            assertTrue(command.canApply(doc, block));
            command.apply(doc);
            log.writeCommand(command);
        }
        log.close();

        // After the commands run, the mark whose text equals the find pattern is gone.
        assertTrue(store.marks.isEmpty());
        // The run over 2..5 is now at index 1 of the style list and carries the new style name.
        StyleRun run = store.styles.get(1);
        assertEquals(Arrays.asList(2, 5, "Title"), Arrays.<Object>asList(run.start, run.end, run.style));
        // 200 by 100 pixels in EMU; columns 10 to 20 pixels in twips.
        assertEquals(Arrays.asList(1905000L, 952500L), Arrays.asList(part.getWidth(), part.getHeight()));
        assertEquals(1, ((IntValue) store.properties.get(0).value.getProp(139)).value);
        IntPair columns = (IntPair) store.properties.get(1).value.getProp(122);
        // At 15 twips per pixel, 10 px is 150 and 20 px is 300; the cell start keeps the raw 10.
        assertEquals(Arrays.asList(10, 150, 300), Arrays.asList(table.cellStart, columns.first, columns.second));
        // The pattern's line break is written as a backslash and n, so each description stays on
        // one log line.
        assertEquals(Arrays.asList("1", "FindCommand", "1 a\\nb", "ReplaceStyleCommand", "1 2 Title",
                "ResizePictureCommand", "1 6", "SetCellSizeCommand", "1 7"), Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on the target's own class, not inherited
        // ones; setAccessible lets private fields be written.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
