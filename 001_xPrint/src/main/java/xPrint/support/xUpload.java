package xPrint.support;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * Uploadklasse zum
 * Uebrtragen eines files(Binary) User->Server<br>
 * ueber das zwischenschalten eineswebservers<br>
 * <br>
 * wird in den xServlets verwendet<br>
 *
 */
public class xUpload
{
    static final int MAXLEN = 2000*1024;

    private String boundary = "";
    private String RequestContentType = "";
    private String FileContentType = "";
    private byte[] buf = new byte[8192];
    private HttpServletRequest req;
    private String path;
    public String filename = null;
    public int ErrorCode;

    /**
    * creates the uploader
    *
    * @param  request  The HttpServletRequest containing the request.
    * @param  path  target directory prefix for saved files
    *
    */
    public xUpload(HttpServletRequest request,String path){
        this.path = path;
        req = request;
    }

    /**
    * receives the uploaded file and saves it under path + filename
    *
    * @return  the saved file name, or null
    *
    */
    public final String receive() throws Exception{
        String file = null;

        ErrorCode = CheckTypeAndBoundary(this.req);

        if (ErrorCode == 0){
            int len = this.req.getContentLength();
            // bis zu MAXLEN Bytes eine Datei
            if (len <= MAXLEN){
                ServletInputStream in = this.req.getInputStream();

                if (this.readLine(in)!=null){
                    ErrorCode = getFileInfo(in);

                    if (ErrorCode == 0){
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int nbRead = in.read(buf);

                        while (nbRead > 0){
                            bos.write(this.buf, 0, nbRead);
                            if (bos.size() > MAXLEN){
                                ErrorCode = 2;
                                System.out.println("length of request is too long (limit "
                                                    + MAXLEN
                                                    + " ) bytes" );
                                break;
                            }
                            nbRead = in.read(buf);
                        }

                        if (ErrorCode == 0 && bos.size() >= boundary.length()){
                            // gucken ob es eine ordentlcihe Binaerdatei ist
                            // sprich ob ein Boundary da ist
                            String bs = bos.toString("ISO-8859-1");
                            int pos = bs.indexOf(this.boundary);

                            if (pos > -1){ // Boundary found
                                file = path + this.filename;
                                // spreichern des Files
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                    // schreibe begine bis max 2 eher
                                    fos.write(bos.toByteArray(), 0, pos-2);
                                } finally {
                                    fos.close();
                                }
                            }
                            else{
                                ErrorCode = 9;
                                System.out.println("end of file not found");
                            }
                        }

                    }else{
                        System.out.println("no filename/form-data/content-type found");
                    }
                } else {
                    ErrorCode = 3;
                    System.out.println("form data is corrupt");
                }
            } else {
                ErrorCode = 2;
                System.out.println("length of request ("
                                    + len
                                    + ") is too long (limit "
                                    + MAXLEN
                                    + " ) bytes" );
            }
        } else {
            System.out.println("wrong Content-Type (" + RequestContentType
            + ") or no boundary (" + boundary + ")");
        }

