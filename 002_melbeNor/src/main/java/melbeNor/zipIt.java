/*
 * Command-line tool that packs every file under a directory into a zip archive with entry names
 * relative to that directory. makeZip opens the output stream in the static zos, and recurseFiles
 * walks the tree and writes each file as an entry. On an I/O failure the partial archive is closed
 * and deleted before the exception is rethrown.
 */
package melbeNor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class zipIt {

	public static void main (String args[]) {
		if (args.length < 2) {
		// Exit code 2 for missing arguments, 1 for a failed zip, 0 on success.
		System.out.println("Usage: java zipIt directoryName outPutFile");
		System.exit(2);
		}

		String inputDir		= args[0];
		String outputFile	= args[1];
		
		try {
			makeZip(inputDir,outputFile,null);
			System.exit(0);
		} catch (Exception e) {
			// something went wrong
			System.err.println(e);
			System.exit(1);
		}
	}

	/** Zipdatei aus Eingabeverzeichbis erzeugen */
	public static void makeZip(String inputDir, String outputFile, FileWriter log) throws IOException, FileNotFoundException {
		File inputDirFile = new File(inputDir);

		// The trailing separator is removed so the substring below skips exactly one separator
		// after the prefix.
		if( inputDir.endsWith("/") || inputDir.endsWith("\\") ) {
			inputDir = inputDir.substring(0,inputDir.length() -1);
		}
		
		zos = new ZipOutputStream(new FileOutputStream(outputFile));

		try {
			recurseFiles(inputDirFile,outputFile,inputDir,log);
		} catch (IOException e) {
			// no truncated archive is left behind
			zos.close();
			new File(outputFile).delete();
			throw e;
		}
		// Abschliessen
		zos.close();
	}

	/** Zipdatei reursiv erzeugen */
	private static void recurseFiles(File file, String outputFile, String inputDir,FileWriter log) throws IOException, FileNotFoundException {

		if (file.isDirectory()) {
			String[] files = file.list();
			if(files != null) {
				for (int i = 0; i < files.length; i++) {
					recurseFiles(new File(file, files[i]),outputFile,inputDir,log);
				}
			}
		} else {

			byte[] buf = new byte[1024];
	        int len;
			// E.g. input "data/" and file "data/lib/a.jar" give "lib/a.jar"; on Windows the name
			// keeps backslashes, which unZip turns into slashes.
			String fileName = file.toString().substring(inputDir.length()+1);
			if(fileName.startsWith("/") ) fileName = fileName.substring(1);

			if(log == null) {
				System.out.println(fileName+" ---> "+outputFile);
			}else{
				log.write(fileName+" ---> "+outputFile+"\n");
			}
			ZipEntry zipEntry = new ZipEntry(fileName);
			FileInputStream in = new FileInputStream(file);
			BufferedInputStream B= new BufferedInputStream(in);			
			try {
				zos.putNextEntry(zipEntry);
				// Copies in 1024-byte chunks; the input is closed even if writing fails.
				while((len=B.read(buf))>= 0) {
					zos.write(buf , 0, len);
				}
			} finally {
				B.close();
			}
			zos.closeEntry();
		}
		
	}
	
	/**
	 * Holds the archive stream of the current makeZip call for recurseFiles to write to.
	 */
	private static ZipOutputStream zos;
}
