/*
 * Converts an FO page with bold and red inline text, a blue-bordered block and a page break to
 * RTF. It then checks the font table, the order of the text around a single page break, the bold
 * flag, the colour table entry and the border colour. Each word's formatting is found as the text
 * box run that ends at that word.
 */
package xApi.xPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import xPrint.support.xConf;

public class xConvertRTFTest {

  static final String FO =
      "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
    + "<fo:simple-page-master master-name=\"A4\" page-width=\"210mm\" page-height=\"297mm\" margin=\"20mm\">"
    + "<fo:region-body/></fo:simple-page-master></fo:layout-master-set>"
    + "<fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\">"
    + "<fo:block font-family=\"Helvetica\">Eins <fo:inline font-weight=\"bold\">Fett</fo:inline>"
    + " <fo:inline color=\"#ff0000\">Rot</fo:inline></fo:block>"
    + "<fo:block border=\"1pt solid #0000ff\" padding=\"2mm\">Rahmen</fo:block>"
    + "<fo:block break-before=\"page\" font-family=\"Times\">Zwei</fo:block>"
    + "</fo:flow></fo:page-sequence></fo:root>";

  /** the text box run of a word: its formatting up to the word */
  static String run(String rtf, String word) {
    // Finds " word\par}" and goes back to the nearest \shptxt before it, so the substring is that
    // word's text box formatting. The assertion fails if the word is missing.
    int end = rtf.indexOf(" " + word + "\\par}");
    assertTrue(word, end > 0);
    return rtf.substring(rtf.lastIndexOf("\\shptxt", end), end);
  }

  static String font(String fo) {
    Object f = xConf.rtfFonts.get(fo);
    // Maps an FO font family through xConf.rtfFonts and falls back to the family name itself when
    // it has no entry.
    return f != null ? (String) f : fo;
  }

  @Test
  public void createRTFWritesTwoPagesWithFontsBoldAndColour() throws Exception {
    File fo = File.createTempFile("form", ".fo");
    File out = File.createTempFile("form", ".rtf");
    Files.write(fo.toPath(), FO.getBytes(StandardCharsets.UTF_8));
    // The data file is null because the form uses no fields.
    assertTrue(xConvert.createRTF(fo.getPath(), null, out.getPath(), null, null));
    // ISO-8859-1 turns each RTF byte into one char.
    String rtf = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);

    assertTrue(rtf.startsWith("{\\rtf1"));
    String fonts = rtf.substring(rtf.indexOf("{\\fonttbl"), rtf.indexOf("{\\colortbl"));
    assertTrue(fonts, fonts.contains(" " + font("Helvetica") + ";") && fonts.contains(" " + font("Times") + ";"));

    int eins = rtf.indexOf(" Eins\\par"), pageBreak = rtf.indexOf("\\page\\par"), zwei = rtf.indexOf(" Zwei\\par");
    assertTrue(eins > 0 && eins < pageBreak && pageBreak < zwei);
    // Exactly one \page\par, since the form has one break.
    assertEquals(pageBreak, rtf.lastIndexOf("\\page\\par"));

    // "\\b\\" is the \b control word followed directly by another control word, so it is not
    // mistaken for longer words that start with \b.
    assertTrue(run(rtf, "Fett").contains("\\b\\"));
    assertTrue(!run(rtf, "Eins").contains("\\b\\"));
    Matcher cf = Pattern.compile("\\\\cf(\\d+)").matcher(run(rtf, "Rot"));
    assertTrue(cf.find());
    // The +10 skips "{\colortbl". The \cfN index picks the N-th entry split by ';', which must be
    // pure red.
    String colors = rtf.substring(rtf.indexOf("{\\colortbl") + 10, rtf.indexOf("}", rtf.indexOf("{\\colortbl")));
    assertEquals("\\red255\\green0\\blue0", colors.split(";")[Integer.parseInt(cf.group(1))]);
    // the blue border of the block
    assertTrue(rtf.contains("{\\sv 16711680}"));
  }
}
