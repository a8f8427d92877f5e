package xPrint.renderer.support;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes one multi-page image: the image passed to encode, then the extra images of the params,
 * each compressed as the params say.
 */
public class ImageEncoder {

    private ImageWriter writer;
    private OutputStream dst;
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
            case 2 :     type = "CCITT RLE"; break;
            case 3 :     type = "CCITT T.4"; break;
            case 4 :     type = "CCITT T.6"; break;
            case 5 :     type = "LZW";       break;
            case 7 :     type = "JPEG";      break;
            case 32773 : type = "PackBits";  break;
            case 32946 : type = "Deflate";   break;
        }
        if (type == null){
            writeParam.setCompressionMode(ImageWriteParam.MODE_DISABLED);
        }else{
            writeParam.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            writeParam.setCompressionType(type);
        }

        ImageOutputStream out = ImageIO.createImageOutputStream(dst);
        try {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            writer.writeToSequence(new IIOImage(im, null, null), writeParam);
            Iterator extraImages = param.getExtraImages();
            while (extraImages != null && extraImages.hasNext()){
                writer.writeToSequence(new IIOImage((RenderedImage) extraImages.next(), null, null), writeParam);
            }
            writer.endWriteSequence();
        } finally {
            out.close();
        }
    }
}
