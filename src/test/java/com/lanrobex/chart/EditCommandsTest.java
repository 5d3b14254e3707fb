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
        WordDocument doc = new WordDocument("abc\ndef");
        TextBlock block = TextBlock.create(0, 7, 0);
        DeleteCharCommand delete = new DeleteCharCommand(1, 4);
        // A trailing line break is kept: "bc\n" narrows to "bc".
        assertTrue(delete.canApply(doc, block));
        delete.apply(doc);
        assertEquals("a\ndef", doc.getTextStore().text.toString());
        assertEquals(1, delete.range.start);
        assertEquals(2, delete.range.length);

        CommandLogWriter log = new CommandLogWriter();
        log.commandNames.put(DeleteCharCommand.class, "delete");
        File file = folder.newFile("commands.log");
        log.open(file);
        log.writeCommand(delete);
        log.close();
        assertEquals(Arrays.asList("1", "delete", "1 1 3"), Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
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
}