        return file;
    }


    /**
    * receives the uploaded file as bytes
    *
    * @return  the file content, or null
    *
    */
    public final byte[] receiveBytes() throws Exception{
        byte[] file = null;

        ErrorCode = CheckTypeAndBoundary(this.req);

        if (ErrorCode == 0){
            int len = this.req.getContentLength();
            // bis zu MAXLEN Bytes eine Datei
            if (len <= MAXLEN){
                ServletInputStream in = this.req.getInputStream();

                if (this.readLine(in)!=null){
                    ErrorCode = getFileInfo(in);

                    if (ErrorCode == 0){
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int nbRead = in.read(buf);

                        while (nbRead > 0){
                            bos.write(this.buf, 0, nbRead);
                            if (bos.size() > MAXLEN){
                                ErrorCode = 2;
                                System.out.println("length of request is too long (limit "
                                                    + MAXLEN
                                                    + " ) bytes" );
                                break;
                            }
                            nbRead = in.read(buf);
                        }

                        if (ErrorCode == 0 && bos.size() >= boundary.length()){
                            // gucken ob es eine ordentlcihe Binaerdatei ist
                            // sprich ob ein Boundary da ist
                            String bs = bos.toString("ISO-8859-1");
                            int pos = bs.indexOf(boundary);

                            if (pos > -1){
                                byte[] ba = bos.toByteArray();
                                int ai = pos - 2;
                                file = new byte[ai];

                                for (int i = 0; i < ai; i++)
                                    file[i] = ba[i];
                            }

                        }

                    }else{
                        System.out.println("no filename/form-data/content-type found");
                    }
                } else {
                    ErrorCode = 3;
                    System.out.println("form data is corrupt");
                }
            } else {
                ErrorCode = 2;
                System.out.println("length of request ("
                                    + len
                                    + ") is too long (limit "
                                    + MAXLEN
                                    + " ) bytes" );
            }
        } else {
            System.out.println("wrong Content-Type (" + RequestContentType
            + ") or no boundary (" + boundary + ")");
        }

        return file;
    }

    /**
    * Checks the content-type
    *
    * @param  request  The HttpServletRequest containing the request.
    * @return  the error code
    *
    */
    private final int CheckTypeAndBoundary(HttpServletRequest request)
                                    throws Exception {
        int ec=0;
        // get content-type
        String rct = null;
        String h1 = request.getHeader("Content-Type");
        String h2 = request.getContentType();

        if (h1 == null && h2 != null)
            rct = h2;
        else if (h2 == null && h1 != null)
            rct = h1;
        else if (h1 != null && h2 != null)
            rct = (h1.length() > h2.length()) ? h1 : h2;

        RequestContentType = rct;

        // test if content-type ok for uploading
        if (rct != null){
            if (!rct.toLowerCase().startsWith("multipart/form-data") ){
                ec = 1;  // Content-type failure
            }
        } else {
            ec = 1;  // Content-type failure
        }

        // test boundary
        if (ec==0){
            int pos = rct.lastIndexOf("boundary=");

            if (pos == -1 )
                ec = 2; // boundary failure
            else {
                // regard the possibility for a quoted string
                String temp = rct.substring(pos+9);
                if (temp.charAt(0) == '"'){
                    int ep = temp.lastIndexOf('"');
                    temp = temp.substring(1,ep);
                }
                boundary = "--" + temp;
            }
        }
        return (ec);
    }

    /**
    * reads the part headers (file name, content type)
    *
    * @param in The Bytestream
    * @return  the error code
    *
    */
    private final int getFileInfo(ServletInputStream in) throws Exception {
        int ec = 0;
        String s;

        while ((s = this.readLine(in)) != null && s.length() > 0){
            String orig = s;
            s = s.toLowerCase();

            if (s.startsWith("content-disposition:")){
                int pkt = s.indexOf("content-disposition: ");
                int ts = s.indexOf(";");
                String ps = s.substring(pkt + 21,ts);
                if (ps.compareTo("form-data") ==  0){ // ist eine Datei
                    int begin = s.indexOf("filename=\"", ts+2);
                    int end = s.indexOf("\"", begin+ 10);

                    if (begin > -1 && end > -1){
                        this.filename = orig.substring(begin + 10, end);

                        // Pfadanteil des Dateinamens entfernen
                        int tmp_pos = Math.max(this.filename.lastIndexOf('/'),
                                                        this.filename.lastIndexOf('\\'));

                        if (tmp_pos > -1)
                            this.filename = this.filename.substring(tmp_pos + 1);
                    }else{
                        //Filename Fail
                        ec = 5;
                    }
                }else
                    // keine formdata
                    ec = 4;
            }else if (s.startsWith("content-type:")){
                int a = s.indexOf(" ");
                if (a > -1)
                    this.FileContentType = s.substring(a + 1);
                else
                    ec= 6; // no Content-Type found
            }

        }

        return ec;
    }

    /**
    * reads one line without the final line break
    *
    * @param in The Bytestream
    * @return  the line, or null at the end of stream
    *
    */
    private final String readLine(ServletInputStream in) throws Exception {
        StringBuffer sbuf = new  StringBuffer();
        int result;

        do {
            result = in.readLine(buf, 0, buf.length);
            if (result != -1){
                String s = new String(buf, 0, result, "ISO-8859-1");
                sbuf.append(s);
            }
        } while (result == buf.length); // loop only if the buffer was filled
        if (sbuf.length() == 0)
            return null;      // nothing read, must be at the end of stream
        // delete final "\r\n"
        int          len = sbuf.length();

        if (sbuf.charAt(len - 2) == '\r')
            sbuf.setLength(len - 2);
        else
            sbuf.setLength(len - 1);
        return sbuf.toString();
    }

} // end class
