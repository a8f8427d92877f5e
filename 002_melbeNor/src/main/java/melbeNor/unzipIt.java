/*
 * Unpacks a zip archive into a target directory for the installer and provides the path helpers it
 * uses. unZip normalizes the target and creates it. It then streams each entry to disk, refuses
 * any entry whose canonical path falls outside the target, and reports progress to the installer
 * every fifth entry. Tok does the string replacement used throughout the installer, and createDir
 * builds directory chains one level at a time.
 */
package melbeNor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

class unzipIt {
	/**
	 * Returns the number of entries, or 0 when the archive cannot be opened.
	 */
	static final int getEntries(String zipName){
		int max = 0;
		try {
			ZipFile zipFile = new ZipFile(new File(zipName));
			max = zipFile.size();
			zipFile.close();
		}catch(Exception e){ }
		return max;
	}

	public static void unZip(melbeNor_2 installer, String fmZipFile, String toDir)
		throws IOException, FileNotFoundException {

		ZipEntry zipEntry = null;
		FileInputStream fileInputStream =
				new FileInputStream(fmZipFile);
		ZipInputStream zipinputstream =
				new ZipInputStream(fileInputStream);
		try {

		int bufferSize = 10000;
		byte[] buffer = new byte[bufferSize];
		int count = 0;

		// E.g. "c:\x-Forms\" becomes "c:/x-Forms", is created, then gets one trailing slash back
		// so entry names can be appended.
		toDir = Tok(toDir,"\\","/");

		if(toDir.endsWith("/")) toDir = toDir.substring(0,toDir.length()-1);
		createDir(toDir);

		toDir = (new StringBuffer( toDir )).append("/").toString();
		String basePath = new File(toDir).getCanonicalPath();
		int z = 0;
		while ((zipEntry = zipinputstream.getNextEntry()) != null) {
			// Reports at entries 0, 5, 10 and so on, before each is unpacked.
			if( z%5 == 0 ) installer.showProgress(z);
			z++;

			// Names of one character or less are skipped.
			if(zipEntry.getName().length() > 1) {
				String fileName = Tok(zipEntry.getName(),"\\","/");
				// An entry such as "../x" that resolves outside basePath aborts the whole unpack;
				// entries written before it remain.
				if(!isInside(basePath, toDir+fileName)) {
					zipinputstream.close();
					throw new IOException("Invalid zip entry: " + zipEntry.getName());
				}
				//
				// Verzeichnisse erzeugen
				//
				if(fileName.lastIndexOf("/") > 0 ){
					createDir(toDir+fileName.substring(0,fileName.lastIndexOf("/")));
				}
				//
				//	Datei erzeugen
				//
				if(!fileName.endsWith("/") ) {
					FileOutputStream fOut = null;
					BufferedOutputStream bOut = null;
					fOut = new FileOutputStream(toDir+fileName);
					try {
					bOut = new BufferedOutputStream(fOut, bufferSize);
					while ((count = zipinputstream.read(buffer, 0, bufferSize)) != -1) {
						bOut.write(buffer, 0, count);
					}
					bOut.flush();
					bOut.close();
					} finally {
						fOut.close();
					}
				}
			}
		}
		} finally {
			zipinputstream.close();
		}
	}

	private static boolean isInside(String basePath, String target) throws IOException {
		String t = new File(target).getCanonicalPath();
		// The separator is appended so "/opt/x-Forms2/a" is not taken as inside "/opt/x-Forms".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return t.equals(basePath) || t.startsWith(prefix);
	}

	/**
	 * Replaces every occurrence left to right; the search resumes after the inserted text, so
	 * Tok("a/b","/","//") gives "a//b" without looping. Null S gives "", null what returns S, null
	 * by deletes matches.
	 */
	static final public String Tok(String S,String what,String by) {
		if(S == null) return "";
		if(what == null) return S;
		if(by == null) by = "";

		int Stelle = S.indexOf(what);

		while(Stelle >= 0) {
			S = (new StringBuffer( S.substring(0,Stelle) )).append(by).append(S.substring(Stelle + what.length())).toString();
			Stelle = S.indexOf(what,Stelle + by.length());
		}
		return S;
	}

	/**
	 * Splits off a leading "/" or drive prefix, then makes each level with mkdir, e.g.
	 * "c:/x-Forms/lib" makes "c:/x-Forms" then "c:/x-Forms/lib"; without a colon, indexOf gives -1
	 * and substring(0) keeps d whole.
	 */
	static final public void createDir(String d) {
		String base = "";
		if(d.indexOf("/") == 0) {
			base = "/";
			d = d.substring(1);
		}else{
			if(d.indexOf(":") >= 0) {
				base = (new StringBuffer( d.substring(0,d.indexOf(":")+1) )).append("/").toString();
			}
			d = d.substring(d.indexOf(":")+1);
			if(d.startsWith("/")) d = d.substring(1);
		}
		//create the Dir
		if(d.indexOf("/") > 0) {
			StringTokenizer ST = new StringTokenizer(d,"/");
			String Dir = "";
			while(ST.hasMoreTokens()){
				String hp = ST.nextToken();
				if(Dir.length() > 0) {
					Dir = (new StringBuffer( Dir )).append("/").append(hp).toString();
				}else{
					Dir = (new StringBuffer( base )).append(hp).toString();
				}
				File dirFile = new File(Dir);
				if(!dirFile.exists() ) {
					dirFile.mkdir();
				}
			}
		}else{
			d = (new StringBuffer( base )).append(d).toString();
			File dirFile = new File(d);
			if(!dirFile.exists() ) {
				dirFile.mkdir();
			}
		}
	}
}
