/*
 * Encodes one image followed by any extra images as a single image sequence, using a javax.imageio
 * ImageWriter over a given OutputStream. The constructor only stores the writer, the stream and
 * the params. encode maps the params' TIFF compression tag to a writer compression type. It then
 * writes the first image and the extra images, in iterator order, with the same settings.
 */
package xPrint.renderer.support;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.tiff.BaselineTIFFTagSet;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes one multi-page image: the image passed to encode, then the extra images of the params,
 * each compressed as the params say.
 */
public class ImageEncoder {

    private ImageWriter writer;
    private OutputStream dst;
    /**
     * Supplies the compression and the extra-images iterator; encode consumes that iterator.
     */
    private TIFFRendererParams param;


    public ImageEncoder(ImageWriter writer, OutputStream dst, TIFFRendererParams param){
        this.writer = writer;
        this.dst = dst;
        this.param = param;
    }


    public void encode(RenderedImage im) throws IOException {
        ImageWriteParam writeParam = writer.getDefaultWriteParam();
        String type = null;
        // TIFF compression tag value to the javax.imageio compression type
        switch (param.getCompression()){
            case BaselineTIFFTagSet.COMPRESSION_CCITT_RLE: type = "CCITT RLE"; break;
            case BaselineTIFFTagSet.COMPRESSION_CCITT_T_4: type = "CCITT T.4"; break;
            case BaselineTIFFTagSet.COMPRESSION_CCITT_T_6: type = "CCITT T.6"; break;
            case BaselineTIFFTagSet.COMPRESSION_LZW:       type = "LZW";       break;
            case BaselineTIFFTagSet.COMPRESSION_JPEG:      type = "JPEG";      break;
            case BaselineTIFFTagSet.COMPRESSION_PACKBITS:  type = "PackBits";  break;
            case BaselineTIFFTagSet.COMPRESSION_DEFLATE:   type = "Deflate";   break;
        }
        // Values not listed, such as the default COMPRESSION_NONE, leave type null and turn
        // compression off.
        if (type == null){
            writeParam.setCompressionMode(ImageWriteParam.MODE_DISABLED);
        }else{
            writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            writeParam.setCompressionType(type);
        }

        // This stream wraps dst and is closed in finally, even when a write fails.
        ImageOutputStream out = ImageIO.createImageOutputStream(dst);
        try {
            writer.setOutput(out);
            // A write sequence lets the writer put every image into one file as separate pages,
            // all sharing one writeParam.
            writer.prepareWriteSequence(null);
            writer.writeToSequence(new IIOImage(im, null, null), writeParam);
            Iterator extraImages = param.getExtraImages();
            while (extraImages != null && extraImages.hasNext()){
                // Each extra element must be a RenderedImage, or this cast throws.
                writer.writeToSequence(new IIOImage((RenderedImage) extraImages.next(), null, null), writeParam);
            }
            writer.endWriteSequence();
        } finally {
            out.close();
        }
    }
}
