package xForms.main;

import xPrint.support.xSupport;
import xPrint.support.xXMLSupport;

public class xConfig {

  public static void main(String[] args) {

    // params ok?
    try {
      // Any other argument count prints usage; two arguments with an option other than -STRIP do
      // nothing.
      if (args.length == 2) {
        // option
        if (args[0].compareToIgnoreCase("-STRIP") == 0) {
          // Datei laden: ISO-8859-1 maps each byte to one character and back, so every byte
          // but the stripped whitespace stays, whatever the file's encoding
          byte[] bytes = xSupport.getFileBytes(args[1]);
          String xml = (bytes == null) ? null : new String(bytes, "ISO-8859-1");
          if (xml==null||xml.length()==0) {
            System.out.println("Fehler beim Lesen von "+args[1]+".");
          } else {
            // stripen der hofverschwiflungen
            xml = xXMLSupport.stripXMLString(xml);
            // und schreiben
            xSupport.writeTextFile(args[1], xml, "ISO-8859-1");
          }
        }
      } else {
        // usage
        xConfig.usage();
      }
    } catch (Exception e) {
      // Any exception, including a failed write, only prints this message.
      System.out.println("Fehler beim Ausf\ufffdhren von xConf.");
    }

  }

  /** private usage */
  private final static void usage() {
    System.out.println(" usage:\n   xConf -STRIP file");
  }
  
}
