package xPrint.renderer;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Builds a version 2 PICT in memory from an ImageProducer. setDimensions writes the header and the
 * pixmap description, setPixels writes one packed record for each completed scanline, and
 * imageComplete pads and ends the picture. All multi-byte fields are big-endian, written through
 * setIntAsBytes.
 */
public class PICTImageSaver extends ImageSaverInterface implements Serializable, ImageConsumer {

   public static final String FORMAT_COMPLETE_NAME = "Macintosh PICT";
   public static final String FORMAT_CODE = "PICT";
   public static final String FORMAT_EXTENSION = "pct";

   private final int SRC_COPY = 0;
   private final int PICT_NULL_HEADER_SIZE = 512;
   private final int IMAGE_RESOLUTION = 72;
   private final int NBR_BYTES_IN_WORD = 2;
   private final int NBR_BYTES_IN_LONG = 4;

   // Opcodes for bitmap pict ...
   private final int OP_CLIP_RGN = 1;
   private final int OP_VERSION = 17;
   private final int OP_DEF_HILITE = 30;
   private final int OP_V2_HEADER_OP = 3072;
   private final int OP_DIRECT_BITS_RECT = 154;
   private final int OP_END_OF_PICTURE = 255;
   private final int OP_VERSION_2 = 767;
   private final int EXT_VERSION_2_CODE = 65534;

   // Class fields ...
   private int width;                  // Width of pict to use
   private int height;                 // Height of pict to use
   private int rowBytes;               // rowBytes for pack bit compression (Need to know this early since writing scanline lengths)
   private int saveStatus;             // Bits from imageComplete() and from setDimensions()
   private int byteCount;              // Number of bytes written so far, used for padding to an even length
   private byte[] scanlineBytes;       // Buffer for building unpacked data of pict scanlines (Allocate once)
   private byte[] packedScanlineBytes; // Buffer for building packed data of pict scanlines to write out (Allocate once)
   private int scanWidthLeft;          // Number of pixels left to accumulate for the current scanline
   private ByteArrayOutputStream writeFileHandle; // Where we write the file to


   public String getFormatCode() {
      return FORMAT_CODE;
   }


   public String getFormatString() {
      return FORMAT_COMPLETE_NAME;
   }


   public String getFormatExtension() {
      return FORMAT_EXTENSION;
   }


   // Save the image in PICT format
   public final synchronized byte[] saveIt() {
      if (saveImage == null) { // no images to save in this interface
         return null;
      }
      // A new stream for each call keeps bytes from an earlier save out of this one.
      saveStatus = 0;

      // Create the stream the file data is written to
      writeFileHandle = new ByteArrayOutputStream();

      // Save the image
      ImageProducer source = saveImage.getSource();
      // Returns null and produces no output if the image has no producer.
      if (source == null) {
         return null;
      } else {
         // A producer may deliver on a thread of its own, so the bytes are taken once
         // imageComplete has come.
         source.startProduction(this);
         while ((saveStatus & ImageObserver.ALLBITS) == 0)
            try { wait(); } catch (InterruptedException e) { return null; }
      }
      return writeFileHandle.toByteArray();
   }


   // Receive a property list that is delivered to the consumer by the producer.
   public final void setProperties(Hashtable props) {
      // Only records that properties arrived; their contents are not used.
      saveStatus |= ImageObserver.PROPERTIES;
   }


   // Receive a hint from the ImageProducer about the format in which the pixels will be delivered.
   public final void setHints(int hints) {}


   // Sets the ColorModel that is most often used to translate pixel values.
   public final void setColorModel(ColorModel model) {}


