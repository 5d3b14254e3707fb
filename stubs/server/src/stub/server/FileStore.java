/*
 * Part of the firm's server stand-in: the attachments. Each file is kept under its allFileId and
 * served by URL (StubServer.storeFile); its MD5 is 32 lower-case hex digits, as the app's
 * FileUtil.getFileMD5 computes it. Other parts attach files with add(name, bytes) or upload(req)
 * and put the Attachment records into their answers (they carry the app's FileBean fields), or
 * refer to the seeded ones: doc1 起诉状.doc, xls1 证据清单.xls, ppt1 庭审提纲.pptx (3 slides),
 * pdf1 代理合同.pdf (2 pages), jpg1 现场照片.jpg, amr1 当事人录音.amr, txt1 情况说明.txt,
 * zip1 卷宗材料.zip, enc1 保密协议.docx (password-protected). Also the stock backgrounds of the
 * main screen and the users' head pictures (u1, u2 have one).
 */
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class FileStore {

    public static class Attachment {
        public String allFileId, name, format;
        public long size;
        transient String md5, url;
    }

    static final Map<String, Attachment> files = new LinkedHashMap<>();
    static final List<String> systemBackgrounds = new ArrayList<>();
    /** head picture URL by user id */
    static final Map<String, String> heads = new LinkedHashMap<>();
    private static int next;

    static void reset() {
        files.clear();
        systemBackgrounds.clear();
        heads.clear();
        next = 0;
        try {
            seed("doc1", "起诉状.doc", "原告张某诉被告某公司买卖合同纠纷一案起诉状".getBytes(StandardCharsets.UTF_8));
            seed("xls1", "证据清单.xls", "序号,证据名称,证明目的\n1,买卖合同,双方存在买卖关系\n".getBytes(StandardCharsets.UTF_8));
            seed("ppt1", "庭审提纲.pptx", zip("[Content_Types].xml", "ppt/presentation.xml", "ppt/slides/slide1.xml",
                    "ppt/slides/slide2.xml", "ppt/slides/slide3.xml"));
            seed("pdf1", "代理合同.pdf", ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                    + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                    + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n"
                    + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
            seed("jpg1", "现场照片.jpg", picture("jpg", new Color(0x4A, 0x90, 0xD9)));
            seed("amr1", "当事人录音.amr", "#!AMR\n".getBytes(StandardCharsets.ISO_8859_1));
            seed("txt1", "情况说明.txt", "关于本案证据提交情况的说明\n证据已于本周提交法院。".getBytes(StandardCharsets.UTF_8));
            seed("zip1", "卷宗材料.zip", zip("卷宗/目录.txt"));
            byte[] ole2 = new byte[512];
            System.arraycopy(new byte[] { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A,
                    (byte) 0xE1 }, 0, ole2, 0, 8);
            byte[] stream = "EncryptionInfo".getBytes(StandardCharsets.UTF_16LE);
            System.arraycopy(stream, 0, ole2, 128, stream.length);
            seed("enc1", "保密协议.docx", ole2);
            Color[] colours = { new Color(0x2E, 0x7D, 0x32), new Color(0xC6, 0x28, 0x28), new Color(0x6A, 0x1B, 0x9A) };
            for (int i = 0; i < colours.length; i++) {
                systemBackgrounds.add(StubServer.storeFile("background" + (i + 1) + ".png", picture("png", colours[i])));
            }
            heads.put("u1", StubServer.storeFile("head-u1.png", picture("png", new Color(0xF9, 0xA8, 0x25))));
            heads.put("u2", StubServer.storeFile("head-u2.png", picture("png", new Color(0x00, 0x83, 0x8F))));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** keeps a file under a new id; name carries its extension */
    public static Attachment add(String name, byte[] data) throws IOException {
        return seed("file" + (++next), name, data);
    }

    /** keeps the files of a multipart upload */
    public static List<Attachment> upload(Request req) throws IOException {
        List<Attachment> added = new ArrayList<>();
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            added.add(add(f.getKey(), f.getValue()));
        }
        return added;
    }

    private static Attachment seed(String id, String name, byte[] data) throws IOException {
        Attachment a = new Attachment();
        a.allFileId = id;
        a.name = name;
        a.format = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        a.size = data.length;
        try {
            a.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        a.url = StubServer.storeFile(id + a.format, data);
        files.put(id, a);
        return a;
    }

    private static byte[] zip(String... entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String e : entries) {
                zip.putNextEntry(new ZipEntry(e));
                zip.write("<x/>".getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toByteArray();
    }

    /** a small picture in one colour */
    private static byte[] picture(String type, Color colour) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, type, out);
        return out.toByteArray();
    }
}
