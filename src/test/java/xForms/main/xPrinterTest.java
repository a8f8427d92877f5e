/*
 * Runs the command-line converter in process, one argument list at a time, and checks the files it
 * writes. A two-page form with variables, a one-row table template and a leader is merged with
 * data holding two table rows. The result is rendered to PDF, PostScript, PCL, text, HTML, XML,
 * SVG, FO, RTF and image formats under a temporary folder. printed() resets the converter's static
 * options before each call and captures its console output. Further tests fill the form from an
 * in-memory H2 database, convert files dropped into polled folders, and print the printer list and
 * the usage text.
 */
package xForms.main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.stream.ImageInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import xPrint.support.xConf;
import xPrint.support.xXMLSupport;

public class xPrinterTest {

  /** two pages: variables, a table row template, a rule leader; page 2 holds the sum */
  public static final String FORM = "<fo:root xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><fo:layout-master-set>"
    + "<fo:simple-page-master master-name=\"A4\" page-width=\"21cm\" page-height=\"29.7cm\" margin=\"2cm\"><fo:region-body/></fo:simple-page-master>"
    + "</fo:layout-master-set><fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\" id=\"kunde\">"
    + "<fo:block id=\"b1\">Rechnung Grüße</fo:block>"
    + "<fo:block id=\"XDSC_VARIABLE_NAME\"><fo:inline id=\"XDSC_VALUEHOLDER_1\">Name</fo:inline></fo:block>"
    + "<fo:block id=\"XDSC_VARIABLE_NR\"><fo:inline id=\"XDSC_VALUEHOLDER_2\">Nr</fo:inline></fo:block>"
    + "<fo:block id=\"b2\">Posten<fo:leader leader-pattern=\"rule\" leader-length=\"3cm\"/>Ende</fo:block>"
    + "<fo:table id=\"POS\"><fo:table-column column-width=\"5cm\"/><fo:table-column column-width=\"3cm\"/><fo:table-body><fo:table-row id=\"r1\">"
    + "<fo:table-cell id=\"c1\"><fo:block id=\"XDSC_VARIABLE_ART\"><fo:inline id=\"XDSC_VALUEHOLDER_3\">Artikel</fo:inline></fo:block></fo:table-cell>"
    + "<fo:table-cell id=\"c2\"><fo:block id=\"XDSC_VARIABLE_PREIS\"><fo:inline id=\"XDSC_VALUEHOLDER_4\">0</fo:inline></fo:block></fo:table-cell>"
    + "</fo:table-row></fo:table-body></fo:table><fo:block id=\"b3\" break-before=\"page\">Seite zwei</fo:block>"
    + "<fo:block id=\"XDSC_VARIABLE_SUMME\"><fo:inline id=\"XDSC_VALUEHOLDER_5\">0</fo:inline></fo:block></fo:flow></fo:page-sequence></fo:root>";

  /**
   * The two POS-row elements fill the single row template twice, and SUMME lands on page 2; the
   * quote in NAME exercises escaping in the HTML output.
   */
  public static final String DATA = "<formular name=\"form\"><data><NAME>Müller \"Co\"</NAME><NR>4711</NR><SUMME>1.244,75</SUMME>"
    + "<POS><POS-body><POS-row><ART>Schraube</ART><PREIS>1.234,50</PREIS></POS-row>"
    + "<POS-row><ART>Mutter</ART><PREIS>10,25</PREIS></POS-row></POS-body></POS></data></formular>";

  static File dir;
  static String form, data;

  @BeforeClass
  public static void files() throws Exception {
    dir = Files.createTempDirectory("xprinter").toFile();
    form = write("form.fo", FORM);
    data = write("data.xml", DATA);
  }