   // Receive the dimensions of the source image.
   public final void setDimensions(int newWidth, int newHeight) {
      byte[] oneByte = new byte[1];
      byte[] twoBytes = new byte[NBR_BYTES_IN_WORD];
      byte[] eightBytes = new byte[2 * NBR_BYTES_IN_LONG];
      byte[] fourBytes = new byte[NBR_BYTES_IN_LONG];

      width = newWidth;
      height = newHeight;
      byteCount = 0;

      // Initialize the file header with zeros
      byte[] nullHeader = new byte[PICT_NULL_HEADER_SIZE];

      // Set the first four bytes in the file header to "PICT"
      nullHeader[0] = (byte)0x50;
      nullHeader[1] = (byte)0x49;
      nullHeader[2] = (byte)0x43;
      nullHeader[3] = (byte)0x54;
      // A failed write sets saveStatus to 64, replacing any bits set so far, and writing continues
      // with the next field.
      try {
         writeFileHandle.write(nullHeader);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += nullHeader.length;

      // Write a zero picture size word
      for (int i = 0; i < twoBytes.length; i++) {
         twoBytes[i] = (byte)0x0000;
      }
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the default pict eightBytes structure (top, left, bottom, right)
      setIntAsBytes(0, eightBytes, NBR_BYTES_IN_WORD, 2 * NBR_BYTES_IN_WORD);
      setIntAsBytes(0, eightBytes, 0, NBR_BYTES_IN_WORD);
      setIntAsBytes(width, eightBytes, 3 * NBR_BYTES_IN_WORD, 2 * NBR_BYTES_IN_LONG);
      setIntAsBytes(height, eightBytes, 2 * NBR_BYTES_IN_WORD, 3 * NBR_BYTES_IN_WORD);

      // Write the pict eightBytes structure to file
      try {
         writeFileHandle.write(eightBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += eightBytes.length;

      // Build the OP_VERSION opcode bytes structure
      setIntAsBytes(OP_VERSION, twoBytes, 0, twoBytes.length);

      // Write the OP_VERSION opcode bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the VERSION_2 opcode bytes structure
      setIntAsBytes(OP_VERSION_2, twoBytes, 0, twoBytes.length);

      // Write the VERSION_2 opcode bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the OP_V2_HEADER_OP opcode bytes structure
      setIntAsBytes(OP_V2_HEADER_OP, twoBytes, 0, twoBytes.length);

      // Write the OP_V2_HEADER_OP opcode bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the extended version 2 code bytes structure
      setIntAsBytes(EXT_VERSION_2_CODE, twoBytes, 0, twoBytes.length);

      // Write the extended version 2 code bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the 0 reserved bytes structure
      setIntAsBytes(0, twoBytes, 0, twoBytes.length);

      // Write the 0 reserved bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the Horizontal resolution constant bytes structure
      setIntAsBytes(IMAGE_RESOLUTION, twoBytes, 0, twoBytes.length);

      // Write the Horizontal resolution constant bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      // Build the 0 fractional horiz resolution bytes structure
      setIntAsBytes(0, twoBytes, 0, twoBytes.length);

      // Write the 0 fractional horiz resolution bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      // Build the Vertical resolution constant bytes structure
      setIntAsBytes(IMAGE_RESOLUTION, twoBytes, 0, twoBytes.length);

      // Write the Vertical resolution constant bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      // Build the 0 fractional vert resolution bytes structure
      setIntAsBytes(0, twoBytes, 0, twoBytes.length);

      // Write the 0 fractional vert resolution bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      // One increment covers the four resolution words written above (8 bytes). byteCount has to
      // match every byte written, or the padding in imageComplete tests the wrong parity.
      byteCount += 4 * twoBytes.length;

      // Write the pict eightBytes structure to file
      try {
         writeFileHandle.write(eightBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += eightBytes.length;

      // Build the reserved bytes structure
      setIntAsBytes(0, fourBytes, 0, fourBytes.length);

      // Write the reserved bytes structure
      try {
         writeFileHandle.write(fourBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += fourBytes.length;

      // Build the default highlight opcode bytes structure
      setIntAsBytes(OP_DEF_HILITE, twoBytes, 0, twoBytes.length);

      // Write the default highlight opcode bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the clip region opcode bytes structure
      setIntAsBytes(OP_CLIP_RGN, twoBytes, 0, twoBytes.length);

      // Write the clip region opcode bytes structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      // Build the byte size of rgn structure...size word plus top, left, bot, right
      setIntAsBytes(NBR_BYTES_IN_WORD + 2 * NBR_BYTES_IN_LONG, twoBytes, 0, twoBytes.length);

      // Write the byte size of rgn structure
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      // Counts both the clip region opcode and the region size word.
      byteCount += 2 * twoBytes.length;

      // Write top, left, bot, right structure to file
      try {
         writeFileHandle.write(eightBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += eightBytes.length;

      // Build the OP_DIRECT_BITS_RECT opcode bytes structure
      setIntAsBytes(OP_DIRECT_BITS_RECT, twoBytes, 0, twoBytes.length);

      // Write the OP_DIRECT_BITS_RECT opcode bytes structure to file
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Build the base address bytes structure
      setIntAsBytes(OP_END_OF_PICTURE, fourBytes, 0, fourBytes.length);

      // Write the base address bytes structure
      try {
         writeFileHandle.write(fourBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += fourBytes.length;

      // Build the rowbytes value and mark pixmap (flags bit 0x8000) + write it
      rowBytes = NBR_BYTES_IN_LONG * width;
      // Only the low 16 bits of 4 * width are stored, and the top bit is then forced on to mark a
      // pixmap. From width 8192 upward the value's own bit 15 cannot be told apart from that
      // marker. Example: width 100 gives rowBytes 400 = 0x0190, written as 0x81 0x90.
      setIntAsBytes(rowBytes, twoBytes, 0, twoBytes.length);
      twoBytes[0] |= 0x80;
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Write top, left, bot, right structure to file
      try {
         writeFileHandle.write(eightBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += eightBytes.length;

      // Write pixmap version field
      setIntAsBytes(0, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Write pack type
      setIntAsBytes(NBR_BYTES_IN_LONG, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Write pack size
      setIntAsBytes(0, fourBytes, 0, fourBytes.length);
      try {
         writeFileHandle.write(fourBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += fourBytes.length;

      // Build the hRes value and write it
      setIntAsBytes(IMAGE_RESOLUTION, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      // Write 0 fractional horiz resolution bytes structure
      setIntAsBytes(0, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      // Build the vRes value and write it
      setIntAsBytes(IMAGE_RESOLUTION, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      // Write 0 fractional vert resolution bytes structure
      setIntAsBytes(0, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      // Covers the hRes and vRes words together with their fractional parts.
      byteCount += 4 * twoBytes.length;

      // Pixel type RGB direct (16) and write it
      setIntAsBytes(16, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Pixel size (32bpp) and write it
      setIntAsBytes(32, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // CmpCount (3) and write it
      setIntAsBytes(3, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // CmpSize (8bpp) and write it
      setIntAsBytes(8, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Planebytes (0) and write it
      setIntAsBytes(0, fourBytes, 0, fourBytes.length);
      try {
         writeFileHandle.write(fourBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += fourBytes.length;

      // ColorMap handle (0) and write it
      setIntAsBytes(0, fourBytes, 0, fourBytes.length);
      try {
         writeFileHandle.write(fourBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += fourBytes.length;

      // pmReserved (0) and write it
      setIntAsBytes(0, fourBytes, 0, fourBytes.length);
      try {
         writeFileHandle.write(fourBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += fourBytes.length;

      // Write top, left, bot, right structure to file twice
      try {
         writeFileHandle.write(eightBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      try {
         writeFileHandle.write(eightBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += 2 * eightBytes.length;

      // Build the transfer mode (srcCopy)
      setIntAsBytes(SRC_COPY, twoBytes, 0, twoBytes.length);
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }
      byteCount += twoBytes.length;

      // Now allocate buffer for writting out pict scanlines (red, green and blue planes)
      scanlineBytes = new byte[3 * width];
      packedScanlineBytes = new byte[DataCompression.getPackBitsMaxDestBytes(scanlineBytes.length)];
      scanWidthLeft = width;

      // Marks the header as written. setProperties adds PROPERTIES, setPixels SOMEBITS and
      // imageComplete ALLBITS.
      saveStatus |= ImageObserver.WIDTH | ImageObserver.HEIGHT;
   }


   // Receive a rectangle of pixels from an ImageProducer, using a ColorModel to translate pixel values into RGB format,
   // rather than the consumer's preferred ColorModel.
   public final void setPixels(int x, int y, int w, int h, ColorModel model, byte pixels[], int off, int scansize) {
      byte[] oneByte = new byte[1];
      byte[] twoBytes = new byte[NBR_BYTES_IN_WORD];

      // We have to accumulate lines into full scanlines before writing them out,
      // considering specified mapping models but ignoring the y setting.
      // If would be more efficient to try to iterate the image data pixel information correctly first
      // but this could result is more complex code overall.
      for (int i = 0; i < h; i++) {
         // y is ignored, so rows must arrive top to bottom, and the pieces of each row must arrive
         // left to right. Every row of the rectangle subtracts w from the pixels still needed, and
         // a scanline is flushed only once pieces summing to width have arrived. When w is less
         // than width, h has to be 1, because every row of one call is written at the same x.
         scanWidthLeft -= w;
         for (int srcPix = 0; srcPix < w; srcPix++) {
            // The colorModel class functions take on the burden of indexing etc.
            int pixelRgb = model.getRGB((pixels[off + i * scansize + srcPix]) & 0x000000FF);
            // Example with width 4 and x + srcPix = 1: red goes to index 1, green to 5 and blue to
            // 9. Alpha is dropped.
            scanlineBytes[x + srcPix] = (byte)((pixelRgb >> 16) & 0x000000FF);
            scanlineBytes[x + width + srcPix] = (byte)((pixelRgb >> 8) & 0x000000FF);
            scanlineBytes[x + 2 * width + srcPix] = (byte)((pixelRgb) & 0x000000FF);
         }

         if (scanWidthLeft == 0) { // A full scanline has been accumulated
            // Pack the scanline
            int packedDstBytes = DataCompression.packBits(scanlineBytes, packedScanlineBytes, scanlineBytes.length);

            // Write the packed scanline byte count
            if (rowBytes > 250) { // Write it as a word
               setIntAsBytes(packedDstBytes, twoBytes, 0, twoBytes.length);
               try {
                  writeFileHandle.write(twoBytes);
               } catch (IOException e) {
                  saveStatus = ImageObserver.ERROR;
               }
               byteCount += twoBytes.length;
            } else { // Write it as a byte
               setIntAsBytes(packedDstBytes, oneByte, 0, oneByte.length);
               try {
                  writeFileHandle.write(oneByte);
               } catch (IOException e) {
                  saveStatus = ImageObserver.ERROR;
               }
               byteCount += oneByte.length;
            }
            // ByteArrayOutputStream.write(byte[], int, int) declares no IOException, unlike the
            // inherited write(byte[]) used elsewhere, so it needs no try block.
            writeFileHandle.write(packedScanlineBytes, 0, packedDstBytes);
            byteCount += packedDstBytes;

            // Starts the next scanline. The plane buffer is overwritten in place, not cleared.
            scanWidthLeft = width;
         }
      }

      saveStatus |= ImageObserver.SOMEBITS;
   }


   // Receive a rectangle of pixels from an ImageProducer, using a ColorModel to translate pixel values into RGB format,
   // rather than the consumer's preferred ColorModel.
   public final void setPixels(int x, int y, int w, int h, ColorModel model, int pixels[], int off, int scansize) {
      byte[] oneByte = new byte[1];
      byte[] twoBytes = new byte[NBR_BYTES_IN_WORD];

      // We have to accumulate lines into full scanlines before writing them out,
      // considering specified mapping models but ignoring the y setting.
      // If would be more efficient to try to iterate the image data pixel information correctly first
      // but this could result is more complex code overall.
      for (int i = 0; i < h; i++) {
         scanWidthLeft -= w;
         for (int srcPix = 0; srcPix < w; srcPix++) {
            // The colorModel class functions take on the burden of indexing etc.
            int pixelRgb = model.getRGB(pixels[off + i * scansize + srcPix]);
            scanlineBytes[x + srcPix] = (byte)((pixelRgb >> 16) & 0x000000FF);
            scanlineBytes[x + width + srcPix] = (byte)((pixelRgb >> 8) & 0x000000FF);
            scanlineBytes[x + 2 * width + srcPix] = (byte)((pixelRgb) & 0x000000FF);
         }

         if (scanWidthLeft == 0) { // A full scanline has been accumulated
            // Pack the scanline
            int packedDstBytes = DataCompression.packBits(scanlineBytes, packedScanlineBytes, scanlineBytes.length);

            // Write the packed scanline byte count
            if (rowBytes > 250) { // Write it as a word
               setIntAsBytes(packedDstBytes, twoBytes, 0, twoBytes.length);
               try {
                  writeFileHandle.write(twoBytes);
               } catch (IOException e) {
                  saveStatus = ImageObserver.ERROR;
               }
               byteCount += twoBytes.length;
            } else { // Write it as a byte
               setIntAsBytes(packedDstBytes, oneByte, 0, oneByte.length);
               try {
                  writeFileHandle.write(oneByte);
               } catch (IOException e) {
                  saveStatus = ImageObserver.ERROR;
               }
               byteCount += oneByte.length;
            }
            writeFileHandle.write(packedScanlineBytes, 0, packedDstBytes);
            byteCount += packedDstBytes;

            scanWidthLeft = width;
         }
      }

      saveStatus |= ImageObserver.SOMEBITS;
   }


   // Receive notification that an ImageProducer has produced all the requested data and is finished with this Image.
   public final synchronized void imageComplete(int status) {
      byte[] oneByte = new byte[1];
      byte[] twoBytes = new byte[NBR_BYTES_IN_WORD];

      // Pad data if image pixel data bytes is not an even number
      if ((byteCount & 0x01) > 0) {
         oneByte[0] = 0x00;
         try {
            writeFileHandle.write(oneByte);
         } catch (IOException e) {
            saveStatus = ImageObserver.ERROR;
         }
      }

      // Build the OP_END_OF_PICTURE opcode bytes structure
      setIntAsBytes(OP_END_OF_PICTURE, twoBytes, 0, twoBytes.length);

      // Write the OP_END_OF_PICTURE opcode bytes structure to file
      try {
         writeFileHandle.write(twoBytes);
      } catch (IOException e) {
         saveStatus = ImageObserver.ERROR;
      }

      saveStatus |= ImageObserver.ALLBITS;
      notifyAll();
   }


   // Store an integer into the byte range [offset, length) of a byte array in big-endian form
   private final void setIntAsBytes(int value, byte byteArray[], int offset, int length) {
      int shiftValue = 0;
      for (int i = length - 1; i >= offset; i--) {
         byteArray[i] = (byte)((value >> shiftValue) & 0xFF);
         shiftValue += 8;
      }
   }

}
