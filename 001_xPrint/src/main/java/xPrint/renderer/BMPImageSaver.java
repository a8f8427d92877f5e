package xPrint.renderer;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

/** This implementation of ImageSaverInterface provides a 
 * way to save a Java Image object as a byte array in Windows 
 * BMP image format (24 bits per pixel, uncompressed).
 * <P>
 * Create an instance of this class, set the <code>Image</code> instance before 
 * saving with <code>setSaveImage(...)</code> method, 
 * and call the <code>byte[] saveIt()</code> method the save the image.
 */
public class BMPImageSaver extends ImageSaverInterface 
implements Serializable, ImageConsumer
{
    public static final String FORMAT_CODE = "BMP";
    public static final String FORMAT_COMPLETE_NAME = "Windows/OS2 Bitmap";
    public static final String FORMAT_EXTENSION = "bmp";
    
    /**
     * Every BMP file starts with these two signature bytes.
     */
    private final byte[] TYPE_BMP_BUF = {(byte)'B', (byte)'M' };
    private final int BITMAP_FILE_HDR_SIZE = 14;
    /**
     * The 14-byte file header plus this 40-byte info header put the pixel data at offset 54, since
     * a 24-bit image carries no palette.
     */
    private final int BITMAP_HDR_SIZE = 40;
    private final int BITS_PER_PIXEL = 24;
    private final int BYTES_PER_PIXEL = 3;
    
    private int width;
    private int height;
    
    /**
     * ImageObserver flags set by the consumer callbacks: WIDTH and HEIGHT by setDimensions,
     * PROPERTIES by setProperties, SOMEBITS by setPixels, ALLBITS by imageComplete. saveIt clears
     * them at the start of each run.
     */
    private int saveStatus;
    /**
     * Running count of bytes written to the stream in the current run.
     */
    private int byteCount;
    
    /**
     * Rows are held top to bottom, three bytes per pixel in B-G-R order, with no row padding.
     * imageComplete reverses the rows and adds the padding.
     */
    private byte[] pixBuf;

    /**
     * These guard against the producer calling setDimensions or imageComplete more than once in a
     * run. saveIt resets both.
     */
    private boolean hdrWritten;
    private boolean imageWritten;
    private ByteArrayOutputStream writeFileHandle;
    
    public BMPImageSaver() {
        super();
    }

    public String getFormatCode() {
        return FORMAT_CODE;
    }
    
    public String getFormatString() {
        return FORMAT_COMPLETE_NAME;
    }
    
    public String getFormatExtension() {
        return FORMAT_EXTENSION;
    }
    

    /**
     * Returns null when no image is set, the image has no producer or the producer failed. A
     * producer may deliver on a thread of its own, so the result is taken once imageComplete has
     * come.
     */
    public synchronized byte[] saveIt() {

        if (null == saveImage) return null;
        saveStatus = 0;

        // first write to byte array output stream, later convert to byte[]
        writeFileHandle = new ByteArrayOutputStream();
        // Resetting these lets one saver save several images in turn.
        hdrWritten = false;
        imageWritten = false;
        
        // let the image producer deliver the image data to this consumer
        ImageProducer src = saveImage.getSource();
        if ( null == src ) return null;
        src.startProduction( this );
        while ( !imageWritten )
            try { wait(); } catch (InterruptedException e) { return null; }
        
        // return the output byte data as a byte array; an empty output is a failed image
        if ( writeFileHandle.size() == 0 ) return null;
        return writeFileHandle.toByteArray();
    }

    /**
     * Properties of the image. They are not used.
     */
    public final void setProperties(Hashtable props) {
        saveStatus |= ImageObserver.PROPERTIES;
    }

    /**
     * Delivery order hints. They are ignored.
     */
    public final void setHints(int hintflags) {
    }

    /**
     * Sets the ColorModel used by most of the pixels in the image.
     */
    public final void setColorModel(ColorModel model) {
        // the color model passed with each setPixels call is used instead
    }


    /**
     * Image dimensions are now known. Write the BMP header and allocate the
     * pixel buffer.
     */
    public final void setDimensions(int width, int height) {

        // these initializations will be used even if we bail out  
        byte[] dataBuf1 = new byte[1];
        byte[] dataBuf2 = new byte[2];
        byte[] dataBuf4 = new byte[4];
        
        // These are stored even when the header is already written, so later callbacks use the
        // latest size.
        this.width = width;
        this.height = height;
        
        // the image dimensions are now known and we write 
        // the BMP header here
        if ( !hdrWritten ) {
            try {
                byteCount = 0;
                
                // output file format type
                writeFileHandle.write( TYPE_BMP_BUF );
                byteCount += TYPE_BMP_BUF.length;
                
                // bytes required to write the image data, each row padded to four bytes
                int imageBytes = (BYTES_PER_PIXEL * this.width + this.width % 4) * this.height;
                // output file size - in little endian 
                uintAsLittleEndianBytes(BITMAP_FILE_HDR_SIZE + BITMAP_HDR_SIZE + imageBytes, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                byteCount += dataBuf4.length;
                //output reserved zeroes
                uintAsLittleEndianBytes( 0, dataBuf2, 0, dataBuf2.length );
                writeFileHandle.write( dataBuf2 );
                writeFileHandle.write( dataBuf2 );
                byteCount += 2 * dataBuf2.length;
                //output offset hdr size
                uintAsLittleEndianBytes( (BITMAP_FILE_HDR_SIZE + BITMAP_HDR_SIZE), dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                byteCount += dataBuf4.length;
                
                //output data hdr size
                uintAsLittleEndianBytes( BITMAP_HDR_SIZE, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                byteCount += dataBuf4.length;
                
                // output dimensions
                uintAsLittleEndianBytes( this.width, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                uintAsLittleEndianBytes( this.height, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                byteCount += 2 * dataBuf4.length;
                
                // output number of planes = 1
                uintAsLittleEndianBytes( 1, dataBuf2, 0, dataBuf2.length );
                writeFileHandle.write( dataBuf2 );
                byteCount += dataBuf2.length;
                
                // output number of bits per pixel
                uintAsLittleEndianBytes( BITS_PER_PIXEL, dataBuf2, 0, dataBuf2.length );
                writeFileHandle.write( dataBuf2 );
                byteCount += dataBuf2.length;
                
                // output compression type = 0
                uintAsLittleEndianBytes( 0, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                byteCount += dataBuf4.length;
                
                // output image byte length
                uintAsLittleEndianBytes( imageBytes, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                byteCount += dataBuf4.length;
                
                // output x and y pixels per meter
                uintAsLittleEndianBytes( 11700, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                writeFileHandle.write( dataBuf4 );
                byteCount += 2 * dataBuf4.length;
                
                // output number of used and important colors = 0
                uintAsLittleEndianBytes( 0, dataBuf4, 0, dataBuf4.length );
                writeFileHandle.write( dataBuf4 );
                writeFileHandle.write( dataBuf4 );
                byteCount += 2 * dataBuf4.length;
                
                // allocate image data
                pixBuf = new byte[ BYTES_PER_PIXEL * this.width * this.height ];
                
                // raise the header written flag
                hdrWritten = true;
                
            } catch ( Exception e ) {
            }
        }
        
        saveStatus |= ImageObserver.WIDTH | ImageObserver.HEIGHT;
    }

    /**
     * Delivers the pixels of the image. This will be called multiple times, in top-to-bottom order.
     */
    public final void setPixels(int srcX, int srcY, int srcW, int srcH, ColorModel model, byte[] pixels, int srcOffset, int scanSize) {
        
        // Each row of the rectangle is stored from column srcX of its image row.
        for (int y = 0; y < srcH; y++) {
            int pos = ((srcY + y) * width + srcX) * BYTES_PER_PIXEL;
            for (int x = 0; x < srcW; x++) {
                // Masking turns the signed byte into a color index from 0 to 255.
                int pixCode = model.getRGB(pixels[srcOffset + y * scanSize + x] & 0xFF);
                // 24 bit BMP data is stored as RGB element triplets
                // padded to make its length a multiple of 4 bytes,
                // and in BMP, the pixels are stored from the bottom to 
                // top. Also, the RGB byte order is actually B-G-R
                pixBuf[pos++] = (byte)( pixCode &   0xFF );
                pixBuf[pos++] = (byte)( pixCode >>  8 & 0xFF );
                pixBuf[pos++] = (byte)( pixCode >> 16 & 0xFF );
            }
        }
        saveStatus |= ImageObserver.SOMEBITS;
    }

    /**
     * Delivers the pixels of the image. This will be called multiple times, in top-to-bottom order.
     */
    public final void setPixels(int srcX, int srcY, int srcW, int srcH, ColorModel model, int[] pixels, int srcOffset, int scanSize ) {

        for (int y = 0; y < srcH; y++) {
            int pos = ((srcY + y) * width + srcX) * BYTES_PER_PIXEL;
            for (int x = 0; x < srcW; x++) {
                // Each int is passed to the model as a pixel value, and only the 24 RGB bits of
                // the result are kept.
                int pixCode = model.getRGB(pixels[srcOffset + y * scanSize + x]);
                // 24 bit BMP data is stored as RGB element triplets
                // padded to make its length a multiple of 4 bytes,
                // and in BMP, the pixels are stored from the bottom to 
                // top. Also, the RGB byte order is actually B-G-R
                pixBuf[pos++] = (byte)( pixCode &   0xFF );
                pixBuf[pos++] = (byte)( pixCode >>  8 & 0xFF );
                pixBuf[pos++] = (byte)( pixCode >> 16 & 0xFF );
            }
        }
        saveStatus |= ImageObserver.SOMEBITS;
    }
    
    /**
     * The image is complete. Write the BMP image data to the
     * output stream.
     */
    public final synchronized void imageComplete(int status) {
        
        // wakes saveIt, which goes on once this call has set imageWritten
        notifyAll();
        // Only the first completion call writes rows. An error, an abort or a missing header
        // leaves the output empty.
        if ( imageWritten )
            return;
        if ( status == IMAGEERROR || status == IMAGEABORTED || !hdrWritten ) {
            writeFileHandle.reset();
            imageWritten = true;
            return;
        }
        
        // ensure padding of each row to four bytes
        int padCount = width % 4;
        // New Java arrays are zero-filled, so the padding bytes are zeros.
        byte[] padBuf = new byte[ padCount ];
        // we write from bottom to top 
        int pixOffset = ( height - 1 ) * width * BYTES_PER_PIXEL;
        while ( pixOffset >= 0 ) {
            // This ByteArrayOutputStream overload declares no IOException, unlike write(byte[])
            // below, so only the padding write needs a try.
            writeFileHandle.write( pixBuf, pixOffset, width * BYTES_PER_PIXEL );
            byteCount += width * BYTES_PER_PIXEL;
            // pad the bytes
            if ( padCount != 0 ) {
                try {
                    writeFileHandle.write( padBuf );
                } catch (Exception ex) {}
                byteCount += padBuf.length;
            }
            pixOffset -= width * BYTES_PER_PIXEL;
        }
        imageWritten = true;
        saveStatus |= ImageObserver.ALLBITS;
    }
    
    //**********  PRIVATE METHODS *************//
    
    /**
     * Write uint value in little endian form to byte array of
     * specified sub-length
     */
    private final void uintAsLittleEndianBytes( int uint, byte[] writeTo, int startPos, int endPos ) {
        // Writes endPos - startPos bytes, least significant first. 114 into four bytes gives 72 00
        // 00 00 in hex.
        int i = startPos;
        int byteShift = 0;
        while( i < endPos ) {
            writeTo[ i ]= (byte)( ( uint >> byteShift ) & 0xFF );
            i++;
            byteShift += 8;
        }
    }
    
    /**
     * Write int value in little endian form
     */
    private final void intAsLittleEndianBytes( int i, byte[] writeTo, int startPos, int endPos ) {
        // Up to four bytes this yields two's complement. -1 in two bytes gives 32767,
        // written FF 7F, and setting 0x80 on the last byte gives FF FF.
        if ( i < 0 ) {
            uintAsLittleEndianBytes( (int) ( (long) Math.pow( 2, ( ( endPos - startPos ) * 8 ) - 1 ) - (-i) ), writeTo, startPos, endPos );
            writeTo[ endPos - 1 ] |= 0x80;
        } else {
            uintAsLittleEndianBytes( i, writeTo, startPos, endPos );
        }
    }
}
