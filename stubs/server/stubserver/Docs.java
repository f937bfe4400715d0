/*
 * Stand-in for the app's two servers (the auth/portal server of ACSRepository and the per-company
 * "release" server of ReleaseRepository), used by tests and by hand on the host.
 * This file: the files the servers hand out, made from the data they describe: payment QR codes
 * (zxing, PNG), invoice and notice PDFs (pdfbox), the meeting bulletin (.docx) and plain pictures.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** File makers. */
final class Docs {

    private static final String[] FONT_FILES = {
            "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf",
            "/usr/share/fonts/dejavu/DejaVuSans.ttf",
            "/usr/share/fonts/TTF/DejaVuSans.ttf",
            "/Library/Fonts/Arial Unicode.ttf",
            "C:/Windows/Fonts/arial.ttf"};

    private Docs() {
    }

    /** A QR code of the text as PNG. */
    static BufferedImage qrImage(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return img;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] qrPng(String text, int size) {
        return png(qrImage(text, size));
    }

    /** A plain picture (for news and articles): a colour derived from the name with stripes. */
    static byte[] picture(String name) {
        int w = 320;
        int h = 180;
        int hash = name.hashCode();
        int base = 0x404040 | (hash & 0x7F7F7F);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, ((x + y) / 20) % 2 == 0 ? base : 0xF0F0F0);
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------
    // PDF

    /** The invoice of a month: payee, payer, charges and the payment QR code. */
    static byte[] invoicePdf(DataSet.Ls ls, ReleaseServer.Invoice inv, String qrPayload) {
        DataSet.Company c = ls.company;
        List<String> lines = new ArrayList<>();
        lines.add("Получатель: " + c.name + ", ИНН " + c.inn + ", КПП " + c.kpp);
        lines.add("Р/с " + (inv.cr ? c.accountCR : c.account) + " в " + c.bankName + ", БИК " + c.bic);
        lines.add("Плательщик: " + ls.ownerFullName());
        lines.add("Адрес: " + ls.house.address + ", кв. " + ls.flat + " (" + ls.flatArea + " м²)");
        lines.add("Лицевой счёт: " + ls.number + "    Квитанция № " + inv.number);
        lines.add("");
        if (inv.cr) {
            lines.add("Взнос на капитальный ремонт: " + ReleaseServer.money(inv.amount) + " руб.");
        } else {
            String[][] parts = {{"Содержание и ремонт жилья", "0.30"}, {"Отопление", "0.35"},
                    {"Горячая вода", "0.15"}, {"Холодная вода и водоотведение", "0.10"}, {"Электроэнергия (ОДН)", "0.10"}};
            BigDecimal rest = inv.amount;
            for (int i = 0; i < parts.length; i++) {
                BigDecimal v = i == parts.length - 1 ? rest
                        : inv.amount.multiply(new BigDecimal(parts[i][1])).setScale(2, RoundingMode.HALF_UP);
                rest = rest.subtract(v);
                lines.add(parts[i][0] + ": " + ReleaseServer.money(v) + " руб.");
            }
        }
        lines.add("");
        lines.add("Итого к оплате: " + ReleaseServer.money(inv.amount) + " руб.");
        String title = String.format(Locale.US, "%s за %02d.%04d", inv.cr ? "Счёт на взнос на капремонт" : "Единый платёжный документ",
                inv.month, inv.year);
        return pdf(title, lines, qrImage(qrPayload, 300));
    }

    static byte[] textPdf(String title, String[] lines) {
        List<String> list = new ArrayList<>();
        for (String l : lines) list.add(l);
        return pdf(title, list, null);
    }

    private static byte[] pdf(String title, List<String> lines, BufferedImage image) {
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            PDFont font = font(doc);
            boolean unicode = !(font instanceof PDType1Font);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                float y = page.getMediaBox().getHeight() - 60;
                cs.beginText();
                cs.setFont(font, 16);
                cs.newLineAtOffset(50, y);
                cs.showText(text(title, unicode));
                cs.setFont(font, 11);
                for (String line : lines) {
                    cs.newLineAtOffset(0, -18);
                    cs.showText(text(line, unicode));
                    y -= 18;
                }
                cs.endText();
                if (image != null) {
                    PDImageXObject img = LosslessFactory.createFromImage(doc, image);
                    cs.drawImage(img, 50, y - 200, 150, 150);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A font with Cyrillic letters when the system has one, else Helvetica (letters become "?"). */
    private static PDFont font(PDDocument doc) throws IOException {
        for (String f : FONT_FILES) {
            File file = new File(f);
            if (file.isFile()) return PDType0Font.load(doc, file);
        }
        return PDType1Font.HELVETICA;
    }

    private static String text(String s, boolean unicode) {
        if (unicode) return s;
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray()) sb.append(ch < 128 ? ch : '?');
        return sb.toString();
    }

    // ------------------------------------------------------------------------------------------
    // DOCX

    /** A minimal Word document with one paragraph per line. */
    static byte[] docx(List<String> lines) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                put(zip, "[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                        + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                        + "<Override PartName=\"/word/document.xml\" "
                        + "ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/>"
                        + "</Types>");
                put(zip, "_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                        + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" "
                        + "Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" "
                        + "Target=\"word/document.xml\"/></Relationships>");
                StringBuilder body = new StringBuilder();
                for (String l : lines) {
                    body.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(ReleaseServer.esc(l)).append("</w:t></w:r></w:p>");
                }
                put(zip, "word/document.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                        + "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                        + "<w:body>" + body + "</w:body></w:document>");
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