  /**
   * Writes s as UTF-8 under dir, creating subfolders such as in/PDF, and returns the path for use
   * as an argument.
   */
  static String write(String name, String s) throws Exception {
    File f = new File(dir, name);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), s.getBytes("UTF-8"));
    return f.getPath();
  }

  static String out(String name) { return new File(dir, name).getPath(); }

  static String read(String name, String cs) throws Exception { return new String(Files.readAllBytes(new File(out(name)).toPath()), cs); }

  /**
   * Sets a private static field of xPrinter through reflection; a wrong name throws
   * NoSuchFieldException.
   */
  static void set(String name, Object v) throws Exception {
    Field f = xPrinter.class.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, v);
  }

  /** each run as in a process of its own: the options of an earlier run stay in xPrinter's static fields */
  static String printed(String... argv) throws Exception {
    // File options are reset to null, mode to -1, compression to 3 and dpi to 144, so a run
    // without -DPI or -COMPRESSION uses these values.
    for (String f : new String[] {"formularFile", "dataFile", "outFile", "outPrinter", "smlFile", "varFile"}) set(f, null);
    set("mode", -1);
    set("compMode", 3);
    xPrinter.dpi = 144;
    PrintStream old = System.out;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // System.out is swapped for a buffer and restored in finally even if main throws; callers
    // search the captured text, for example for "Error" or the usage.
    System.setOut(new PrintStream(b));
    try { xPrinter.main(argv); } finally { System.setOut(old); }
    return b.toString();
  }

  /**
   * Builds "-FORMULAR form -DATA data option outfile" plus any extra options. It then requires no
   * "Error" in the output and a non-empty output file.
   */
  static void convert(String option, String file, String... more) throws Exception {
    String[] argv = new String[6 + more.length];
    System.arraycopy(new String[] {"-FORMULAR", form, "-DATA", data, option, out(file)}, 0, argv, 0, 6);
    System.arraycopy(more, 0, argv, 6, more.length);
    assertFalse(printed(argv).contains("Error"));
    assertTrue(file, new File(out(file)).length() > 0);
  }

  /**
   * The page count is asserted before the text of all pages is extracted.
   */
  public static String pdfText(byte[] pdf, int pages) throws Exception {
    try (PDDocument d = Loader.loadPDF(pdf)) {
      assertEquals(pages, d.getNumberOfPages());
      return new PDFTextStripper().getText(d);
    }
  }

  static Document parse(String name) throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(out(name)));
  }

  /**
   * getSubNodeByID returns null for a missing id, and then this call throws.
   */
  public static String text(Document d, String id) { return xXMLSupport.getSubNodeByID(d, id).getTextContent().trim(); }

  @Test
  public void fopRenderersWriteBothPagesWithTheData() throws Exception {
    convert("-PDF", "a.pdf");
    String t = pdfText(Files.readAllBytes(new File(out("a.pdf")).toPath()), 2);
    for (String s : new String[] {"Rechnung Grüße", "Müller \"Co\"", "4711", "Schraube", "1.234,50", "Mutter", "10,25", "Seite zwei", "1.244,75"})
      assertTrue(s, t.contains(s));
    // The template text Artikel must be gone, showing that both rows were filled from the data.
    assertFalse(t.contains("Artikel"));
    convert("-PS", "a.ps");
    String ps = read("a.ps", "ISO-8859-1");
    // PostScript writes non-ASCII letters as octal escapes inside its string operands.
    assertTrue(ps.contains("%%Pages: 2") && ps.contains("(M\\374ller) t") && ps.contains("(Mutter) t") && ps.contains("(1.244,75) t"));
    convert("-PCL", "a.pcl");
    String pcl = read("a.pcl", "ISO-8859-1");
    assertTrue(pcl.contains("Schraube") && pcl.contains("V1.244,75\f"));
    // Counts form feeds: split with limit -1 keeps trailing empty pieces, so two form feeds give
    // three pieces.
    assertEquals(2, pcl.split("\f", -1).length - 1);
    convert("-TEXT", "a.txt");
    String txt = read("a.txt", "UTF-8");
    // The page break shows up as a form feed between the page 1 table and the page 2 sum.
    assertTrue(txt.indexOf("Schraube") < txt.indexOf("\f") && txt.indexOf("\f") < txt.indexOf("1.244,75"));
  }

  @Test
  public void projectRenderersWriteWellFormedOutputInTheirCharset() throws Exception {
    convert("-HTML", "a.html");
    String html = read("a.html", "ISO-8859-1");
    // The HTML is written in ISO-8859-1 and declares that charset.
    assertTrue(html.contains("charset=ISO-8859-1"));
    // a quote in the text stays a masked quote of the JavaScript string
    assertTrue(html, html.contains("new Array(\"\\\"Co\\\"\", 185, 143,"));
    assertTrue(html.contains("new Array(\"Grüße\","));
    // The same HTML is rendered at -DPI 72 instead of printed()'s default 144; the numbers after
    // the text change with the resolution.
    convert("-HTML", "a72.html", "-DPI", "72");
    assertTrue(read("a72.html", "ISO-8859-1").contains("new Array(\"\\\"Co\\\"\", 93, 71,"));

    convert("-XML", "a.xml");
    Document xml = parse("a.xml");
    assertEquals(2, xml.getElementsByTagName("Page").getLength());
    // The single rule leader in block b2 gives exactly one leaderContainer.
    assertEquals(1, xml.getElementsByTagName("leaderContainer").getLength());
    // A 21 cm page minus 2 × 2 cm of margin leaves 17 cm ≈ 481.9 pt, the width of the first line
    // area.
    assertEquals("481.9pt", ((Element) xml.getElementsByTagName("lineArea").item(0)).getAttribute("w"));
    assertTrue(xml.getDocumentElement().getTextContent().contains("Grüße"));

    convert("-SVG", "a.svg");
    Document svg = parse("a.svg");
    assertTrue(svg.getDocumentElement().getTextContent().contains("Grüße"));
    // The second page gets its own group, with id Page-2.
    assertTrue(read("a.svg", "ISO-8859-1").contains("<g id=\"Page-2\""));
  }

  @Test
  public void shortDataFileIsReadInItsDeclaredEncoding() throws Exception {
    // A short UTF-8 file with an explicit declaration; the umlaut must come through as written.
    String d = write("short.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><formular><data><NAME>Jörg</NAME></data></formular>");
    printed("-FORMULAR", form, "-DATA", d, "-FO", out("short.fo"));
    assertEquals("Jörg", text(parse("short.fo"), "XDSC_VALUEHOLDER_1"));
    // a UTF-8 byte order mark, with or without a declaration after it
    for (String head : new String[] {"\uFEFF<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "\uFEFF"}) {
      d = write("bom.xml", head + "<formular><data><NAME>Jörg</NAME></data></formular>");
      printed("-FORMULAR", form, "-DATA", d, "-FO", out("bom.fo"));
      assertEquals(head, "Jörg", text(parse("bom.fo"), "XDSC_VALUEHOLDER_1"));
    }
  }

  @Test
  public void foIsTheMixedFormAndRtfItsPages() throws Exception {
    convert("-FO", "a.fo");
    Document fo = parse("a.fo");
    // Rows after the first are copies with the suffix _1: the first item keeps the template ids,
    // and the second gets ART_1.
    assertEquals("Mutter", text(fo, "XDSC_VARIABLE_ART_1"));
    // SUMME, on page 2, fills value holder 5 of the form.
    assertEquals("1.244,75", text(fo, "XDSC_VALUEHOLDER_5"));
    convert("-RTF", "a.rtf");
    String rtf = read("a.rtf", "ISO-8859-1");
    // The RTF starts with its header, and the page break falls between the table and the page 2
    // text.
    assertTrue(rtf.startsWith("{\\rtf1") && rtf.indexOf("Schraube") < rtf.indexOf("\\page") && rtf.indexOf("\\page") < rtf.indexOf(" zwei\\par}"));
  }

  @Test
  public void imagesOneFilePerPageAtTheDpi() throws Exception {
    // For each format, the first page is written as a.ext and the second as a_2.ext; a two-page
    // form gives no a_3.
    for (String f : new String[] {"a.gif", "a.bmp", "a.png", "a.pic", "a.tga"}) {
      // Options are the upper-cased extensions, so a.gif gives -GIF.
      convert("-" + f.substring(2).toUpperCase(), f, "-DPI", "72");
      assertTrue(f, new File(out(f.replace(".", "_2."))).length() > 0);
      assertFalse(new File(out(f.replace(".", "_3."))).exists());
    }
    // At 72 dpi an A4 page of 21 × 29.7 cm is 8.27 × 11.69 in, that is 595 × 842 pixels.
    assertEquals(595, ImageIO.read(new File(out("a_2.png"))).getWidth());
    assertEquals(842, ImageIO.read(new File(out("a.gif"))).getHeight());
    // TIF: all pages in one file; -COMPRESSION 7 is LZW, the default 3 is fax group 4
    convert("-TIF", "a.tif", "-COMPRESSION", "7", "-DPI", "72");
    convert("-TIF", "b.tif");
    int[] tags = {BaselineTIFFTagSet.COMPRESSION_LZW, BaselineTIFFTagSet.COMPRESSION_CCITT_T_6};
    // a.tif at 72 dpi is 595 pixels wide; b.tif uses the default 144 dpi, so 8.27 in × 144 ≈ 1191.
    int[] widths = {595, 1191};
    for (int i = 0; i < 2; i++)
      try (ImageInputStream in = ImageIO.createImageInputStream(new File(out(i == 0 ? "a.tif" : "b.tif")))) {
        ImageReader r = ImageIO.getImageReaders(in).next();
        r.setInput(in);
        // getNumImages(true) scans the whole file, so both pages must be in one file; index 1 is
        // the second page.
        assertEquals(2, r.getNumImages(true));
        assertEquals(widths[i], r.getWidth(1));
        // The compression tag of the first image shows which scheme was written.
        assertEquals(tags[i], TIFFDirectory.createFromMetadata(r.getImageMetadata(0)).getTIFFField(BaselineTIFFTagSet.TAG_COMPRESSION).getAsInt(0));
      }
  }

  @Test
  public void smlFillsTheFormFromTheDatabaseAndSqlWritesItsInsertScript() throws Exception {
    // The database settings are written straight into xConf's static fields after it is
    // constructed.
    new xConf();
    xConf.sqlDatabaseDriver = "org.h2.Driver";
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after a connection closes, so the
    // converter's own connection sees these tables.
    xConf.sqlDatabaseUrl = "jdbc:h2:mem:xprinter;DB_CLOSE_DELAY=-1";
    xConf.sqlDatabaseUser = "sa";
    xConf.sqlDatabasePassword = "";
    // Appends the type names of the H2 columns below to the comma-ended lists.
    xConf.sqlDatabaseStringTypes += "CHARACTER VARYING,";
    xConf.sqlDatabaseNumberTypes += "INTEGER,";
    try (Connection con = DriverManager.getConnection(xConf.sqlDatabaseUrl, "sa", "")) {
      // KUNDE holds customer 4711 and two others, and POS holds two items for 4711 and one for
      // another number, so a wrong filter shows as extra or wrong rows. The third name contains a
      // single quote, written doubled in the literal.
      con.createStatement().execute("CREATE TABLE KUNDE(NR INTEGER, NAME VARCHAR(40), SUMME NUMERIC(10,2));"
        + "INSERT INTO KUNDE VALUES(4711, 'Meier & Co', 1244.75),(1, 'Andere', 0),(5, 'O''Brien', 7.5);"
        + "CREATE TABLE POS(NR INTEGER, ART VARCHAR(40), PREIS NUMERIC(10,2));"
        + "INSERT INTO POS VALUES(4711, 'Schraube', 1234.5),(4711, 'Mutter', 10.25),(1, 'X', 1)");
      // %SQL_VAR(nr)% takes its value from the -VAR file. The body query runs, and each result row
      // becomes one POS row, in descending price order.
      String sml = write("sql.xml", "<formular name=\"form\"><data><sql name=\"k\">SELECT NAME, SUMME FROM KUNDE WHERE NR=%SQL_VAR(nr)%</sql>"
        + "<field name=\"NAME\" source=\"k.NAME\"/><field name=\"SUMME\" source=\"k.SUMME\" format=\"Number(n.nnn,dd)\"/>"
        + "<table name=\"POS\"><body><sql name=\"p\">SELECT ART, PREIS FROM POS WHERE NR=%SQL_VAR(nr)% ORDER BY PREIS DESC</sql>"
        + "<field name=\"ART\" source=\"p.ART\"/><field name=\"PREIS\" source=\"p.PREIS\" format=\"Number(n.nnn,dd)\"/></body></table></data></formular>");
      // The variable file holds name = value lines.
      String vars = write("vars.txt", "nr = 4711\n");

      printed("-FORMULAR", form, "-SML", sml, "-VAR", vars, "-FO", out("sml.fo"));
      Document fo = parse("sml.fo");
      assertEquals("Meier & Co", text(fo, "XDSC_VALUEHOLDER_1"));
      // SUMME 1244.75 formatted with Number(n.nnn,dd) gives 1.244,75.
      assertEquals("1.244,75", text(fo, "XDSC_VALUEHOLDER_5"));
      // Descending price puts 1234.50 first and 10.25 second, so the copied row _1 holds 10,25;
      // there is no _2 because only two POS rows have NR 4711.
      assertEquals("10,25", text(fo, "XDSC_VARIABLE_PREIS_1"));
      assertNull(xXMLSupport.getSubNodeByID(fo, "XDSC_VARIABLE_PREIS_2"));

      // a variable is a parameter: in quotes it is text, quote and all, else a number
      String byName = write("name.xml", "<formular name=\"form\"><data><sql name=\"k\">SELECT NAME FROM KUNDE WHERE NAME='%SQL_VAR(n)%'</sql>"
        + "<field name=\"NAME\" source=\"k.NAME\"/></data></formular>");
      // The value with a single quote reaches the query as one text value and finds its row.
      printed("-FORMULAR", form, "-SML", byName, "-VAR", write("n.txt", "n = O'Brien\n"), "-FO", out("name.fo"));
      assertEquals("O'Brien", text(parse("name.fo"), "XDSC_VALUEHOLDER_1"));
      // With nr = 1 OR 1=1, no copied row _1 appears, as one would if all three POS rows matched.
      printed("-FORMULAR", form, "-SML", sml, "-VAR", write("or.txt", "nr = 1 OR 1=1\n"), "-FO", out("or.fo"));
      assertNull(xXMLSupport.getSubNodeByID(parse("or.fo"), "XDSC_VARIABLE_PREIS_1"));

      // -SQL writes INSERT statements for the filled form instead of a rendered page.
      printed("-FORMULAR", form, "-SML", sml, "-VAR", vars, "-SQL", out("a.sql"));
      // The first statement takes the flow id kunde as its table name and lists NAME, NR, SUMME.
      // NR has no field in the SML, so its value is the form's own text Nr. Each table row gets a
      // statement of its own, and each statement is followed by a go line.
      assertEquals("INSERT INTO kunde (NAME,NR,SUMME) VALUES (\"Meier & Co\",\"Nr\",\"1.244,75\")\ngo\n"
        + "INSERT INTO POS (ART,PREIS) VALUES (\"Schraube\",\"1.234,50\")\ngo\n"
        + "INSERT INTO POS (ART,PREIS) VALUES (\"Mutter\",\"10,25\")\ngo\n", read("a.sql", "US-ASCII"));
    }
  }

  @Test
  public void pollConvertsEachFormatFolderIntoItsOutFolder() throws Exception {
    // -CREATEINDIR makes one folder per format plus DATA, and -CREATEOUTDIR one per format; one
    // path is given with a trailing slash and the other without.
    printed("-CREATEINDIR", out("in"));
    printed("-CREATEOUTDIR", out("out") + "/");
    for (String f : new String[] {"PDF", "RTF", "HTML", "GIF", "BMP", "PIC", "PNG", "TGA", "TIF", "FO", "PS", "PCL", "TEXT", "XML", "SVG"})
      assertTrue(f, new File(out("in/" + f)).isDirectory() && new File(out("out/" + f)).isDirectory());
    assertTrue(new File(out("in/DATA")).isDirectory());
    // A form goes in in/PDF, with data of the same base name (extension in upper case) in in/DATA.
    // A second form goes in in/TEXT with no data.
    write("in/PDF/r1.fo", FORM);
    write("in/DATA/r1.XML", DATA);
    write("in/TEXT/r2.fo", FORM);
    // The polling thread is a daemon, so it cannot keep the JVM alive after the tests.
    Thread poll = new Thread(() -> xPrinter.main(new String[] {"-POLL", out("in") + "/", out("out")}));
    poll.setDaemon(true);
    poll.start();
    // Waits up to 600 × 100 ms = 60 s until both input forms have been removed from their folders.
    for (int i = 0; i < 600 && (new File(out("in/PDF/r1.fo")).exists() || new File(out("in/TEXT/r2.fo")).exists()); i++)
      Thread.sleep(100);
    // The data file is removed along with its form.
    assertFalse(new File(out("in/DATA/r1.XML")).exists());
    assertTrue(pdfText(Files.readAllBytes(new File(out("out/PDF/r1.pdf")).toPath()), 2).contains("Müller \"Co\""));
    // without its data file the form comes out as it is
    String txt = read("out/TEXT/r2.txt", "UTF-8");
    assertTrue(txt.contains("Artikel") && txt.contains("Seite  zwei"));
  }

  @Test
  public void showPrinterAndUsage() throws Exception {
    // -SHOWPRINTER lists the print services.
    assertTrue(printed("-SHOWPRINTER").contains("--->  Printservices:"));
    // With no arguments, the usage text is printed.
    String usage = printed();
    assertTrue(usage.contains(" usage:") && usage.contains("-PRINT outprinter | default | dialog"));
    // An unknown option, and -? anywhere in the list, both print exactly the same usage; with -?
    // no PDF is written even though -PDF follows.
    assertEquals(usage, printed("-NOSUCH", "x"));
    assertEquals(usage, printed("-FORMULAR", form, "-?", "-PDF", out("never.pdf")));
    assertFalse(new File(out("never.pdf")).exists());
  }
}
